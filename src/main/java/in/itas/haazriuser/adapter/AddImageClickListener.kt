package `in`.itas.haazriuser.adapter

import android.view.View

// Handles one of the app's clicks, chosen by kind, on the given target.
class AddImageClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The "add image" tile of the attendance photos
            2 -> (target as ImageSelectAdapter).selectionListener?.onAddImageClicked()
        }
    }
}
