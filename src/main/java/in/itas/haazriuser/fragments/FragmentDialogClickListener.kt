/*
 * Handles a dialog button, where kind decides both the type that target must have and the action
 * taken. Kinds 0 and 2 finish the hosting activity. Kind 1 sets RESULT_OK before finishing, so the
 * caller sees success. Kind 3 submits attendance on a view model. Kind 4 and above log out, giving
 * AccountUtils a follow-up handler for the attendance or settings fragment.
 */
package `in`.itas.haazriuser.fragments

import android.app.Activity
import android.content.DialogInterface
import `in`.itas.haazriuser.utils.AccountUtils
import `in`.itas.haazriuser.viewmodel.MpgSantSuAttendanceViewModel

class FragmentDialogClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        when (kind) {
            0 -> (target as IdCardFragment).activity?.finish()
            // If activity is null, nothing happens.
            1 -> (target as MpgAttendanceContainerFragment).activity?.apply { setResult(Activity.RESULT_OK); finish() }
            2 -> (target as MpgSantSuAttendanceFragment).activity?.finish()
            3 -> (target as MpgSantSuAttendanceViewModel).submitAttendance()
            4 -> {
                AccountUtils.logout(FragmentActionHandler(target as AttendanceFragment, 1))
            }
            else -> AccountUtils.logout(SettingsChangeListener(target as SettingsFragment, 3))
        }
    }
}
