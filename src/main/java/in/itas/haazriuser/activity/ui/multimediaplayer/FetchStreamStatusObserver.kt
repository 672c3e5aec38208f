/*
 * Completable observer that ignores both completion and errors. Its subscription can still be
 * cancelled through DisposableCompletableObserver.
 */
package `in`.itas.haazriuser.activity.ui.multimediaplayer

import io.reactivex.observers.DisposableCompletableObserver

class FetchStreamStatusObserver : DisposableCompletableObserver() {

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
    }
}
