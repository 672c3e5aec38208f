/*
 * Turns the max-attendance reply into a single string on maxAttendance: the body's status on
 * success, otherwise "". postValue lets the result be set from any thread, and observers receive
 * it on the main thread.
 */
package `in`.itas.haazriuser.ui.home

import `in`.itas.haazriuser.networking.pojos.MaxAttendanceResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MaxAttendanceCallback(
    private val viewModel: HomeViewModel
) : Callback<MaxAttendanceResponse> {
    /**
     * Failures, non-2xx responses and a missing body or status all post "", so "" means no data.
     */
    override fun onFailure(call: Call<MaxAttendanceResponse>, t: Throwable) {
        viewModel.maxAttendance.postValue("")
    }

    override fun onResponse(
        call: Call<MaxAttendanceResponse>,
        response: Response<MaxAttendanceResponse>
    ) {
        if (response.isSuccessful) {
            viewModel.maxAttendance.postValue(response.body()?.status ?: "")
        } else {
            viewModel.maxAttendance.postValue("")
        }
    }
}
