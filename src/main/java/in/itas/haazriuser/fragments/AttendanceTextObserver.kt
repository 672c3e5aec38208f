/*
 * Routes LiveData values into the regular attendance form, with kind choosing how each value is
 * read and which field it fills. Kind 0 reads a one-shot message event and shows it in a dialog.
 * Kind 2 writes a String into the sewa field. Kinds 1, 3, 4 and 5 and any other number write an
 * Int, as text, into a count field.
 */
package `in`.itas.haazriuser.fragments

import androidx.lifecycle.Observer
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.extensions.showCancellableDialog

class AttendanceTextObserver(val fragment: MpgRegularAttendanceFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // takeIf skips events that were already consumed, so a value delivered again does not
            // reopen the dialog.
            0 -> (value as ConsumableEvent<String?>?)?.takeIf { !it.consumed }?.consume()
                ?.let { fragment.showCancellableDialog(null, it, true, null) }
            // A null value or a null binding leaves the field untouched; otherwise 12 is shown as
            // "12".
            1 -> (value as Int?)?.let { id ->
                fragment.binding?.edtInitGents?.setText(id.toString())
            }
            2 -> (value as String?)?.let { text ->
                fragment.binding?.edtSewa?.setText(text)
            }
            3 -> (value as Int?)?.let { id ->
                fragment.binding?.edtInitLadies?.setText(id.toString())
            }
            4 -> (value as Int?)?.let { id ->
                fragment.binding?.edtTotalGents?.setText(id.toString())
            }
            5 -> (value as Int?)?.let { id ->
                fragment.binding?.edtTotalLadies?.setText(id.toString())
            }
            else -> (value as Int?)?.let { id ->
                fragment.binding?.edtTotalChild?.setText(id.toString())
            }
        }
    }
}
