/*
 * Ends an FCM unsubscribe request. It dismisses the progress dialog, shows the error dialog only
 * on failure, and in both cases calls updateUi so the switches match FcmPrefs.
 */
package `in`.itas.haazriuser.fragments

import android.app.ProgressDialog
import `in`.itas.haazriuser.utils.FcmUtils

internal class UnsubscribeCallback(
    private val dialog: ProgressDialog,
    private val fragment: SettingsFragment,
) : FcmUtils.CompletionCallback {

    override fun onComplete(isSuccessful: Boolean) {
        dialog.dismiss()
        if (!isSuccessful) {
            SettingsFragment.showErrorDialog(fragment)
        }
        fragment.updateUi()
    }
}
