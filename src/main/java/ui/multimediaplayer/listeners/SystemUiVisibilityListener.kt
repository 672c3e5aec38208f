/*
 * Ties the toolbar and player controller to the system bars. When the fullscreen flag clears, both
 * appear and a return to fullscreen is queued for 3 s later. When the flag is set, both hide and
 * all queued handler work is dropped.
 */
package ui.multimediaplayer.listeners

import android.view.View
import `in`.itas.haazriuser.activity.ui.multimediaplayer.MultimediaPlayerFragment

class SystemUiVisibilityListener(private val fragment: MultimediaPlayerFragment) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        // Detects when the system bars become visible
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            // Restore immersive mode with some delay
            fragment.binding?.toolbar?.visibility = View.VISIBLE
            fragment.binding?.playerView?.showController()
            // Action 2 reaches DelayedActionRunnable's else branch, so it calls enterFullscreen
            // like action 1.
            fragment.backgroundHandler.postDelayed(
                    DelayedActionRunnable(fragment, 2),
                    3000L
            )
        } else {
            fragment.binding?.toolbar?.visibility = View.GONE
            // This also cancels the 5 s task from ControlsTouchListener, so it cannot fire while
            // the flag is already set.
            fragment.backgroundHandler.removeCallbacksAndMessages(null)
            fragment.binding?.playerView?.hideController() //hide default controller
        }
    }
}
