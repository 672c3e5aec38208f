/*
 * Handles the server's answer to choosing an entitlement and decides what the home screen does
 * next. An enabled entitlement is marked used in the local database on an IO thread, and the
 * result goes to UpdatedEntitlementObserver. Error code 1003 leads, after a camera check, either
 * straight to entitlementChosen or through a Single whose string pair AttendanceScreenObserver
 * resolves. Other refusals post an error, and every outcome reaches the UI through HomeViewModel
 * LiveData.
 */
package `in`.itas.haazriuser.ui.home

import android.content.pm.PackageManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import `in`.itas.haazriuser.BuildConfig
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.database.AppDatabase
import `in`.itas.haazriuser.database.entities.Entitlement
import `in`.itas.haazriuser.networking.pojos.ClickActionResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EntitlementChosenCallback(
    private val entitlement: Entitlement,
    private val viewModel: HomeViewModel
) : Callback<ClickActionResponse> {
    /**
     * Called only when no response arrived at all; it posts a connectivity error with an empty
     * title.
     */
    override fun onFailure(call: Call<ClickActionResponse>, t: Throwable) {
        viewModel.errorEvent.value = ConsumableEvent(
            Pair(
                "",
                "Please check your internet connection"
            )
        )
    }

    override fun onResponse(
        call: Call<ClickActionResponse>,
        response: Response<ClickActionResponse>
    ) {

        // A non-2xx response posts nothing; only the bodies of successful responses are examined.
        if (response.isSuccessful) {
            // A missing body counts as not enabled and is handled by the else branch below.
            val enabled = response.body()?.enabled == true
            if (enabled) {


                val entitlementName = entitlement.entitlementName
                if (entitlementName != null) {
                    // Because of the safe call, the Single is not even built when disposables is
                    // null, so markUsed never runs; otherwise the subscription is kept so that
                    // onCleared can dispose it.
                    viewModel.disposables?.add(
                        Single.fromCallable { AppDatabase.instance!!.userDao().markUsed(entitlementName) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(UpdatedEntitlementObserver(viewModel))
                    )
                }
            } else {
                // Only code 1003 takes the attendance path; any other code, or a null body, posts
                // errorText or "Access denied".
                if (response.body()?.errorCode == 1003) {
                    //Check if camera is present

                    if (!UserApplication.app.packageManager.hasSystemFeature(
                            PackageManager.FEATURE_CAMERA_ANY
                        )
                    ) {

                        //Show error
                        viewModel.errorEvent.value = ConsumableEvent(
                            Pair(
                                "No Camera Detected",
                                "Please mark attendance using a device which has a camera, post which you can access the video transmission here."
                            )
                        )

                        // Returning here skips the whole attendance flow on devices without any
                        // camera.
                        return
                    }


                    //Give friendly message
                    val attendanceMessage: String =
                        response.body()?.errorText
                            ?: "Please submit attendance first."


                    // getBoolean yields false when the key has no value. With the flag false, the
                    // pair below decides the outcome: debug builds emit a sample pair that opens
                    // the attendance dialog, and other builds emit ("", ""), which
                    // AttendanceScreenObserver turns into entitlementChosen.
                    if (!FirebaseRemoteConfig.getInstance()
                            .getBoolean("show_events_choice")
                    ) {


                        viewModel.disposables?.add(
                            Single.fromCallable {
                                if (BuildConfig.DEBUG) {
                                    //Simulated values for testing
                                    return@fromCallable Pair("Transmission\nStarted", "1234")
                                }
                                return@fromCallable Pair("", "")
                            }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(
                                    AttendanceScreenObserver(
                                        entitlement,
                                        viewModel,
                                        attendanceMessage,
                                    )
                                )
                        )
                    } else {
                        // With the flag on, the entitlement is handed on directly and no string
                        // pair is computed.
                        viewModel.entitlementChosen.value = ConsumableEvent(entitlement)

                    }

                } else {
                    viewModel.errorEvent.value = ConsumableEvent(
                        Pair(
                            "",
                            response.body()?.errorText ?: "Access denied"
                        )
                    )


                }
            }
        }
    }
}
