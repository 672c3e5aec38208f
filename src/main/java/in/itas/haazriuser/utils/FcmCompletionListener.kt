/*
 * Handles the completion of Firebase Messaging topic tasks, using an integer id to pick which
 * FcmPrefs flag to record on success and what to do next. Ids 0 and 1 record the subscribed flag
 * as false or true. Ids 2 and 4 record the alarm notification flag, as does any other id. Ids 3
 * and 5 start a follow-up step once the first task succeeds. The optional callback receives the
 * outcome as a Boolean.
 */
package `in`.itas.haazriuser.utils

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import `in`.itas.haazriuser.prefs.FcmPrefs

class FcmCompletionListener(
        private val callback: FcmUtils.CompletionCallback?,
        private val callbackId: Int
) : OnCompleteListener<Void> {
    // callbackId selects which topic operation finished and which preference it updates
    override fun onComplete(task: Task<Void>) {
        // Ids 0, 1, 2 and 4 all report the task's own success to the callback, but they write a
        // preference only when the task succeeded.
        when (callbackId) {
            0 -> {
                if (task.isSuccessful) {
                    FcmPrefs.setSubscribed(false)
                }
                callback?.onComplete(task.isSuccessful)
            }
            1 -> {
                if (task.isSuccessful) {
                    FcmPrefs.setSubscribed(true)
                }
                callback?.onComplete(task.isSuccessful)
            }
            2 -> if (task.isSuccessful) {
                FcmPrefs.setAlarmNotificationEnabled(false)
                callback?.onComplete(true)
            } else {
                callback?.onComplete(false)
            }
            3 -> if (task.isSuccessful) {
                FcmPrefs.setSubscribed(false)
                // Chains a second listener with id 6, which falls to the else branch. The callback
                // therefore fires once, with the alarm topic subscription's result, and that step
                // also sets the alarm flag to true.
                FirebaseMessaging.getInstance().subscribeToTopic("esatsang_broadcast_alarm")
                        .addOnCompleteListener(FcmCompletionListener(callback, 6))
            } else {
                callback?.onComplete(false)
            }
            4 -> {
                if (task.isSuccessful) {
                    FcmPrefs.setAlarmNotificationEnabled(true)
                }
                callback?.onComplete(task.isSuccessful)
            }
            5 -> {
                if (task.isSuccessful) {
                    FcmPrefs.setAlarmNotificationEnabled(false)
                    // The callback is handed on and is not called here on success; only the
                    // failure path reports directly.
                    FcmUtils.FirebaseManager.subscribeToBroadcast(callback)
                } else {
                    callback?.onComplete(false)
                }
            }
            else -> {
                if (task.isSuccessful) {
                    FcmPrefs.setAlarmNotificationEnabled(true)
                }
                callback?.onComplete(task.isSuccessful)
            }
        }
    }

}
