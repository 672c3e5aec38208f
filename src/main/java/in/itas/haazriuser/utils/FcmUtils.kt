/*
 * Manages Firebase Cloud Messaging topic membership and registers the device's push token with the
 * server. FirebaseManager's static methods read FcmPrefs to pick a topic call, and pass its result
 * to an FcmCompletionListener along with the caller's CompletionCallback. updateFcmDetailsAsync
 * fetches the instance token, subscribes to the broadcast topic when the prefs say it is not
 * subscribed, and posts the token, recording the send in FcmPrefs.
 */
package `in`.itas.haazriuser.utils

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.PNRequest
import `in`.itas.haazriuser.prefs.FcmPrefs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FcmUtils {

    interface CompletionCallback {
        fun onComplete(success: Boolean)
    }

    class FirebaseManager {

        companion object {

            @JvmStatic
            fun subscribeToBroadcast(callback: CompletionCallback?) {
                FirebaseMessaging.getInstance()
                    .subscribeToTopic("esatsang_broadcast")
                    .addOnCompleteListener(FcmCompletionListener(callback, 1))
            }

            @JvmStatic
            fun subscribeByPrefs(callback: CompletionCallback?) {
                // The branches are exclusive and checked in order: with alarm notifications
                // enabled, only the alarm topic is unsubscribed, even when the broadcast
                // subscription flag is also set.
                if (FcmPrefs.isAlarmNotificationEnabled()) {
                    FirebaseMessaging.getInstance()
                        .unsubscribeFromTopic("esatsang_broadcast_alarm")
                        .addOnCompleteListener(FcmCompletionListener(callback, 2))
                } else if (FcmPrefs.isSubscribed()) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("esatsang_broadcast")
                        .addOnCompleteListener(FcmCompletionListener(callback, 0))
                } else {
                    // Nothing is subscribed, so there is nothing to undo.
                    callback?.onComplete(true)
                }
            }

            @JvmStatic
            fun updateFcmDetailsAsync() {
                // A null or empty token ends the work here, so neither the subscription nor the
                // send happens until a later call gets a real token.
                FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).instanceId
                    .addOnSuccessListener { instanceIdResult ->
                        if (!TextUtils.isEmpty(instanceIdResult.token)) {
                            if (!FcmPrefs.isSubscribed()) {
                                // No callback is given, so the result of this subscription is not
                                // reported back.
                                subscribeToBroadcast(null)
                            }
                            // The token is sent to the server only once
                            if (!FcmPrefs.getPrefs().getBoolean(FcmPrefs.KEY_HAS_SENT, false)) {
                                Networking.getInstance().userService.sendPnId(PNRequest(instanceIdResult.token))
                                    .enqueue(object : Callback<Any> {
                                        override fun onResponse(call: Call<Any>, response: Response<Any>) {
                                            // The flag is written only on a 2xx response, so a
                                            // failed or rejected send leaves it false and the next
                                            // call posts the token again.
                                            if (response.isSuccessful) {
                                                FcmPrefs.getPrefs().edit().putBoolean(FcmPrefs.KEY_HAS_SENT, true).apply()
                                            }
                                        }

                                        override fun onFailure(call: Call<Any>, t: Throwable) {}
                                    })
                            }
                        }
                    }
            }
        }

    }

    companion object {

        @JvmField val firebaseManager: FirebaseManager = FirebaseManager()

        private val uiHandler: Handler = Handler(Looper.getMainLooper())
    }

}
