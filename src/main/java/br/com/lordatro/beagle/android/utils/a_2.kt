package br.com.lordatro.beagle.android.utils

import android.view.View
import `in`.itas.haazriuser.adapter.ImageSelectAdapter

// Handles one of the app's clicks, chosen by kind, on the given target.
class a_2(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The "add image" tile of the attendance photos
            2 -> (target as ImageSelectAdapter).selectionListener?.onAddImageClicked()
        }
    }
}
