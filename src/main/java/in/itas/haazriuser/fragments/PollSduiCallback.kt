package `in`.itas.haazriuser.fragments

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes the poll screen's reply off the network thread: the screen, or the error segment, is
 * posted to the UI thread through BeagleFragmentTask.
 */
class PollSduiCallback(private val fragment: PollFragment) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        fragment.activity?.runOnUiThread(BeagleFragmentTask(fragment, "Unable to load the poll.", 0))
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val body = response.body()
        fragment.activity?.runOnUiThread(
            if (response.isSuccessful && body != null) BeagleFragmentTask(fragment, body, 1)
            else BeagleFragmentTask(fragment, "Unable to load the poll.", 0)
        )
    }
}
