/*
 * Applies observed values from the login view model to the login screen, with the constructor's
 * mode choosing how each value is read. Mode 0 sets an error on the second input, 1 fills the date
 * field, 2 switches between the first label and the progress bar, and any other mode handles the
 * login result. Every value arrives wrapped in a ConsumableEvent. It is acted on only if its
 * consumed flag is false, and its payload is taken with consume().
 */
package app.ui.listeners

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.activity.LoginActivity
import `in`.itas.haazriuser.activity.ProgressHideListener
import `in`.itas.haazriuser.activity.ProgressShowListener
import `in`.itas.haazriuser.activity.SplashActivity
import `in`.itas.haazriuser.activity.TvSplashActivity
import `in`.itas.haazriuser.utils.DeviceUtils

class LoginObserver(private val activity: LoginActivity, private val mode: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (t as ConsumableEvent<CharSequence>?)?.let {
                    if (!it.consumed) {
                        activity.binding.secondInput.error = it.consume()
                    }
                }
            }
            1 -> {
                (t as ConsumableEvent<CharSequence>?)?.let {
                    if (!it.consumed) {
                        activity.binding.dateLayoutSpinner.setText(it.consume())
                    }
                }
            }
            // When the flag is true, the label is hidden and the progress bar shown; false does
            // the reverse. Both visibilities change at once and then fade over the system's short
            // animation time. ProgressHideListener and ProgressShowListener each receive the same
            // flag.
            2 -> {
                (t as ConsumableEvent<Boolean>?)?.let {
                    if (!it.consumed) {
                        val shouldShow = it.consume()
                        // A null payload leaves both views as they are.
                        shouldShow?.let { show ->
                            val animationDuration: Int = activity.resources.getInteger(android.R.integer.config_shortAnimTime) // Get system "short" animation time
                            activity.binding.let { b ->
                                b.firstLabel.visibility = if (show) View.GONE else View.VISIBLE
                                b.firstLabel.animate().setDuration(animationDuration.toLong()).alpha(if (show) 0f else 1f).setListener(ProgressHideListener(activity, show))
                                b.progressBar.visibility = if (show) View.VISIBLE else View.GONE
                                b.progressBar.animate().setDuration(animationDuration.toLong()).alpha(if (show) 1f else 0f).setListener(ProgressShowListener(activity, show))
                            }
                        }
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (t as ConsumableEvent<Pair<Boolean, CharSequence>>?)?.let {
                    if (!it.consumed) {
                        val resultPair = it.consume()
                        // A true first element means login succeeded. The next screen is the TV
                        // splash on television devices and the regular splash otherwise, and the
                        // login activity is finished in both cases.
                        if (resultPair?.first!!) {
                            if (DeviceUtils.isTelevision()) {
                                activity.startActivity(Intent(activity, TvSplashActivity::class.java))
                                activity.finish()
                            } else {
                                activity.startActivity(Intent(activity, SplashActivity::class.java))
                                activity.finish()
                            }
                        } else {
                            // On failure, the second element of the pair is shown as the message
                            // of an error dialog that cannot be cancelled.
                            AlertDialog.Builder(activity)
                                    .setTitle("Error")
                                    .setMessage(resultPair.second)
                                    .setNeutralButton("Ok", null)
                                    .setCancelable(false)
                                    .show()
                        }
                    }
                }
            }
        }
    }
}
