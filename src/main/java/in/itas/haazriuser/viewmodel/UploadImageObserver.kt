package `in`.itas.haazriuser.viewmodel

import `in`.itas.haazriuser.Optional
import io.reactivex.observers.DisposableSingleObserver

class UploadImageObserver : DisposableSingleObserver<Optional<*>>() {
    override fun onSuccess(t: Optional<*>) {
        // getValue() runs only when a value is present, and expects a List.
        if (!t.isEmpty()) {
            val list = t.getValue() as List<*>
        }
    }

    override fun onError(e: Throwable) {
    }
}
