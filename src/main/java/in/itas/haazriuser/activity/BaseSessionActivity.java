/*
 * Makes each subclass activity, while started, listen for a local "session_logout" broadcast. On
 * that broadcast it opens LoginActivity flagged as a forced logout and finishes itself. The
 * receiver is registered in onStart and removed in onStop, so broadcasts sent while the activity
 * is stopped are not seen.
 */
package in.itas.haazriuser.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import in.itas.haazriuser.BackgroundRunnable;

import java.lang.ref.WeakReference;

public abstract class BaseSessionActivity extends AppCompatActivity {

    public SessionReceiver sessionReceiver;

    @Override
    public void onStart() {
        super.onStart();
        sessionReceiver = new SessionReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                sessionReceiver,
                new IntentFilter("session_logout"));
    }

    @Override
    public final void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionReceiver);
        sessionReceiver = null;
        super.onStop();
    }

    public static class SessionReceiver extends BroadcastReceiver {

        /**
         * Held weakly so the receiver does not keep a finished activity alive. If the reference is
         * cleared, onReceive stops after queuing the background task.
         */
        public final WeakReference<Activity> activityRef;

        public SessionReceiver(@NonNull Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // This is queued before the activity check, so the BackgroundRunnable runs even when
            // the activity is gone.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new BackgroundRunnable(3));
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            loginIntent.putExtra("is_forced_logout", true);
            activity.startActivity(loginIntent);
            activity.finish();
        }

    }

}
