/*
 * Handles the end of an FCM request that enables the alarm notification. It closes the progress
 * dialog first. On success it creates the alarm channel on API 26 and later and shows a notice
 * that only its Ok button can close; on failure it shows the shared error dialog.
 */
package `in`.itas.haazriuser.fragments

import android.app.ProgressDialog
import android.os.Build
import androidx.appcompat.app.AlertDialog
import `in`.itas.haazriuser.utils.FcmUtils
import `in`.itas.haazriuser.utils.NotificationUtils

internal class AlarmSubscribeCallback(
        private val dialog: ProgressDialog,
        private val fragment: SettingsFragment
) : FcmUtils.CompletionCallback {

    override fun onComplete(isSuccessful: Boolean) {
        dialog.dismiss()
        if (isSuccessful) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Context is null once the fragment is detached, and then both the channel and the
                // notice are skipped.
                fragment.context?.let { NotificationUtils.createAlarmNotificationChannel(it) }
            }

            fragment.context?.let {
                AlertDialog.Builder(it).setTitle("Important ! Please read")
                    .setMessage(
                        "1. This feature plays an alarm tone around 20 seconds long. You can choose " +
                                "to enable this for all transmission notifications or if you need this only " +
                                "for morning satsang you can enable this before the same and disable this again after that.\n\n" +
                                "2. You can alternatively choose a notification sound as per your need using the 'Notification Tone' setting above.\n\n" +
                                "3. Please make sure that you are able to receive notifications on your device or else this feature will not work. " +
                                "In case you are facing any issues with the same, please refer to FAQs"
                    )
                    .setPositiveButton("Ok", null)
                    .setCancelable(false)
                    .show()
            }
        } else {
            SettingsFragment.showErrorDialog(fragment)
        }
        // Runs after either outcome, so the switches are redrawn from FcmPrefs rather than left as
        // the user tapped them.
        fragment.updateUi()
    }
}
