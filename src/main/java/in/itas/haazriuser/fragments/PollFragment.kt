package `in`.itas.haazriuser.fragments

import `in`.itas.haazriuser.networking.Networking
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PollFragment : BeagleFragment() {

    /**
     * The poll is fetched again on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        showProgressOnUiThread()
        Networking.getInstance().userService.fetchBeagleResponse("poll").enqueue(object : Callback<String?> {
            override fun onFailure(call: Call<String?>, t: Throwable) {
                showError(null)
            }

            override fun onResponse(
                call: Call<String?>,
                response: Response<String?>
            ) {
                if (response.isSuccessful) {
                    // A successful response with a null body shows the error.
                    response.body()?.let {
                        loadContentOnUiThread(
                            it
                        )
                    } ?: showError(null)
                } else {
                    showError(null)
                }
            }
        })
    }

    /**
     * Shows progress and fetches the poll again; PollSduiCallback posts the reply to the UI thread.
     */
    override fun loadScreen() = FragmentActionRunnable(this, 3).run()

    /** The progress segment, from whichever thread. */
    fun showLoading() = showProgressOnUiThread()

    override fun onRetry() {
        // Once the fragment is detached, activity is null and the retry does nothing.
        activity?.runOnUiThread {
            loadScreen()
        }
    }
}
