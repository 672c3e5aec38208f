/*
 * Ties the tabs_updated broadcast to MainActivity.setupTabs through a one-shot RxJava Single that
 * moves from the io scheduler to the main thread.
 */
package `in`.itas.haazriuser.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import `in`.itas.haazriuser.ScreenDispatcher
import androidx.lifecycle.Lifecycle
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class TabsUpdatedReceiver(private val activity: MainActivity) : BroadcastReceiver() {

    // Runs the check in the background and rebuilds the tabs when it reports true
    override fun onReceive(context: Context, intent: Intent) {
        val completable: Single<*> = Single.fromCallable(ScreenDispatcher(activity, 0))
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<Any?>() {
            // Failures are dropped, leaving the current tabs as they are.
            override fun onError(throwable: Throwable) {}
            override fun onSuccess(success: Any) {
                // The callable's result must be a Boolean; any other type fails this cast.
                if ((success as Boolean)) {
                    // Skips activities that are finishing or not yet created, since setupTabs
                    // touches the binding.
                    if (!activity.isFinishing && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        activity.setupTabs()
                    }
                }
            }
        })
    }
}
