/*
 * Robolectric tests for the settings screen and push messaging. settings signs in, opens the
 * Settings tab and returns the activity with its SettingsFragment once the fragment has a view.
 * The switch test builds FcmCompletionListener objects by hand around each callback type and
 * completes them with finished or failed Tasks, so results are checked without Firebase: flags in
 * FcmPrefs, switch states, dialogs and notification channels. Other tests give FcmMessagingService
 * built RemoteMessages, click preferences and read the intents they start, and run SyncTasks
 * through a test worker after writing a token into Firebase's store by reflection.
 */
package `in`.itas.haazriuser

import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import androidx.preference.Preference
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import `in`.itas.haazriuser.activity.LoginActivity
import `in`.itas.haazriuser.activity.ui.multimediaplayer.WebviewActivity
import android.app.ProgressDialog
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import `in`.itas.haazriuser.activity.MainActivity
import `in`.itas.haazriuser.fragments.AlarmSubscribeCallback
import `in`.itas.haazriuser.fragments.AlarmUnsubscribeCallback
import `in`.itas.haazriuser.fragments.SettingsFragment
import `in`.itas.haazriuser.fragments.SubscribeCallback
import `in`.itas.haazriuser.fragments.UnsubscribeCallback
import `in`.itas.haazriuser.prefs.FcmPrefs
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.tasks.SyncTasks
import `in`.itas.haazriuser.utils.FcmCompletionListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors

class SettingsPushTest : AppTest() {

    private fun settings(): Pair<MainActivity, SettingsFragment> {
        val main = tab("Settings", signIn())
        await { fragments(main.supportFragmentManager).any { it is SettingsFragment && it.view != null } }
        return main to fragments(main.supportFragmentManager).filterIsInstance<SettingsFragment>().first()
    }

