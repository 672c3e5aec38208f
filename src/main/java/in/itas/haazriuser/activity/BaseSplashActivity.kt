/*
 * Runs the splash screen. On create it builds a SplashHelper, starts an in-app update lookup
 * through the Play update manager and queues a background task on the shared thread pool. On each
 * start it runs an emitter task on an IO thread and passes its result, on the main thread, to an
 * observer that also gets a UI continuation task. The helper's composite disposable holds that
 * subscription: it is replaced on every start and disposed on destroy. If the update flow comes
 * back with a non-OK result for the helper's request code, a dialog that cannot be cancelled asks
 * the user to update again.
 */
package `in`.itas.haazriuser.activity

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import `in`.itas.haazriuser.BackgroundRunnable
import `in`.itas.haazriuser.DialogClickHandler
import `in`.itas.haazriuser.EmitterTask
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.SplashHelper
import `in`.itas.haazriuser.SplashStartObserver
import `in`.itas.haazriuser.UiRunnable
import `in`.itas.haazriuser.helper.AppUpdateHelper
import app.update.AppUpdateListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

abstract class BaseSplashActivity : BaseActivity() {

    companion object {
        /**
         * Passed both to the update dialog's click handler and to the emitter task that runs on
         * start.
         */
        const val DEFAULT_FLAG = 0
    }

    abstract fun proceedToNextScreen()

    /**
     * Null until onCreate sets it, so every lifecycle method checks it first. Its appVersionCode
     * is also the request code matched in onActivityResult and is handed to the update listener.
     */
    @JvmField
    var splashHelper: SplashHelper? = null

    // Ask again when the in-app update flow was not completed
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val helper = splashHelper
        // A result with any other request code, or one that arrives before the helper exists, goes
        // straight to super without a dialog.
        if (helper != null && requestCode == helper.appVersionCode) {
            if (resultCode != Activity.RESULT_OK) {
                // No dialog is shown while the activity is finishing, because its window would be
                // torn down with it.
                if (!isFinishing) {
                    AlertDialog.Builder(this)
                        .setTitle("Update App!")
                        .setMessage("Please update the app. App updates contain new features, bug fixes and performance improvements.")
                        .setPositiveButton("Update", DialogClickHandler(helper, DEFAULT_FLAG))
                        .setNegativeButton("Cancel", null)
                        .setCancelable(false)
                        .show()
                }
            }
        }
        // super runs for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SplashActivity is skipped here; every other subclass gets the shared splash layout.
        if (this !is SplashActivity) {
            setContentView(R.layout.activity_splash)
        }
        this.splashHelper = SplashHelper()
        splashHelper!!.updateHelper = AppUpdateHelper(this)
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Only a successful lookup reaches the listener; no failure listener is attached.
        appUpdateInfoTask.addOnSuccessListener(
            AppUpdateListener(
                splashHelper!!.updateHelper!!,
                appUpdateManager,
                splashHelper!!.appVersionCode
            )
        )
        AsyncTask.THREAD_POOL_EXECUTOR.execute(BackgroundRunnable(2))
    }

    final override fun onDestroy() {
        super.onDestroy()
        if (splashHelper != null) {
            // Disposing cancels the pending start task, so its observer is not called after the
            // activity is destroyed.
            if (!splashHelper!!.compositeDisposable.isDisposed) {
                splashHelper!!.compositeDisposable.dispose()
            }
        }
    }

    final override fun onStart() {
        super.onStart()
        if (splashHelper != null) {
            // let does not change the receiver, so this is still the activity; the lambda never
            // uses the helper.
            val continueTask = splashHelper.let {
                UiRunnable(
                    this,
                    6
                )
            }
            // Replaced on every start, because a disposed CompositeDisposable would at once
            // dispose anything added to it. An earlier start's task is disposed first, so the
            // splash continues only once.
            splashHelper!!.compositeDisposable.dispose()
            splashHelper!!.compositeDisposable = CompositeDisposable()
            val single: Single<Any> = Single.create<Any>(
                EmitterTask(
                    DEFAULT_FLAG,
                    this,
                    splashHelper!!
                )
            )
            // subscribeOn runs the emitter on the io scheduler, and observeOn moves its result to
            // the main thread before the observer sees it.
            splashHelper!!.compositeDisposable.add(
                single
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(
                        SplashStartObserver(
                            splashHelper!!,
                            this,
                            continueTask
                        )
                    )
            )
        }
    }
}
