/*
 * Sets up process-wide services when the app starts. onCreate stores the application and device id
 * in the companion, sets up crash reporting and a global Rx error handler, and installs a Picasso
 * instance that downloads through the shared networking client. It then replaces scheduled work
 * with an hourly sync and sets up remote config, the database, analytics and notification
 * channels.
 */
package `in`.itas.haazriuser

import android.app.Application
import android.os.Build
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import `in`.itas.haazriuser.database.AppDatabase
import `in`.itas.haazriuser.helper.FirebaseHelper
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.prefs.FcmPrefs
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.tasks.SyncTasks
import `in`.itas.haazriuser.utils.NotificationUtils
import io.reactivex.plugins.RxJavaPlugins
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class UserApplication : Application() {

    /**
     * This block runs when the Application object is constructed, so the native library is loaded
     * before onCreate.
     */
    init {
        System.loadLibrary("native_lib_utils")
    }

    override fun onCreate() {
        super.onCreate()

        app = this
        UserApplication.deviceId = Utils.getDeviceId(this)

        val sessionId = SessionPrefs.getMemberUid(this)
        // The Crashlytics user id is set only when a member uid is stored.
        if (sessionId != null) {
            FirebaseCrashlytics.getInstance().setUserId(sessionId)
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Errors that Rx cannot deliver to a subscriber go to Crashlytics as non-fatal reports
        // instead of being thrown on the calling thread.
        RxJavaPlugins.setErrorHandler(
                FunctionAdapter<Throwable> {
                        throwable -> FirebaseCrashlytics.getInstance().recordException(throwable)
                })

        val client = Networking.getInstance().client
        val downloader = OkHttp3Downloader(client)
        val picasso = Picasso.Builder(this).downloader(downloader).build()
        // setSingletonInstance throws if a singleton already exists, so that case is recorded
        // instead of crashing startup.
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Cancelling first leaves a single hourly SyncTasks request. Plain enqueue does not
        // deduplicate, so without this each launch would add another periodic request.
        WorkManager
                .getInstance(this)
                .cancelAllWork()

        val workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val periodicWorkRequest = PeriodicWorkRequestBuilder<SyncTasks>(1, TimeUnit.HOURS)
                .setConstraints(workConstraints)
                .build()


        WorkManager
                .getInstance(this)
                .enqueue(Collections.singletonList(periodicWorkRequest))


        FirebaseHelper(this)
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(2))
                .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.config_default)
        firebaseRemoteConfig.fetchAndActivate()

        AppDatabase.initialize(this)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        firebaseAnalytics.setUserId(Utils.getDeviceId(this))

        BeagleSetup().init(this)

        // Notification channels exist only from Android 8.0. The alarm channel is created only
        // when alarm notifications are enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils.createNotificationChannel(this)
            if (FcmPrefs.isAlarmNotificationEnabled()) {
                NotificationUtils.createAlarmNotificationChannel(this)
            }
        }

    }

    companion object {

        val executor: ExecutorService = Executors.newFixedThreadPool(5)
        /**
         * These lateinit fields are set in onCreate, and reading them earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: Application
        lateinit var firebaseAnalytics: FirebaseAnalytics
        lateinit var deviceId: String
    }

}
