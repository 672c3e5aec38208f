/*
 * Ends a user's session. logout runs clearSession on a background pool and then reports back on
 * the main thread. clearSession wipes the session, API, sync and first-use preference files
 * together with their static fields. It also unsubscribes FCM topics, empties every database
 * table, evicts the HTTP cache and stops the audio player service.
 */
package in.itas.haazriuser.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.itas.haazriuser.UserApplication;
import in.itas.haazriuser.database.AppDatabase;
import in.itas.haazriuser.networking.Networking;
import in.itas.haazriuser.prefs.ApiPrefs;
import in.itas.haazriuser.prefs.FcmPrefs;
import in.itas.haazriuser.prefs.FtuePrefs;
import in.itas.haazriuser.prefs.SessionPrefs;
import in.itas.haazriuser.service.AudioPlayerService;

public class AccountUtils {

    public interface LogoutListener {
        void onLogout();
    }

    public static void logout(@Nullable final LogoutListener logoutListener) {
        // Created up front so the listener always runs on the main looper, whichever thread calls
        // logout.
        final Handler handler = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            clearSession();

            // The listener is posted only after clearSession returns, so it sees the cleared
            // state.
            if (logoutListener != null) {
                handler.post(() -> logoutListener.onLogout());
            }
        });
    }

    /**
     * Blocks the calling thread: every preference clear uses commit, and Room's clearAllTables may
     * not run on the main thread.
     */
    @WorkerThread
    public static void clearSession() {
        Context app = UserApplication.app;

        //Session Preferences: Session, Roles and all
        SessionPrefs.getPrefs(app).edit().clear().commit();
        SessionPrefs.sessionId = null;
        SessionPrefs.mpgId = null;
        SessionPrefs.roles = null;
        SessionPrefs.memberUid = null;
        SessionPrefs.mpgBranch = null;
        SessionPrefs.mpgGrpName = null;
        SessionPrefs.mpgInchUid = null;
        SessionPrefs.mpgEmail = null;
        SessionPrefs.playbackImageUrl = null;
        SessionPrefs.name = null;
        SessionPrefs.branch = null;

        // Api Preferences
        app.getApplicationContext().getSharedPreferences("api_prefs", 0).edit().clear().commit();
        ApiPrefs.apiKey = null;
        ApiPrefs.token = null;

        // Sync info
        app.getApplicationContext().getSharedPreferences("sync_tag", 0).edit().clear().commit();
        SessionPrefs.idCardStr = null;
        final SharedPreferences.Editor editor = SessionPrefs.getPrefs(app).edit();
        editor.putString("idcard_str", null);
        editor.commit();
        SessionPrefs.sessionId = null;
        final SharedPreferences.Editor one = SessionPrefs.getPrefs(app).edit();
        one.putString("session_id", null);
        one.commit();
        // Nulls the cached features and removes the stored "features_str" entry.
        SessionPrefs.saveFeatures(app, null);

        // Ftue: First time user experience
        app.getApplicationContext().getSharedPreferences("ftue_prefs", 0).edit().clear().commit();
        FtuePrefs.ftueFlags.clear();

        // The topics are unsubscribed while the FCM prefs still say which ones are subscribed.
        FcmUtils.FirebaseManager.subscribeByPrefs(null);
        FcmPrefs.Companion.getPrefs().edit().clear().commit();

        // This intent is used only by stopService at the end.
        final Intent playerService
                = new Intent(app, AudioPlayerService.class);

        AppDatabase.Companion.getInstance().clearAllTables();

        // A cache failure is reported to Crashlytics instead of being thrown, so the player
        // service is still stopped.
        try {
            Networking.Companion.getInstance()
                    .client.cache().evictAll();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        app.stopService(playerService);
    }

}
