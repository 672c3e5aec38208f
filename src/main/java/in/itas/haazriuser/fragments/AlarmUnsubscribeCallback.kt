package `in`.itas.haazriuser.fragments

import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.os.Build
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.utils.FcmUtils

internal class AlarmUnsubscribeCallback(
        private val dialog: ProgressDialog,
        private val fragment: SettingsFragment
) : FcmUtils.CompletionCallback {

    override fun onComplete(isSuccessful: Boolean) {
        dialog.dismiss()
        if (!isSuccessful) {
            SettingsFragment.showErrorDialog(fragment)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fragment.context?.let { ctx ->
                val notificationManager = ctx.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                val alarmId = ctx.getString(
                    R.string.transmission_alarm_notification_channel_id
                )
                // On success the alarm channel is deleted on API 26 and later, so its sound no
                // longer applies. AlarmSubscribeCallback creates it again on a later enable.
                notificationManager.deleteNotificationChannel(alarmId)
            }
        }
        fragment.updateUi()
    }
}
