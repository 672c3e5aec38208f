/*
 * Responds to changes of three settings preferences and to logout from the settings screen. For
 * kinds 0 and 2 it shows a progress dialog and hands it to a callback while the Firebase topic
 * subscription changes, and when offline it flips the switch back and shows a no-internet dialog.
 * For kind 1 it writes the autofill flag straight into session prefs. The Boolean returned from
 * onPreferenceChange tells the Preference whether to keep the new value.
 */
package `in`.itas.haazriuser.fragments

import android.app.ProgressDialog
import android.content.Intent
import androidx.preference.Preference
import com.google.firebase.messaging.FirebaseMessaging
import `in`.itas.haazriuser.BaseUtils
import `in`.itas.haazriuser.activity.LoginActivity
import `in`.itas.haazriuser.prefs.FcmPrefs
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.utils.AccountUtils
import `in`.itas.haazriuser.utils.FcmCompletionListener
import `in`.itas.haazriuser.utils.FcmUtils

/**
 * kind picks the preference being handled: 0 is the status switch, 1 is autofill, and any other
 * value is the alarm switch.
 */
class SettingsChangeListener(
    val fragment: SettingsFragment,
    val kind: Int
) :
    Preference.OnPreferenceChangeListener, AccountUtils.LogoutListener {

    /**
     * Nothing happens when the fragment is detached; otherwise the host activity is finished and
     * the login screen is started.
     */
    override fun onLogout() {
        with(fragment) {
            if (activity != null) {
                activity?.finish()
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
    }

    override fun onPreferenceChange(p: Preference, isEnabled: Any?): Boolean {
        when (kind) {
            0 -> {
                return with(this.fragment) {
                    // This stays false when there is no context, the device is offline or the new
                    // value is not a Boolean, so the preference keeps its old value.
                    var isPreferenceChanged = false
                    val appContext = context
                    appContext?.let {
                        if (BaseUtils.isNetworkAvailable(it)) {
                            if (isEnabled is Boolean) {
                                // The dialog and the fragment are handed to the subscription
                                // callback.
                                val progressDialog =
                                    ProgressDialog.show(
                                        it,
                                        "Updating ...", "Updating your preference"
                                    )
                                if (isEnabled) {
                                    // Turning status on enables only the tone preference; turning
                                    // it off disables both tone and alarm.
                                    tonePref?.isEnabled = true
                                    FcmUtils.FirebaseManager.subscribeToBroadcast(
                                        SubscribeCallback(
                                            progressDialog,
                                            this
                                        )
                                    )
                                } else {
                                    tonePref?.isEnabled = false
                                    alarmPref?.isEnabled = false
                                    FcmUtils.FirebaseManager.subscribeByPrefs(
                                        UnsubscribeCallback(
                                            progressDialog,
                                            this
                                        )
                                    )
                                }
                                // The change is accepted right away while the topic request is
                                // still running.
                                isPreferenceChanged = true
                            }
                        } else {
                            // Offline, the change is rejected and the status switch gets the
                            // opposite of the requested value.
                            statusPref?.isChecked = !(isEnabled as Boolean)
                            showNoInternetDialog()
                        }
                    }
                    return isPreferenceChanged
                }
            }
            1 -> {
                if (isEnabled is Boolean)
                    this.fragment.context?.let {
                        // The flag is written with commit(), so it is stored before this method
                        // returns.
                        val sharedPref = SessionPrefs.getPrefs(it)
                        with(sharedPref.edit()) {
                            putBoolean("haazri_autofill", isEnabled)
                            commit()
                        }

                    }
                // Autofill returns true even when the context is null or the value is not a
                // Boolean.
                return true

            }
            else -> {
                return with(this.fragment) {
                    var isPreferenceChanged = false
                    val appContext = context
                    appContext?.let {
                        if (BaseUtils.isNetworkAvailable(it)) {
                            if (isEnabled is Boolean) {
                                val progressDialog =
                                    ProgressDialog.show(
                                        it,
                                        "Updating ...", "Updating your preference"
                                    )
                                // Turning the alarm on disables the tone preference.
                                if (isEnabled) {
                                    tonePref?.isEnabled = false
                                    val callback = AlarmSubscribeCallback(
                                        progressDialog,
                                        this
                                    )
                                    // When already subscribed to the plain broadcast topic, it
                                    // first unsubscribes from it (tag 3); otherwise it subscribes
                                    // to the alarm topic directly (tag 4).
                                    if (FcmPrefs.isSubscribed()) {
                                        FirebaseMessaging.getInstance().unsubscribeFromTopic("esatsang_broadcast")
                                            .addOnCompleteListener(FcmCompletionListener(callback, 3))
                                    } else {
                                        FirebaseMessaging.getInstance().subscribeToTopic("esatsang_broadcast_alarm")
                                            .addOnCompleteListener(FcmCompletionListener(callback, 4))
                                    }

                                } else {
                                    tonePref?.isEnabled = true
                                    val callback = AlarmUnsubscribeCallback(
                                        progressDialog,
                                        this
                                    )
                                    // Turning the alarm off leaves only the alarm topic and
                                    // enables tone again.
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic("esatsang_broadcast_alarm")
                                        .addOnCompleteListener(FcmCompletionListener(callback, 5))
                                }
                                isPreferenceChanged = true
                            }
                        } else {
                            // Offline, the alarm switch is set back to the opposite of the
                            // requested value; a non-Boolean value would throw here.
                            alarmPref?.isChecked = !(isEnabled as Boolean)
                            showNoInternetDialog()
                        }

                    }
                    return isPreferenceChanged
                }
            }
        }

    }

}
