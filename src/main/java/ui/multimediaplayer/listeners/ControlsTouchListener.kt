/*
 * Keeps the player controls on screen while the user touches them, using the fragment's shared
 * background handler. A press or drag clears that handler's queue, and a lift or cancel posts a
 * fullscreen task.
 */
package ui.multimediaplayer.listeners

import android.view.MotionEvent
import android.view.View
import `in`.itas.haazriuser.activity.ui.multimediaplayer.MultimediaPlayerFragment

// Cancels pending fullscreen actions while touched and re-enters fullscreen 5 s after release or cancel
class ControlsTouchListener(private val fragment: MultimediaPlayerFragment) : View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        if (motionEvent?.getAction() == MotionEvent.ACTION_DOWN || motionEvent?.getAction() == MotionEvent.ACTION_MOVE) {
            // Passing null removes every queued runnable on the shared handler, including those
            // posted by other listeners.
            fragment.backgroundHandler.removeCallbacksAndMessages(null)
        } else if (motionEvent?.getAction() == MotionEvent.ACTION_UP || motionEvent?.getAction() == MotionEvent.ACTION_CANCEL) fragment.backgroundHandler.postDelayed(
                DelayedActionRunnable(fragment, 1), 5000L
        )

        // Returning true consumes each event, and a null event changes nothing.
        return true
    }
}
