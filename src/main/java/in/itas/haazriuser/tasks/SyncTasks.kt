/*
 * Registers the device's push token with the server once. The worker checks the KEY_HAS_SENT flag,
 * blocks for the Firebase instance token, and sends it through a synchronous call. It sets the
 * flag only after a successful response, so later runs return success with no network work.
 */
package `in`.itas.haazriuser.tasks

import android.content.Context
import android.text.TextUtils

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.PNRequest
import `in`.itas.haazriuser.prefs.FcmPrefs

import retrofit2.Response

class SyncTasks(ctx: Context, params:WorkerParameters) : Worker(ctx, params) {
    /**
     * Runs on a WorkManager background thread, which is why the blocking await and execute calls
     * are allowed here.
     */
    override fun doWork(): Result {

        // Check if the push notification id has already been sent
        if(!FcmPrefs.getPrefs().getBoolean(FcmPrefs.KEY_HAS_SENT, false)){

            // Do Get Token
            val instanceID:InstanceIdResult
            try {
               // Tasks.await blocks the worker thread until the token arrives; a failed task counts
               // as failure.
               instanceID = Tasks.await(FirebaseInstanceId.getInstance().instanceId)
            }catch (t:Exception){
                return Result.failure()
            }

            // Send push notification id to API
            var response:Response<Any>? = null
            // TextUtils.isEmpty is true for both null and empty, so a missing token ends in
            // failure without being sent.
            if(!TextUtils.isEmpty(instanceID.getToken())){
                // Exceptions are swallowed and leave response null, so the check below returns
                // failure.
                try {
                    response = Networking.getInstance().userService.sendPnId(
                        PNRequest(
                            instanceID.getToken()
                        )
                    ).execute()
                }catch (t:Exception){

                }

                // A non-2xx response also fails and leaves the flag unset, so the next run of this
                // worker sends the token again.
                if(response != null && response.isSuccessful) {
                    FcmPrefs.getPrefs().edit().putBoolean(FcmPrefs.KEY_HAS_SENT, true).apply()
                    return Result.success()
                }else{
                    return Result.failure()
                }

            }else{
                return Result.failure()
            }

        }else {
            return Result.success()
        }

    }
}
