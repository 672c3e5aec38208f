/*
 * Fills the attendance form from the Haazri breakup when FetchAttendanceDetailsCallback finds no
 * stored record. All five general counts must be present; then each goes into both the view
 * model's count field and its LiveData, and autofilledLiveData becomes true.
 */
package `in`.itas.haazriuser.viewmodel

import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.networking.pojos.AttendanceBreakupResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HaazriAttendanceBreakupCallback(val viewModel: MpgAttendanceViewModel) : Callback<AttendanceBreakupResponse> {

    override fun onFailure(call: Call<AttendanceBreakupResponse>, t: Throwable) {

    }

    override fun onResponse(call: Call<AttendanceBreakupResponse>, response: Response<AttendanceBreakupResponse>) {
        if (response.isSuccessful) {
            val body = response.body()
            val generalCount = body?.generalCount

            // A null generalCount, like an unsuccessful response, posts nothing at all, so the
            // form stays empty without a message.
            if (generalCount != null) {
                if (generalCount.initGents != null
                        && generalCount.initLadies != null
                        && generalCount.totalLadies != null
                        && generalCount.totalGents != null
                        && generalCount.totalChildLt15 != null) {
                    // Unlike autofillFromHaazri, the plain count fields are set too, so
                    // formRequest and validateInputs read these values; validateInputs is not run
                    // here, so canSubmitLiveData keeps its previous value until it is called
                    // again.
                    viewModel.initiatedGents = generalCount.initGents
                    viewModel.initiatedLadies = generalCount.initLadies
                    viewModel.totalGents = generalCount.totalGents
                    viewModel.totalLadies = generalCount.totalLadies
                    viewModel.totalChildren = generalCount.totalChildLt15
                    viewModel.initGentsLiveData.value = viewModel.initiatedGents
                    viewModel.initLadiesLiveData.value = viewModel.initiatedLadies
                    viewModel.totalLadiesLiveData.value = viewModel.totalLadies
                    viewModel.totalGentsLiveData.value = viewModel.totalGents
                    viewModel.totalChildLiveData.value = viewModel.totalChildren
                    viewModel.messageLiveData.value = ConsumableEvent("Values are autofilled from Haazri. Please review and submit.")
                    viewModel.autofilledLiveData.value = true

                } else {
                    viewModel.messageLiveData.value = ConsumableEvent("No data found in Haazri.")
                }
            }
        }
    }
}
