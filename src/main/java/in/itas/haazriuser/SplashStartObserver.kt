/*
 * Observer that turns a splash result code into the next step. The update code shows a blocking
 * dialog, but only while the activity is not finishing. The proceed code runs the runnable on the
 * calling thread. The run-on-UI code posts the runnable to the UI thread and finishes the
 * activity, and the login code opens LoginActivity and finishes. Any other value does nothing, and
 * errors are only reported to Crashlytics.
 */
package `in`.itas.haazriuser

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AlertDialog

import com.google.firebase.crashlytics.FirebaseCrashlytics

import `in`.itas.haazriuser.activity.LoginActivity

import io.reactivex.observers.DisposableSingleObserver

internal class SplashStartObserver(
    private val helper: SplashHelper,
    val activity: Activity,
    val runnable: Runnable
) : DisposableSingleObserver<Any>() {
    override fun onSuccess(resultCode: Any) {
        // resultCode is Any, so each check compares it to a boxed Int; a value that is not an Int
        // never matches.
        if (resultCode == helper.updateCode) {
            //Update dialog.
            if (!activity.isFinishing) {
                AlertDialog.Builder(activity)
                    .setTitle("Update")
                    .setMessage("This app will not work. Please update the app.")
                    .setCancelable(false)
                    .setPositiveButton("Update", DialogClickHandler(helper, 0))
                    .setNegativeButton("Cancel") { _, _ -> activity.finish() }
                    .create()
                    .show()
            }
        } else if (resultCode == helper.proceedCode) {
            runnable.run()
        } else if (resultCode == helper.runOnUiCode) {
            // finish() follows right after the post, and runOnUiThread runs the runnable at once
            // if already on the UI thread.
            activity.runOnUiThread(runnable)
            activity.finish()
        } else if (resultCode == helper.loginCode) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
        }
    }

    override fun onError(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
