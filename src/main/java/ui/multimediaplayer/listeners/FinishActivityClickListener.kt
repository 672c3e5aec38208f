/*
 * Dialog button listener that finishes the host activity. Every action value and button take the
 * same path, and nothing happens while the fragment has no activity.
 */
package ui.multimediaplayer.listeners

import android.content.DialogInterface
import `in`.itas.haazriuser.activity.ui.multimediaplayer.MultimediaPlayerFragment

class FinishActivityClickListener(private val fragment: MultimediaPlayerFragment, private val action: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(action){
            0 -> {fragment.activity?.finish()}
            else -> {fragment.activity?.finish()}
        }
    }

}
