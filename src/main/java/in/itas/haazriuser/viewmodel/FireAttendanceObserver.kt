/*
 * Reports the outcome of the background submission run by fireAttendanceApi on the main thread,
 * switching loading off and posting a message.
 */
package `in`.itas.haazriuser.viewmodel

import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.Optional

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.observers.DisposableSingleObserver

/**
 * Takes the Optional<Boolean> produced by fireAttendanceApi.
 */
internal class FireAttendanceObserver(private val viewModel: MpgAttendanceViewModel) : DisposableSingleObserver<Optional<Boolean>>() {
    override fun onError(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        viewModel.messageLiveData.value = ConsumableEvent("Some error occurred")
        viewModel.loadingLiveData.value = ConsumableEvent(false)
    }

    override fun onSuccess(optional: Optional<Boolean>) {
        viewModel.loadingLiveData.value = ConsumableEvent(false)
        // true means the stored record was sent now or needed no sending; false is the submission
        // call's own result and leaves submittedLiveData untouched.
        val submitted = optional.getValue()
        if (submitted) {
            viewModel.submittedLiveData.value = ConsumableEvent(true)
            viewModel.messageLiveData.value = ConsumableEvent("Attendance submitted")
        } else {
            viewModel.messageLiveData.value = ConsumableEvent("Some error occurred")
        }
    }
}
