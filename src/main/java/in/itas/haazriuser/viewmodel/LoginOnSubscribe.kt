/*
 * Performs a blocking login request inside a Single subscription and emits a success flag with an
 * optional message. On a successful HTTP response it stores the session token and member uid twice
 * each: in SessionPrefs' in-memory fields and in its SharedPreferences. It then starts an FCM
 * details update. Any unsuccessful response yields false with a credentials hint.
 */
package `in`.itas.haazriuser.viewmodel

import androidx.core.util.Pair
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.Utils
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.networking.pojos.LoginRequest
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.utils.FcmUtils
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class LoginOnSubscribe(private val viewModel: LoginViewModel, private val dateOfBirth: String?) :
    SingleOnSubscribe<Pair<Boolean, String?>> {

    override fun subscribe(emitter: SingleEmitter<Pair<Boolean, String?>>) {
        //first generate session id
        val username =
            StringBuilder(viewModel.username!!.length).append(viewModel.username).toString()
        // The !! operators throw if either the view model's username or dateOfBirth is null. The
        // device id is sent along with them.
        val markEventRequest = LoginRequest(
            username, dateOfBirth!!,
            Utils.getDeviceId(UserApplication.app)
        )

        // execute() blocks the calling thread until the response arrives. A thrown network
        // exception leaves subscribe without reaching either onSuccess call.
        val loginUser = Networking
            .getInstance().userService.loginUser(markEventRequest)
            .execute()
        if (loginUser.isSuccessful) {
            // A null body yields a null token and uid, which are still stored.
            val sessionToken = loginUser.body()?.sessionToken
            SessionPrefs.sessionId = sessionToken
            val editor = SessionPrefs.getPrefs(viewModel.getApplication()).edit()
            editor.putString("session_id", sessionToken)
            // commit writes synchronously, so the token is on disk before success is emitted.
            editor.commit()
            val uid = loginUser.body()?.uid
            SessionPrefs.memberUid = uid
            val uidEditor = SessionPrefs.getPrefs(viewModel.getApplication()).edit()
            uidEditor.putString("member_uid", uid)
            uidEditor.commit()
            FcmUtils.FirebaseManager.updateFcmDetailsAsync()
            emitter.onSuccess(Pair<Boolean, String?>(true, null))
        } else {
            // Every non-2xx status, server errors included, gets this same credentials message.
            emitter.onSuccess(
                Pair<Boolean, String?>(
                    false,
                    "Invalid username or password.\n\nTip: Username is UID and password is Date Of Birth in YYYY-MM-DD format\n\nFor example DOB of 1st August 1990 will mean password is 1990-08-01"
                )
            )
        }
    }
}
