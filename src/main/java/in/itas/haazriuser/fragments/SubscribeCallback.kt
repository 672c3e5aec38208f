/*
 * Ends an FCM subscribe request. It closes the progress dialog, then creates the notification
 * channel on API 26 and later if the request succeeded and a context exists, or else shows the
 * error dialog, and always calls updateUi.
 */
package `in`.itas.haazriuser.fragments

import android.app.ProgressDialog
import android.os.Build
import `in`.itas.haazriuser.utils.FcmUtils
import `in`.itas.haazriuser.utils.NotificationUtils

internal class SubscribeCallback(
    private val dialog: ProgressDialog,
    private val fragment: SettingsFragment,
) : FcmUtils.CompletionCallback {

    override fun onComplete(isSuccessful: Boolean) {
        dialog.dismiss()
        if (isSuccessful) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                fragment.context?.let { NotificationUtils.createNotificationChannel(it) }
            }
        } else {
            SettingsFragment.showErrorDialog(fragment)
        }
        fragment.updateUi()
    }
}
