/*
 * Restyles the negative button of a SupportedDatePickerDialog each time the dialog is shown. It
 * gets a white background and a 20-pixel right margin with wrap-content layout params.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welraro.android.support.pickerdialogsfix.SupportedDatePickerDialog
import `in`.itas.haazriuser.activity.LoginActivity

class DatePickerShowListener(private val activity: LoginActivity,
                             private val dialog: SupportedDatePickerDialog) : DialogInterface.OnShowListener {
    override fun onShow(actualDialog: DialogInterface) {
        // AlertDialog buttons exist only once the dialog is created, which is why this runs on
        // show. Any failure here is recorded to Crashlytics instead of escaping the show callback.
        try {
            dialog.window
            val negativeButton: View = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton.setBackgroundColor(activity.resources.getColor(android.R.color.white))
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, 20, 0)
            negativeButton.layoutParams = layoutParams
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
