/*
 * Feeds LiveData values into the Sant Su attendance form, with kind choosing how to read the
 * value. 0 shows an unconsumed message event in a dialog. 1 enables or disables the submit button
 * from a Boolean. Any other value fills the branch, region, email, UID and coordinator fields from
 * MpgData.
 */
package `in`.itas.haazriuser.fragments

import androidx.lifecycle.Observer
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.data.MpgData
import `in`.itas.haazriuser.extensions.showCancellableDialog

class SantSuAttendanceObserver(val fragment: MpgSantSuAttendanceFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (value as ConsumableEvent<String?>?)?.takeIf { !it.consumed }?.consume()
                ?.let { fragment.showCancellableDialog(null, it, true, null) }
            1 -> fragment.binding?.btnSubmit?.isEnabled = value as Boolean
            else -> fragment.binding?.also { customerBinding ->
                val data = value as MpgData
                customerBinding.edtBranch.setText(data.branch)
                customerBinding.edtRegion.setText(data.region)
                customerBinding.edtEmail.setText(data.inchEmail)
                customerBinding.edtUid.setText(data.inchUID)
                customerBinding.edtGroupCoordinator.setText(data.coordName)
            }
        }
    }
}
