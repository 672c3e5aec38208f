/*
 * When an animation ends, sets the progress bar's visibility: 0 if visible is true, 8 if not.
 */
package `in`.itas.haazriuser.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ProgressShowListener(private val activity: LoginActivity, private val visible: Boolean) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.binding.progressBar.visibility = if (visible) 0 else 8
    }
}
