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
        Networking.getInstance().userService.fetchBeagleResponse("dyn/poll").enqueue(object : Callback<String?> {
            override fun onFailure(call: Call<String?>, t: Throwable) {
                showError()
            }

            override fun onResponse(
                call: Call<String?>,
                response: Response<String?>
            ) {
                if (response.isSuccessful) {
                    // A successful response with a null body neither loads content nor calls
                    // showError.
                    response.body()?.let {
                        loadContentOnUiThread(
                            it
                        )
                    }
                } else {
                    showError()
                }
            }
        })
    }

    override fun onRetry() {
        // Once the fragment is detached, activity is null and the retry does nothing.
        activity?.runOnUiThread {
            beagleViewManager.reloadCurrentBeagleView()
        }
    }
}
