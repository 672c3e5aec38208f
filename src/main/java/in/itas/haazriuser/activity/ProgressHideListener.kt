/*
 * When an animation ends, sets firstLabel's visibility, mapping visible the opposite way from
 * ProgressShowListener.
 */
package `in`.itas.haazriuser.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ProgressHideListener(private val activity: LoginActivity, private val visible: Boolean) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.binding.firstLabel.visibility = if (visible) 8 else 0
    }
}
