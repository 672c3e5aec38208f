/*
 * Retrofit callback for MetaResponse calls in which both the failure handler and the response
 * handler throw a NullPointerException, whatever the call's outcome.
 */
package `in`.itas.haazriuser.ui.home

import `in`.itas.haazriuser.networking.pojos.MetaResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActiveEventIdCallback : Callback<MetaResponse> {
    override fun onFailure(call: Call<MetaResponse>, t: Throwable) {
        throw NullPointerException()
    }

    override fun onResponse(call: Call<MetaResponse>, response: Response<MetaResponse>) {
        throw NullPointerException()
    }
}
