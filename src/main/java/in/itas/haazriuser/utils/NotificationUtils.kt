package `in`.itas.haazriuser.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import `in`.itas.haazriuser.R

/**
 * The channels that transmission notifications are posted on: the alerts channel with the default
 * notification tone, and the alarm channel that rings with the alarm tone.
 */
class NotificationUtils {
    companion object {
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        fun createNotificationChannel(context: Context) = createTransmissionAlertsChannel(context)

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        fun createTransmissionAlertsChannel(context: Context) {
            val channel = NotificationChannel(
                context.getString(R.string.transmission_alerts_notification_channel_id),
                "Transmission alerts", NotificationManager.IMPORTANCE_HIGH
            )
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        fun createAlarmNotificationChannel(context: Context) {
            val channel = NotificationChannel(
                context.getString(R.string.transmission_alarm_notification_channel_id),
                "Transmission alarm", NotificationManager.IMPORTANCE_HIGH
            )
            channel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
            )
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }

        /** Below API 26 the tone is the device's notification sound, chosen in the sound settings. */
        @JvmStatic
        fun openNotificationToneSettings(context: Context) {
            context.startActivity(Intent(Settings.ACTION_SOUND_SETTINGS))
        }
    }
}
