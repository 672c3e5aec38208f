package `in`.itas.haazriuser.viewmodel

import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.data.MpgData

import io.reactivex.observers.DisposableSingleObserver

/**
 * Expects an MpgData; the cast in onSuccess throws for any other value.
 */
internal class SetupObserver(private val viewModel: MpgAttendanceViewModel) : DisposableSingleObserver<Any>() {
    override fun onError(e: Throwable) {
        viewModel.loadingLiveData.value = ConsumableEvent(true)
    }

    override fun onSuccess(o: Any) {
        val t = o as MpgData
        viewModel.dataLiveData.value = t
        viewModel.loadingLiveData.value = ConsumableEvent(true)
    }
}
