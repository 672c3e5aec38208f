/*
 * Runs a delayed UI step chosen by the action code. Action 0 hides the duration text, while action
 * 1 and every other value call enterFullscreen.
 */
package ui.multimediaplayer.listeners

import android.view.View
import `in`.itas.haazriuser.activity.ui.multimediaplayer.MultimediaPlayerFragment

class DelayedActionRunnable(private val fragment: MultimediaPlayerFragment, private val action: Int): Runnable {
    override fun run() {
        when(action){
            0 -> {
                // If binding is null, the safe calls skip the update.
                fragment.binding?.durationText?.visibility = View.GONE
            }
            1 -> {
                fragment.enterFullscreen()
            }
            else -> {
                fragment.enterFullscreen()
            }
        }
    }
}
