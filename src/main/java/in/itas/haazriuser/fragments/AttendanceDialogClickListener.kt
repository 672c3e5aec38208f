/*
 * Handles a dialog button on the regular attendance screen, where kind picks the action. 0 closes
 * the hosting activity, and any other value submits attendance through the view model.
 */
package `in`.itas.haazriuser.fragments

import android.content.DialogInterface

class AttendanceDialogClickListener(val fragment: MpgRegularAttendanceFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        if (kind == 0) {
            fragment.activity?.finish()
        } else {
            fragment.viewModel.submitAttendance()
        }
    }
}
