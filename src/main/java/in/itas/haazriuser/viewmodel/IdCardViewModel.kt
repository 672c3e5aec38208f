/*
 * Loads ID card data off the main thread and reports to the UI through one-shot ConsumableEvent
 * LiveData. The LiveData carry a screen state, the card data and an error message. loadIdCard
 * posts PROGRESS, then runs ScreenDispatcher on the io scheduler and handles the result on the
 * main thread. compositeDisposable is lateinit and must be assigned before loadIdCard or onCleared
 * runs.
 */
package `in`.itas.haazriuser.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.Optional
import `in`.itas.haazriuser.ScreenDispatcher
import `in`.itas.haazriuser.data.IdCardData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class IdCardViewModel(application: Application) : AndroidViewModel(application) {
    lateinit var compositeDisposable: CompositeDisposable
    val contentState: MutableLiveData<ConsumableEvent<IdCardViewModel.Content>> = MutableLiveData()
    val idCardData: MutableLiveData<ConsumableEvent<IdCardData>> = MutableLiveData()
    val progressEvent: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    val errorMessage: MutableLiveData<ConsumableEvent<String>> = MutableLiveData()
    fun loadIdCard() {
        contentState.value = ConsumableEvent(Content.PROGRESS)
        // Observing on the main thread is what allows the plain value setters in both callbacks.
        val disposable: Disposable = Single.create(ScreenDispatcher(this, 3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith((object : DisposableSingleObserver<Optional<IdCardData>>() {
                    override fun onSuccess(data: Optional<IdCardData>) {
                        // CONTENT is set before the emptiness check. Observers active at that
                        // moment get CONTENT and then ERROR in turn when the Optional is empty.
                        contentState.value = ConsumableEvent(Content.CONTENT)
                        if (!data.isEmpty) {
                            idCardData.value = ConsumableEvent(data.value)
                        } else {
                            contentState.value = ConsumableEvent(Content.ERROR)
                            errorMessage.value = ConsumableEvent("Some error occurred. Please try again later")
                        }
                    }

                    // Unlike the empty case, no error message is posted here; only the state
                    // changes, and the exception goes to Crashlytics.
                    override fun onError(e: Throwable) {
                        contentState.value = ConsumableEvent(Content.ERROR)
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }))
        // Tracking the subscription lets onCleared cancel a load still in flight, so no LiveData
        // is updated after the ViewModel is gone.
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    enum class Content {
        PROGRESS, CONTENT, ERROR
    }
}
