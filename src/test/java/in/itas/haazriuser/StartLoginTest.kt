/*
 * Robolectric tests for start-up, sign-in, session tokens and logout. They check what exists right
 * after start (the alerts channel, one enqueued work request, the database), where the phone and
 * TV splash screens route with and without a session, the blocked-version update dialog, the login
 * form and LoginViewModel, token refresh on the networking client, and how forced and explicit
 * logout clear stored state. Routing is checked mostly through the next started activity's intent
 * rather than by running the new screen.
 */
package `in`.itas.haazriuser

import android.app.NotificationManager
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import `in`.itas.haazriuser.activity.LoginActivity
import `in`.itas.haazriuser.activity.MainActivity
import `in`.itas.haazriuser.activity.SplashActivity
import `in`.itas.haazriuser.activity.TvMainActivity
import `in`.itas.haazriuser.activity.TvSplashActivity
import com.google.android.material.tabs.TabLayout
import `in`.itas.haazriuser.database.AppDatabase
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.prefs.ApiPrefs
import `in`.itas.haazriuser.prefs.FcmPrefs
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.utils.AccountUtils
import `in`.itas.haazriuser.utils.WhitelistedURLs
import `in`.itas.haazriuser.viewmodel.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class StartLoginTest : AppTest() {

    @Test
    fun appStartsWithChannelsWorkerAndDatabase() {
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
        assertTrue(app.getString(R.string.transmission_alerts_notification_channel_id) in channels)
        val work = WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
        // Exactly one work request is enqueued at start.
        assertEquals(1, work.size)
        assertNotNull(AppDatabase.instance)
    }

    @Test
    fun splashWithoutSessionOpensLogin() {
        launch(SplashActivity::class.java)
        // Without a session the splash must hand over to LoginActivity.
        await { nextStarted()?.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun splashWithSessionOpensMain() {
        signIn()
        launch(SplashActivity::class.java)
        await { nextStarted()?.component?.className == MainActivity::class.java.name }
    }

    @Test
    fun tvSplashWithSessionOpensTheTvTabsWhoseAccountPageLogsOut() {
        // The TV path signs in member 1001, whose id the Account tab is then expected to show.
        logIn("1001")
        launch(TvSplashActivity::class.java)
        await { nextStarted()?.component?.className == TvMainActivity::class.java.name }
        val tv = launch(TvMainActivity::class.java).get()
        val tabs = tv.findViewById<TabLayout>(R.id.tabLayout)
        // The TV tabs are exactly Home and Account, in that order.
        assertEquals(listOf("Home", "Account"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        await { tv.findViewById<android.view.View>(R.id.txtLogout)?.isShown == true }
        assertTrue("1001" in texts(tv.window.decorView))
        tv.findViewById<android.view.View>(R.id.txtLogout).performClick()
        await { nextStarted()?.component?.className == LoginActivity::class.java.name }
        assertNull(SessionPrefs.getSessionId(app))
    }

    @Test
    fun blockedVersionShowsUpdateDialogWhoseButtonsWork() {
        // An empty entry is skipped, and the list goes on to this build.
        remoteConfig("blocked_versions" to "210,,211")
        // Play Core logs each update request it is asked for; with no store on this device it answers an error.
        fun updateRequests() = ShadowLog.getLogs().count { it.tag == "PlayCore" && "AppUpdateService" in it.msg }
        // Each pass opens a new splash and compares against the dialog count taken before it, so
        // the second pass checks a newly shown dialog and not the first.
        for (button in listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE)) {
            val shown = ShadowDialog.getShownDialogs().size
            val splash = launch(SplashActivity::class.java).get()
            await { ShadowDialog.getShownDialogs().size > shown }
            val asked = updateRequests()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            // The positive button must produce a new Play Core update request in the log; after
            // the negative one the looper is only settled for 300.
            if (button == AlertDialog.BUTTON_POSITIVE) await { updateRequests() > asked } else settle(300)
            // Only the negative button finishes the splash; the positive one leaves it open.
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE, splash.isFinishing)
        }
        // Neither button starts another activity.
        assertNull(nextStarted())
    }

    @Test
    fun loginStoresSessionAndOpensSplash() {
        val login = launch(LoginActivity::class.java).get()
        // secondInput takes the member id and firstInput a date as the password, matching the
        // username and password errors below; clicking firstLabel submits the form.
        login.binding.secondInput.setText("1001")
        login.binding.firstInput.setText("1990-08-01")
        login.binding.firstLabel.performClick()
        await { login.isFinishing }
        assertEquals(SplashActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("1001", SessionPrefs.getPrefs(app).getString("member_uid", null))
        assertNotNull(SessionPrefs.getPrefs(app).getString("session_id", null))
    }

    @Test
    fun emptyFieldsShowBothErrorsAndRefusedLoginShowsItsMessage() {
        val login = launch(LoginActivity::class.java).get()
        login.binding.firstLabel.performClick()
        assertEquals("Username can't be empty", login.binding.secondInput.error)
        assertEquals("Password can't be empty", login.binding.firstInput.error)
        // With both fields empty no login is attempted, so the screen's view model has no result.
        assertNull(login.adminLoginViewModel.loginResult.value)

        // A separate view model tries a wrong password for member 1001, away from any screen.
        val model = LoginViewModel(app)

        model.username = "1001"
        model.handleLogin("1990-01-01")
        await { model.loginResult.value != null }
        // The result is unwrapped with consume(); first false means refused, and second holds the
        // message shown to the user.
        val result = model.loginResult.value!!.consume()!!
        assertFalse(result.first)
        assertTrue(result.second!!.startsWith("Invalid username or password"))
        assertNull(SessionPrefs.getSessionId(app))
    }

    @Test
    fun staleTokenIsRefreshedOnceAndKept() {
        signIn()
        // Clearing the server's tokens makes the stored token stale, so the call must refresh it
        // exactly once and still end with 200.
        server.secureTokens.clear()
        val refreshes = requests("napi/getSecureToken")
        val response = Networking.getInstance().userService.fetchUserEntitlements().execute()
        assertEquals(200, response.code())
        assertEquals(refreshes + 1, requests("napi/getSecureToken"))
        assertEquals(server.secureTokens.values.single(), ApiPrefs.token)
        // The new token must be both in memory and in the api_prefs file under token_id.
        assertEquals(ApiPrefs.token, app.getSharedPreferences("api_prefs", 0).getString("token_id", null))
        // Tokens go to the listed hosts only, not to another host whose address names one.
        assertTrue(WhitelistedURLs.isWhitelistedUrl(server.base() + "/napi/getUserEntitlements"))
        assertFalse(WhitelistedURLs.isWhitelistedUrl("https://www.example.org/read?from=127.0.0.1"))
    }

    @Test
    fun revokedSessionLogsOutEverySessionScreen() {
        val main = signIn()
        server.revokeSessions("1001")
        // The 401 response itself sets off the forced logout: main finishes and LoginActivity
        // starts with is_forced_logout true.
        assertEquals(401, Networking.getInstance().userService.fetchUserEntitlements().execute().code())
        await { main.isFinishing }
        val login = nextStarted()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("is_forced_logout", false))
        // The session id is cleared after the screen change, hence the wait instead of a direct
        // check.
        await { SessionPrefs.getPrefs(app).getString("session_id", null) == null }
    }

    @Test
    fun logoutClearsSessionTopicsDatabaseAndPlayer() {
        signIn()
        // commit() writes the subscribed flag at once, so the check after logout shows that logout
        // cleared it.
        FcmPrefs.getPrefs().edit().putBoolean(FcmPrefs.KEY_HAS_SUBSCRIBED, true).commit()
        // An entitlement row exists after sign-in, so its absence later shows that logout emptied
        // the database.
        assertNotNull(offMain { AppDatabase.instance!!.userDao().getEntitlementWithNameSync("Morning Transmission") })
        var done = false
        // logout reports completion through the callback; the checks below run only after it
        // fires.
        AccountUtils.logout { done = true }
        await { done }
        assertNull(SessionPrefs.getSessionId(app))
        assertFalse(FcmPrefs.isSubscribed())
        assertNull(offMain { AppDatabase.instance!!.userDao().getEntitlementWithNameSync("Morning Transmission") })
        // The stop request that follows logout targets AudioPlayerService.
        assertEquals("in.itas.haazriuser.service.AudioPlayerService", shadowOf(app).nextStoppedService.component!!.className)
    }
}
