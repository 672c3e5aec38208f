/*
 * Receives the MPG data loaded by setup on the main thread and publishes it through dataLiveData;
 * both success and error post a loading event with value true.
 */
package `in`.itas.haazriuser.viewmodel

import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.data.MpgData

import io.reactivex.observers.DisposableSingleObserver

internal class SetupObserver(private val viewModel: MpgAttendanceViewModel) : DisposableSingleObserver<MpgData>() {
    override fun onError(e: Throwable) {
        viewModel.loadingLiveData.value = ConsumableEvent(true)
    }

    override fun onSuccess(mpgData: MpgData) {
        viewModel.dataLiveData.value = mpgData
        viewModel.loadingLiveData.value = ConsumableEvent(true)
    }
}