    /**
     * Ids of every channel registered with the app's NotificationManager, used to check that a
     * callback created one.
     */
    private fun channels() = app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }

    @Test
    fun switchResultsReachTheirCallbacks() {
        val (main, fragment) = settings()
        // One successful Task reused for every completion below; a null result is what a finished
        // Task of Void carries.
        val done = Tasks.forResult<Void>(null)
        // With no topic held, switching off completes at once and its progress dialog goes.
        assertTrue(fragment.statusPref!!.callChangeListener(false))
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed())
        val progress = ProgressDialog(main).apply { show() }
        // The callback runs on success, must dismiss the progress dialog it was handed, and must
        // set both the stored flag and the switch.
        FcmCompletionListener(SubscribeCallback(progress, fragment), 1).onComplete(done)
        assertTrue(shadowOf(progress).hasBeenDismissed())
        assertTrue(FcmPrefs.isSubscribed())
        assertTrue(fragment.statusPref!!.isChecked)
        // A result that comes after the settings screen has gone is only stored.
        FcmCompletionListener(SubscribeCallback(ProgressDialog(main), SettingsFragment()), 1).onComplete(done)
        FcmCompletionListener(AlarmUnsubscribeCallback(ProgressDialog(main), SettingsFragment()), 2).onComplete(done)

        // The alarm subscription must also create the alarm notification channel besides checking
        // its switch.
        FcmCompletionListener(AlarmSubscribeCallback(ProgressDialog(main), fragment), 4).onComplete(done)
        assertTrue(FcmPrefs.isAlarmNotificationEnabled())
        assertTrue(fragment.alarmPref!!.isChecked)
        assertTrue(app.getString(R.string.transmission_alarm_notification_channel_id) in channels())

        // A failed Task leaves the subscribed flag unchanged and, once the looper settles, shows
        // an AlertDialog.
        FcmCompletionListener(UnsubscribeCallback(ProgressDialog(main), fragment), 0).onComplete(Tasks.forException(Exception("offline")))
        assertTrue(FcmPrefs.isSubscribed())
        settle(200)
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing)

        // The same unsubscribe callback on a successful Task does clear the flag.
        FcmCompletionListener(UnsubscribeCallback(ProgressDialog(main), fragment), 0).onComplete(done)
        assertFalse(FcmPrefs.isSubscribed())
    }

    @Test
    fun offlineSwitchIsRefusedAndAutofillIsStored() {
        val (_, fragment) = settings()
        val status = fragment.statusPref!!.isChecked
        // With no active network the change listener returns false, which androidx.preference
        // treats as refusing the new value, so the switch keeps its state.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(fragment.statusPref!!.callChangeListener(!status))
        assertEquals(status, fragment.statusPref!!.isChecked)

        // The autofill switch does not need the network: its change is accepted and written to
        // SessionPrefs under haazri_autofill.
        val autofill = fragment.findPreference<androidx.preference.SwitchPreferenceCompat>("notification_haazri_attendance")!!
        assertTrue(autofill.callChangeListener(true))
        assertTrue(SessionPrefs.getPrefs(app).getBoolean("haazri_autofill", false))
    }

    @Test
    fun notificationMessagePostsAndDataMessageReachesHome() {
        // The remote config flag is set before sign-in, and the home screen must already show the
        // transmission text before messages arrive.
        remoteConfig("show_notification_msg_appopen" to true)
        val main = signIn()
        await { "Transmission Started" in texts(main.window.decorView) }
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()

        // The gcm.n. keys are Firebase's notification-message fields; the body must become the
        // text of the notification posted on the alerts channel.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.body", "Satsang at 6 pm") }))
        val channel = app.getString(R.string.transmission_alerts_notification_channel_id)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = notifications.allNotifications.single { it.channelId == channel }
        assertEquals("Satsang at 6 pm", posted.extras.getString("android.text"))
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        // Each of two notifications still opens the app when tapped.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.body", "Satsang at 7 pm") }))
        // Drains every intent started so far, so only those from the two taps below are counted.
        while (nextStarted() != null) continue
        notifications.allNotifications.filter { it.channelId == channel }.forEach { it.contentIntent.send() }
        // Two MainActivity intents, one for each notification, show that the second notification's
        // content intent does not replace the first.
        assertEquals(List(2) { MainActivity::class.java.name }, generateSequence { nextStarted() }.map { it.component!!.className }.toList())

        // A data-only message carrying esatsang_notif_text must reach the open home screen.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").addData("esatsang_notif_text", "Transmission ends at 7").build())
        await { "Transmission ends at 7" in texts(main.window.decorView) }
    }

    @Test
    fun toneFaqsEmailAndMenuLogoutOpenTheirScreens() {
        val (main, fragment) = settings()
        // Clicks the preference with the given key and returns the intent it started; fails if
        // none was started.
        fun tap(key: String): Intent {
            fragment.findPreference<Preference>(key)!!.performClick()
            return nextStarted()!!
        }
        tap("notification_tone").let {
            // The tone entry opens the system settings page for the alerts channel, identified by
            // its channel id extra.
            assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, it.action)
            assertEquals(app.getString(R.string.transmission_alerts_notification_channel_id), it.getStringExtra(Settings.EXTRA_CHANNEL_ID))
        }
        tap("faqs").let {
            assertEquals(WebviewActivity::class.java.name, it.component!!.className)
            assertEquals("https://api.service.example/faq.html", it.getStringExtra(WebviewActivity.EXTRA_URL))
        }
        tap("email").let { assertEquals(Intent.ACTION_SENDTO to "mailto:contact@mail.example", it.action to it.dataString) }

        // Logout from the options menu waits on its confirm dialog; only the positive button leads
        // to LoginActivity and a cleared session id.
        shadowOf(main).clickMenuItem(R.id.action_logout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { nextStarted()?.component?.className == LoginActivity::class.java.name }
        assertNull(SessionPrefs.getSessionId(app))
    }

    @Test
    fun workerSendsTheStoredPushTokenOnce() {
        signIn()
        // The token Firebase keeps for this app (firebase-iid's store), as it is after a registration.
        val options = FirebaseApp.getInstance().options
        FirebaseInstanceId.getInstance()
        val store = FirebaseInstanceId::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        // saveToken is looked up with five String parameters; the token written, push-token-1, is
        // the value the worker must send for member 1001.
        store.javaClass.getMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }
            .invoke(store, "", options.gcmSenderId, "*", "push-token-1", app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString())
        val worker = TestWorkerBuilder.from(app, SyncTasks::class.java, Executors.newSingleThreadExecutor()).build()
        assertTrue(offMain { worker.doWork() } is ListenableWorker.Result.Success)
        assertEquals("push-token-1", server.pushIds["1001"])
        // A second run still succeeds, yet the server sees only one setPNID call, so a token
        // already sent is not sent again.
        assertTrue(offMain { worker.doWork() } is ListenableWorker.Result.Success)
        assertEquals(1, requests("napi/setPNID"))
    }
}
