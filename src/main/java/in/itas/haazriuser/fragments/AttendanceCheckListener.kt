/*
 * Turns a checkbox toggle into a validation pass. The checked state becomes the view model's
 * validationStarted flag, and then validateInputs runs.
 */
package `in`.itas.haazriuser.fragments

import android.widget.CompoundButton

class AttendanceCheckListener(val fragment: MpgSantSuAttendanceFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) = fragment.viewModel.run {
        validationStarted = isChecked
        validateInputs()
    }
}
