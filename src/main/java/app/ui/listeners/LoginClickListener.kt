/*
 * Handles clicks on the login screen, with the mode fixed at construction choosing the action.
 * Mode 0 passes the first input's text to the view model's login handling, 1 shows a help dialog,
 * and any other value opens a date picker. The picker's result goes to a DateSetListener.
 */
package app.ui.listeners

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welraro.android.support.pickerdialogsfix.SupportedDatePickerDialog
import `in`.itas.haazriuser.activity.DateSetListener
import `in`.itas.haazriuser.activity.LoginActivity
import java.text.SimpleDateFormat
import java.util.Calendar

class LoginClickListener(private val activity: LoginActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.adminLoginViewModel.handleLogin(activity.binding.firstInput?.text?.toString())
            1 -> AlertDialog.Builder(activity)
                    .setTitle("Help")
                    .setMessage("For individuals, username is UID and password is Date Of Birth (DOB) in YYYY-MM-DD format. Eg: DOB as 3rd Oct 1990 will imply password is 1990-10-03.\n\n" +
                            "For branches and centers please use the username and password shared with you.\n\n" +
                            "For any further assistance please reach out to us at helpdesk@service.example")
                    .setPositiveButton("Ok") { _, _ -> }
                    .show()
            else -> {
                val calendar = Calendar.getInstance()
                val dateString: String? = activity.binding.dateLayoutSpinner.text?.toString()
                // An empty field leaves the calendar at the current date. So does an unparsable
                // one, whose parse exception is only recorded to Crashlytics.
                if (!TextUtils.isEmpty(dateString)) {
                    try {
                        calendar.time = SimpleDateFormat("yyyy-MM-dd").parse(dateString)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // For a field holding "1990-10-03", the picker opens at year 1990, month 9
                // (Calendar months start at 0) and day 3.
                val datePicker: SupportedDatePickerDialog = SupportedDatePickerDialog(
                        activity,
                        DateSetListener(activity),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH))
                // The show listener restyles the cancel button once the dialog exists.
                datePicker.setOnShowListener(DatePickerShowListener(activity, datePicker))
                datePicker.show()
            }
        }
    }
}
