/*
 * Requests the user's entitlements over Retrofit and reports the outcome to an optional
 * EntitlementCallback, where null means no outcome is reported. Every HTTP response, successful or
 * not, is handed with the context to a DispatchRunnable on the shared AsyncTask pool before the
 * callback runs. A network failure skips that step and goes straight to onFailure.
 */
package `in`.itas.haazriuser.utils

import android.content.Context
import android.os.AsyncTask
import androidx.constraintlayout.motion.widget.DispatchRunnable
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EntitlementUtils {
    companion object {
        fun fetchEntitlements(context: Context, callback: EntitlementCallback?) {
            Networking.getInstance().userService.fetchUserEntitlements().enqueue(object :
                Callback<UserEntitlementResponse> {
                override fun onFailure(call: Call<UserEntitlementResponse>, t: Throwable) {
                    callback?.onFailure()
                }

                override fun onResponse(
                    call: Call<UserEntitlementResponse>,
                    response: Response<UserEntitlementResponse>
                ) {
                    // The response is handled on a background thread
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(
                        DispatchRunnable(
                            20,
                            response,
                            context
                        )
                    )
                    // The callback fires as soon as the runnable is queued, without waiting for
                    // it. isSuccessful means a 2xx status, so a 404 reaches onFailure.
                    if (response.isSuccessful) callback?.onSuccess() else callback?.onFailure()
                }
            })
        }
    }

    interface EntitlementCallback {
        fun onSuccess()
        fun onFailure()
    }

}
