/*
 * Checks whether the user may record a video for a chosen event and reports each outcome through
 * its own LiveData. startEventCheck first requires network and a stored session id. It then
 * subscribes to an attendance Single on the io scheduler and handles the result on the main
 * thread. The result decides between already-completed, camera-unavailable, open-video and error
 * events. disposables must be assigned from outside before a check can run; onCleared disposes it.
 */
package `in`.itas.haazriuser.viewmodel

import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import `in`.itas.haazriuser.BaseUtils
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.Optional
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.networking.pojos.MpgEventsResponse
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.utils.RxJavaUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PreVideoViewModel : ViewModel() {

    enum class ScreenState {
        CHOOSE_EVENT
    }

    val selectedEvent: MutableLiveData<MpgEventsResponse.MpgEvent> = MutableLiveData()
    val screenState: MutableLiveData<ScreenState> = MutableLiveData(ScreenState.CHOOSE_EVENT)
    val errorMessage: MutableLiveData<ConsumableEvent<String>> = MutableLiveData()
    val showProgress: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    val showDialog: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    val alreadyCompleted: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    val cameraUnavailable: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    val infoMessage: MutableLiveData<ConsumableEvent<String>> = MutableLiveData()
    val sessionMissing: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    val openVideoEvent: MutableLiveData<ConsumableEvent<MpgEventsResponse.MpgEvent>> =
        MutableLiveData()

    /**
     * While this is null, startEventCheck returns without subscribing and posts no event.
     */
    var disposables: CompositeDisposable? = null

    fun startEventCheck(event: MpgEventsResponse.MpgEvent) {
        // The .value assignments here and in the observer require the main thread. This method
        // must therefore be called from it.
        if (!BaseUtils.isNetworkAvailable(UserApplication.app)) {
            errorMessage.value = ConsumableEvent("No internet connection")
            return
        }

        val sessionId = SessionPrefs.getSessionId(UserApplication.app)
        if (sessionId == null) {
            sessionMissing.value = ConsumableEvent(true)
            return
        }

        val eventId = event.eventId
        // A missing MPG id is passed as an empty string rather than aborting.
        val single = RxJavaUtils.generateSingleForAttendance(SessionPrefs.getMpgId(UserApplication.app) ?: "", eventId)
        // A null Single from generateSingleForAttendance ends the check silently.
        single?.let {
            disposables?.let { compositeDisposable ->
                val observer =
                    object : DisposableSingleObserver<Pair<Optional<Boolean>, Optional<Boolean>>>() {
                        override fun onSuccess(t: Pair<Optional<Boolean>, Optional<Boolean>>) {
                            t.run {
                                val allowed = first
                                val completed = second
                                // Either Optional being empty is treated as a network problem.
                                if (!allowed.isEmpty() && !completed.isEmpty()) {

                                    // Only true/true counts as completed. Either true/false or
                                    // false/true goes on to the camera check.
                                    if (allowed.getValue() && completed.getValue()) {
                                        alreadyCompleted.value = ConsumableEvent(true)

                                    } else {

                                        // FEATURE_CAMERA_ANY accepts a front, back or external
                                        // camera.
                                        val cameraAvailable: Boolean =
                                            UserApplication.app.packageManager.hasSystemFeature(
                                                PackageManager.FEATURE_CAMERA_ANY
                                            )
                                        if (cameraAvailable) {
                                            openVideoEvent.value = ConsumableEvent(event)
                                        } else {
                                            cameraUnavailable.value = ConsumableEvent(true)
                                        }
                                    }
                                } else {
                                    errorMessage.value = ConsumableEvent("Please check your network connection.")
                                }
                            }

                        }

                        override fun onError(
                            e: Throwable
                        ) {
                            // Every failure of the Single, whatever its cause, is reported with
                            // this generic message.
                            errorMessage.value = ConsumableEvent("Some Error occurred. Please try again later")
                        }

                    }
                (it as Single<Pair<Optional<Boolean>, Optional<Boolean>>>).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
                // Adding the observer lets onCleared dispose it, so a pending check cannot post
                // after the view model is cleared.
                compositeDisposable.add(observer)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The safe call does nothing when disposables was never assigned.
        disposables?.dispose()
    }

}
