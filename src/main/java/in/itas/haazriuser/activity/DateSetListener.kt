/*
 * Formats a date picked in the dialog as yyyy-MM-dd and posts it as an event on the login
 * activity's view model.
 */
package `in`.itas.haazriuser.activity

import android.widget.DatePicker
import `in`.itas.haazriuser.ConsumableEvent
import com.welraro.android.support.pickerdialogsfix.SupportedDatePickerDialog
import `in`.itas.haazriuser.viewmodel.LoginViewModel
import java.text.SimpleDateFormat
import java.util.Date

class DateSetListener(private val activity: LoginActivity) : SupportedDatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val viewModel: LoginViewModel = activity.adminLoginViewModel
        // Date takes years since 1900 and a zero-based month, like the picker, so month index 0
        // prints as 01.
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date(year - 1900, month, day))
        viewModel.calendarPassword.value = ConsumableEvent(date)
    }
}
