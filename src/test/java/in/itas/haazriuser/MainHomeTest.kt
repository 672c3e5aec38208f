/*
 * Tests of MainActivity's bottom tabs and home screen as driven by the server's user data: tab
 * titles follow the user's features, sync stores roles and MPG id in session prefs, and the home
 * list shows entitlements, status and attendance. Several tests edit a user's JSON mid-test, then
 * call onStart or click again, so the app fetches the changed data. The entitlement test walks the
 * event dialog, the attendance screen and the player in the order the app starts them, relaying
 * the activity result by hand.
 */
package `in`.itas.haazriuser

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import `in`.itas.haazriuser.activity.GenericActivity
import `in`.itas.haazriuser.activity.MainActivity
import `in`.itas.haazriuser.activity.MultimediaPlayerActivity
import `in`.itas.haazriuser.nonproguard.Features
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.ui.home.AbsentQuestionsActivity
import `in`.itas.haazriuser.utils.FeatureUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainHomeTest : AppTest() {

    /**
     * Returns the live JSON object from the server's data; the tests edit it in place to change
     * later responses.
     */
    private fun user(uid: String): JsonObject =
        server.data().getAsJsonArray("users").map { it.asJsonObject }.first { it.get("uid").asString == uid }

    /**
     * Menu titles in menu order.
     */
    private fun titles(main: MainActivity) = (0 until main.binding.bottomNavigation.menu.size()).map { main.binding.bottomNavigation.menu.getItem(it).title.toString() }

    @Test
    fun tabsFollowFeaturesAndChangeWithTheServer() {
        val main = signIn()
        await { titles(main) == listOf("Home", "Attendance", "Profile", "News", "Settings") }
        // One pager page per tab.
        assertEquals(5, main.binding.viewPager.adapter!!.itemCount)
        // Menu ids are the hashCode of each item's second, as tab() in AppTest also uses; the
        // fifth item moves the pager to page 4.
        main.binding.bottomNavigation.selectedItemId = main.bottomViewHelper.items[4].second.hashCode()
        assertEquals(4, main.binding.viewPager.currentItem)
        // Back on a page other than the first is consumed and returns to page 0.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(0, main.binding.viewPager.currentItem)

        // Cuts the user's features to home and settings; calling onStart again syncs, and the menu
        // shrinks to those two tabs.
        user("1001").add("features", JsonArray().apply { add("home"); add("settings") })
        main.onStart()
        await { titles(main) == listOf("Home", "Settings") }
    }

    @Test
    fun genericActivityShowsOneFeaturesPage() {
        signIn()
        // With the DYN feature and rel_url "news", the activity shows the server's news page.
        val generic = launch(GenericActivity::class.java, Intent(app, GenericActivity::class.java).putExtra("generic_feature", Features.DYN)
            .putExtra("name", "news").putExtra("type", "dyn").putExtra("rel_url", "news")).get()
        await { "News from the satsang" in texts(generic.window.decorView) }
    }

    @Test
    fun syncStoresTheResponseAndDropsUnknownRoles() {
        signIn()
        // valueOf throws on a name outside Roles, so this also shows unknown roles were dropped
        // before storing.
        assertEquals(setOf(FeatureUtils.Roles.USER, FeatureUtils.Roles.MPG_OWNER, FeatureUtils.Roles.SANTSU_OWNER),
            SessionPrefs.getPrefs(app).getStringSet("roles", null)!!.map { FeatureUtils.Roles.valueOf(it) }.toSet())
        // The MPG id comes from the same sync.
        assertEquals("7", SessionPrefs.getPrefs(app).getString("mpg_id", null))
    }

    @Test
    fun homeListsEntitlementsStatusAndMaxAttendance() {
        val main = signIn()
        await { texts(main.window.decorView).containsAll(listOf("Morning Transmission", "Zoom Satsang", "Transmission Started", "Max attendance today: 35")) }
    }

    @Test
    fun nullMaxAttendanceHidesItsCard() {
        // With the server's attendance cleared before sign-in, settle gives the card time to
        // appear if it were going to.
        server.attendance.clear()
        val main = signIn()
        await { "Morning Transmission" in texts(main.window.decorView) }
        settle()
        assertTrue(texts(main.window.decorView).none { it.startsWith("Max attendance") })
    }

    @Test
    fun choosingAnEntitlementTakesEachBranch() {
        val main = signIn()
        await { "Morning Transmission" in texts(main.window.decorView) }

        // 1003: the member chooses the event, fills in attendance, and the stream plays.
        click(main.window.decorView, "Morning Transmission")
        // The first dialog lists the events; choosing one brings an AlertDialog whose positive
        // button leads to AbsentQuestionsActivity.
        await { ShadowDialog.getLatestDialog()?.isShowing == true && "Morning Satsang" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Morning Satsang")
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // peek leaves the intent queued, so the next line can take it to launch the attendance
        // screen.
        await { shadowOf(main).peekNextStartedActivity()?.component?.className == AbsentQuestionsActivity::class.java.name }
        val attendance = launch(AbsentQuestionsActivity::class.java, shadowOf(main).nextStartedActivity).get()
        attendance.findViewById<View>(R.id.btnMarkAttendance).performClick()
        await { attendance.isFinishing }
        // Relaying the attendance screen's result code lets the main screen go on to start the
        // player.
        shadowOf(main).receiveResult(attendance.intent, shadowOf(attendance).resultCode, null)
        val player = shadowOf(main).nextStartedActivity
        assertEquals(MultimediaPlayerActivity::class.java.name, player.component!!.className)
        // The player's extras carry the stream path.
        assertTrue(player.extras.toString().contains("/live/morning/index.m3u8"))

        // Enabled once attendance is recorded: it plays at once.
        click(main.window.decorView, "Morning Transmission")
        await { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(MultimediaPlayerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Zoom: its meeting URL goes to the phone's browser.
        click(main.window.decorView, "Zoom Satsang")
        await { shadowOf(main).peekNextStartedActivity() != null }
        // The Zoom entitlement opens ACTION_VIEW on the server base plus /zoom.html.
        shadowOf(main).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW to server.base() + "/zoom.html", it.action to it.dataString) }

        // Refused: the server's text is shown.
        user("1001").add("entitlements", JsonArray().apply { add("Morning Transmission") })
        // Zoom Satsang is now missing from the user's entitlements, so this click gets the
        // server's refusal text in a dialog.
        click(main.window.decorView, "Zoom Satsang")
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true && "You do not have access to this transmission" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
    }
}
