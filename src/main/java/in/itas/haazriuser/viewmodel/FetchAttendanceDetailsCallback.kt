/*
 * Handles the reply to the stored-record request made by fetchAttendanceDetails, writing into the
 * view model's fields and LiveData. A reply with records copies the first one into the form and
 * runs validateInputs. A reply with no records starts a breakup request handled by
 * HaazriAttendanceBreakupCallback. A 400 reply may start autofillFromHaazri, and a failure only
 * posts a message; loading is switched off on every path.
 */
package `in`.itas.haazriuser.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonSyntaxException

import `in`.itas.haazriuser.AttendanceUtils
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.data.ImageInformation
import `in`.itas.haazriuser.data.ImageType
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.MpgFetchAttendanceResponse
import `in`.itas.haazriuser.prefs.SessionPrefs

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchAttendanceDetailsCallback(val viewModel: MpgAttendanceViewModel) : Callback<MpgFetchAttendanceResponse> {
    override fun onFailure(call: Call<MpgFetchAttendanceResponse>, t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)

        // A Gson parse error means the stored record could not be read into
        // MpgFetchAttendanceResponse, so it gets its own message; any other failure gets the
        // generic one.
        if (t is JsonSyntaxException) {
            viewModel.messageLiveData.value = ConsumableEvent("It will not be possible to show the attendance record as it was submitted from a previous version of the app")
        } else {
            viewModel.messageLiveData.value = ConsumableEvent("Some error occurred. Please try again later. If this error continues please try from another device.")
        }

        viewModel.loadingLiveData.value = ConsumableEvent(false)
    }

    override fun onResponse(call: Call<MpgFetchAttendanceResponse>, response: Response<MpgFetchAttendanceResponse>) {
        // Loading is switched off before any branch, so every response path, the breakup fallback
        // included, leaves it off.
        viewModel.loadingLiveData.value = ConsumableEvent(false)

        if (response.isSuccessful) {
            val body = response.body()

            val attendance = body?.eventAttendance

            // The elvis binds before the comparison: a null body or list gives 0, so 0 > 0 is
            // false and the breakup fallback runs; a list of two records takes this branch and
            // only element 0 is used.
            if (attendance?.count() ?: 0 > 0) {
                viewModel.hasAttendance = true
                viewModel.submittedLiveData.value = ConsumableEvent(true)
                // A null count in the record becomes 0, so validateInputs sees a value rather than
                // an empty field.
                viewModel.initiatedGents = body?.eventAttendance!![0].initiatedGents ?: 0
                viewModel.initiatedLadies = body.eventAttendance[0].initiatedLadies ?: 0
                viewModel.totalGents = body.eventAttendance[0].totalGents ?: 0
                viewModel.totalLadies = body.eventAttendance[0].totalLadies ?: 0
                viewModel.totalChildren = body.eventAttendance[0].numChildren ?: 0
                viewModel.initGentsLiveData.value = viewModel.initiatedGents
                viewModel.initLadiesLiveData.value = viewModel.initiatedLadies
                viewModel.totalLadiesLiveData.value = viewModel.totalLadies
                viewModel.totalGentsLiveData.value = viewModel.totalGents
                viewModel.totalChildLiveData.value = viewModel.totalChildren
                viewModel.sewa = body.eventAttendance[0].sewa
                viewModel.sewaLiveData.value = viewModel.sewa


                val list = body.eventAttendance[0].images
                        ?.map { url -> ImageInformation(url, ImageType.REMOTE) }
                        ?.toList()

                // A record without images yields an empty list rather than null, keeping the !! in
                // validateInputs valid.
                viewModel.imagesLiveData.value = if (body.eventAttendance[0].images == null) ArrayList() else list

                viewModel.validateInputs()

            } else {
                // Skipped when attendanceDate is null; this second request posts no loading event
                // of its own.
                viewModel.attendanceDate?.let { it ->
                    Networking.getInstance().userService.getAttendanceBreakup(it, viewModel.eventName).enqueue(HaazriAttendanceBreakupCallback(viewModel))
                }
            }

        } else if (response.code() == 400) {
            // Any other unsuccessful code leaves the form as it was, with only loading switched
            // off.
            if (SessionPrefs.getPrefs(UserApplication.app).getBoolean("haazri_autofill", false))
                viewModel.autofillFromHaazri()
        }
    }
}
