/*
 * Retrofit callback whose failure and response handlers are empty, so results are discarded.
 */
package `in`.itas.haazriuser.viewmodel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendImagesCallback : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {

    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
    }

}
