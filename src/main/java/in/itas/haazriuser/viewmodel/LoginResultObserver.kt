/*
 * Publishes the login Single's outcome to LoginViewModel, and both paths clear the loading state.
 * Errors become a (false, message) pair. An IOException gives a connectivity message, and any
 * other error gives a generic one.
 */
package `in`.itas.haazriuser.viewmodel

import androidx.core.util.Pair
import `in`.itas.haazriuser.ConsumableEvent
import io.reactivex.observers.DisposableSingleObserver
import java.io.IOException

class LoginResultObserver(private val viewModel: LoginViewModel) : DisposableSingleObserver<Pair<Boolean, String?>>() {
    /**
     * On success the result is published before loading is cleared; the error path clears loading
     * first.
     */
    override fun onSuccess(response: Pair<Boolean, String?>) {
        viewModel.loginResult.setValue(ConsumableEvent(response))
        viewModel.loadingState.value = ConsumableEvent(false)
    }

    override fun onError(e: Throwable) {
        viewModel.loadingState.value = ConsumableEvent(false)
        if (e is IOException) {
            viewModel.loginResult.setValue(ConsumableEvent(Pair(false, "No internet connection")))
        } else {
            viewModel.loginResult.setValue(ConsumableEvent(Pair(false, "Some error occurred. Please try again after sometime.")))
        }
    }

}
