package `in`.itas.haazriuser

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import `in`.itas.haazriuser.activity.MainActivity
import `in`.itas.haazriuser.prefs.FcmPrefs
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.utils.FcmUtils
import `in`.itas.haazriuser.utils.NotificationUtils

import java.util.Random

class FcmMessagingService : FirebaseMessagingService() {
    /**
     * The sent flag is cleared first, so the new token counts as undelivered even when no upload
     * happens here. Upload runs only with a non-empty session token.
     */
    override fun onNewToken(newToken: String) {
        // Reset the sent flag in SharedPrefs
        FcmPrefs.getPrefs().edit().putBoolean(FcmPrefs.KEY_HAS_SENT, false).apply();

        // Save on to Backend if the user is logged in
        if (!TextUtils.isEmpty(SessionPrefs.getSessionId(this))) {
            FcmUtils.FirebaseManager.updateFcmDetailsAsync();
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data;
        if (!data.isEmpty()) {
            // The message's data reaches the screens waiting for it as a local broadcast.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(Runnable {
                val extras = Bundle()
                data.forEach { (key, value) -> extras.putString(key, value) }
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("esatsang_fcm_broadcast").putExtra("esatsang_extras", extras))
            })
        }

        // A notification appears only when the remote flag is true and a body is present.
        // Data-only messages never show one here.
        val showNotifAppOpen: Boolean =
            FirebaseRemoteConfig.getInstance().getBoolean("show_notification_msg_appopen");
        //Notifications
        if (showNotifAppOpen && remoteMessage.notification != null && remoteMessage.notification!!.body != null) {
            // Payload is available
            // Extract the body field
            val body = remoteMessage.notification!!.body;

            // Open the MainActivity activity on clicking the notification
            val intent = Intent(this, MainActivity::class.java);
            // CLEAR_TOP brings an existing MainActivity forward instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Every notification uses request code 0, so all share one intent, which can fire again
            // for each of them. IMMUTABLE is required from Android 12.
            val pendingIntent = PendingIntent.getActivity(
                this, DEFAULT_ID, intent,
                PendingIntent.FLAG_IMMUTABLE
            );

            // Channel ID
            val channelId = getString(R.string.transmission_alerts_notification_channel_id);

            // Sound URI
            val notificationSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            val builder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_circle)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(body)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setSound(notificationSoundUri)
                .setContentIntent(pendingIntent);

            val notificationManager: NotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager;

            // The channel must exist before notify on Android 8 and later. Older versions ignore
            // the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationUtils.Companion.createTransmissionAlertsChannel(this);
            }

            // A random id keeps each notification separate instead of replacing the previous one.
            // Any int may come out, including repeats.
            notificationManager.notify(Random().nextInt(), builder.build());
        }
    }

    override fun onDeletedMessages() {
        // Do nothing
    }

    companion object {
        /**
         * Request code shared by every PendingIntent created here.
         */
        const val DEFAULT_ID = 0;
    }
}
