/*
 * Validates the username and password. When both are present, it runs the login through
 * LoginOnSubscribe on the io scheduler and delivers the outcome to LoginResultObserver on the main
 * thread. The UI sets username before calling handleLogin. Each field's error LiveData gets an
 * event on every attempt, with null meaning no error.
 */
package `in`.itas.haazriuser.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.core.util.Pair
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import `in`.itas.haazriuser.ConsumableEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    val usernameError: MutableLiveData<ConsumableEvent<String?>> = MutableLiveData()
    val passwordError: MutableLiveData<ConsumableEvent<String?>> = MutableLiveData()
    val calendarPassword: MutableLiveData<ConsumableEvent<CharSequence>> = MutableLiveData()
    var username: CharSequence? = null
    val loginResult: MutableLiveData<ConsumableEvent<Pair<Boolean, String?>>> = MutableLiveData()
    val loadingState: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    fun handleLogin(password: String?) {
        var usernameFound = true
        // TextUtils.isEmpty is true for null or zero length, so whitespace-only input passes.
        if (TextUtils.isEmpty(username)) {
            usernameFound = false
            usernameError.value = ConsumableEvent("Username can't be empty")
        } else {
            // A null message clears any error shown for an earlier attempt. Both fields are
            // checked before deciding, so both errors can appear together.
            usernameError.setValue(ConsumableEvent(null as String?))
        }
        var passwordFound = true
        if (TextUtils.isEmpty(password)) {
            passwordFound = false
            passwordError.value = ConsumableEvent("Password can't be empty")
        } else {
            passwordError.value = ConsumableEvent(null as String?)
        }
        if (usernameFound && passwordFound) {
            // Loading is turned on before subscribing; LoginResultObserver turns it off on success
            // and on error.
            loadingState.value = ConsumableEvent(true)
            // The non-null assertion means this must not run after onCleared, which sets
            // compositeDisposable to null.
            compositeDisposable!!.add(Single.create(LoginOnSubscribe(this, password))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(LoginResultObserver(this)))
        }
    }

    override fun onCleared() {
        // Disposing cancels a login still running so LoginResultObserver does not touch LiveData
        // afterwards.
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
            compositeDisposable!!.dispose()
            compositeDisposable = null
        }
        super.onCleared()
    }

    enum class AdminLoginState {
        LOGIN, ERROR, LOGGED_IN
    }
}
