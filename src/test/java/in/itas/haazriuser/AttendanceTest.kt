/*
 * Robolectric tests of the attendance screens: the Attendance tab's event list, the regular MPG
 * form and the Sant Superman form. Each test signs in through AppTest, opens MpgAttendanceActivity
 * for an MPG and event, fills in its fields and checks what the server records under a key built
 * from form type, MPG, the second id and today's date. A photo is added by playing each step in
 * turn: the form starts the picker, the picker starts a camera capture, the test writes a JPEG to
 * the capture's output URI and hands each result back by hand. Fragments are found by walking
 * every fragment manager, and tabs by scanning the window for its single TabLayout.
 */
package `in`.itas.haazriuser

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import `in`.itas.haazriuser.activity.ImagePickerActivity
import `in`.itas.haazriuser.activity.MpgAttendanceActivity
import `in`.itas.haazriuser.fragments.MpgRegularAttendanceFragment
import `in`.itas.haazriuser.fragments.MpgSantSuAttendanceFragment
import `in`.itas.haazriuser.prefs.SessionPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AttendanceTest : AppTest() {

    /**
     * Takes the first fragment of type T anywhere in the activity's fragment tree, child managers
     * included; first() throws if none is attached yet.
     */
    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T =
        fragments(activity.supportFragmentManager).filterIsInstance<T>().first()

    private fun Fragment.field(id: Int): EditText = requireView().findViewById(id)
    /**
     * Null when the TextInputLayout shows no error, so a passing field compares as null rather
     * than an empty string.
     */
    private fun Fragment.error(id: Int): String? = requireView().findViewById<TextInputLayout>(id).error?.toString()

    /** "+ Add" opens the picker, whose camera takes a photo; Done hands it back to the form. */
    private fun addPhoto(form: FragmentActivity, fragment: Fragment) {
        // Granted before the click, since the picker goes on to request the camera capture that is
        // checked below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        click(fragment.requireView(), "+ Add")
        // The form's request is kept so its intent can start the picker here and later route the
        // picker's result back to the form.
        val pick = shadowOf(form).nextStartedActivityForResult
        val picker = launch(ImagePickerActivity::class.java, pick.intent).get()
        val capture = shadowOf(picker).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The photo is written where the capture's EXTRA_OUTPUT URI points, as a camera app would;
        // 3000 by 2400 at quality 95 gives the large source that the upload check later finds
        // scaled.
        app.contentResolver.openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use {
            Bitmap.createBitmap(3000, 2400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        // RESULT_OK for the capture makes the picker load the written file; waiting for R.id.image
        // to show confirms it did.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null)
        await { picker.findViewById<android.view.View>(R.id.image).isShown }
        shadowOf(picker).clickMenuItem(R.id.action_done)
        await { picker.isFinishing }
        // Robolectric does not pass one activity's result to another, so the picker's result code
        // and intent are relayed to the form here.
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * single() throws unless the window holds exactly one TabLayout; the tabs come back in display
     * order.
     */
    private fun tabs(form: FragmentActivity) = views(form.window.decorView).filterIsInstance<TabLayout>().single()
        .let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!! } }

    /**
     * Selects the tab, waits for its fragment to have a view, then waits for the UID field to be
     * filled so later reads see a loaded form.
     */
    private fun santSu(form: FragmentActivity): MpgSantSuAttendanceFragment {
        tabs(form).first { it.text == "Sant Superman" }.select()
        await { fragments(form.supportFragmentManager).any { it is MpgSantSuAttendanceFragment && it.view != null } }
        return fragment<MpgSantSuAttendanceFragment>(form).also { f -> await { f.field(R.id.edtUid).text.isNotEmpty() } }
    }

    /**
     * The attendance keys checked below end with this date in ISO form, so they match only if the
     * app keys records by the same calendar day.
     */
    private val today = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Kolkata"))

    /**
     * Opens the form for MPG mpg (default "7"), with "101" as the second id and "Morning Satsang"
     * as the event name.
     */
    private fun form(mpg: String = "7") = launch(MpgAttendanceActivity::class.java, MpgAttendanceActivity.createIntent(app, mpg, "101", "Morning Satsang")).get()

    @Test
    fun attendanceTabListsTodaysEventsOrItsEmptyState() {
        val main = tab("Attendance", signIn())
        await { texts(main.window.decorView).containsAll(listOf("Morning Satsang", "Evening Satsang")) }

        // Empties MPG 7's events in the server's data, so the refresh that follows gets none and
        // the tab must switch to linEmpty.
        server.data().getAsJsonObject("mpgs").getAsJsonObject("7").add("events", JsonArray())
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_refresh)
        await { main.findViewById<android.view.View>(R.id.linEmpty).isShown }
    }

    @Test
    fun regularFormValidatesSubmitsAndReadsBack() {
        signIn()
        val form = form()
        val regular = fragment<MpgRegularAttendanceFragment>(form)
        // The UID is filled from the signed-in user, 1001 being signIn's default.
        await { regular.field(R.id.edtUid).text.toString() == "1001" }
        assertEquals("Agra Central", regular.field(R.id.edtBranch).text.toString())
        // With no record yet, the day's Haazri breakup fills the form.
        await { regular.field(R.id.edtInitGents).text.toString() == "12" && regular.field(R.id.edtTotalChild).text.toString() == "6" }

        regular.field(R.id.edtInitGents).setText("10")
        regular.field(R.id.edtTotalGents).setText("5")
        // Total 5 against 10 initiated breaks the rule that a total is at least its initiated
        // count.
        assertEquals("Total gents count can't be less than initiated gents", regular.error(R.id.inpTotalGents))
        regular.field(R.id.edtTotalGents).setText("501")
        // 501 is rejected as out of range, while 12 below is accepted.
        assertEquals("Please enter a valid value", regular.error(R.id.inpTotalGents))
        regular.field(R.id.edtTotalGents).setText("12")
        regular.field(R.id.edtInitLadies).setText("8")
        regular.field(R.id.edtTotalLadies).setText("9")
        regular.field(R.id.edtTotalChild).setText("3")
        regular.field(R.id.edtSewa).setText("Cleaning")
        val submit = regular.requireView().findViewById<android.view.View>(R.id.btnSubmit)
        // The counts are valid here, so only the missing photo keeps submit off.
        assertFalse("a photo is needed", submit.isEnabled)
        addPhoto(form, regular)
        await { submit.isEnabled }
        // A total below its initiated count keeps submit off.
        regular.field(R.id.edtTotalGents).setText("5")
        assertFalse(submit.isEnabled)
        regular.field(R.id.edtTotalGents).setText("12")
        // Ladies total 7 below their 8 initiated also turns submit off; 9 turns it back on.
        regular.field(R.id.edtTotalLadies).setText("7")
        assertFalse(submit.isEnabled)
        regular.field(R.id.edtTotalLadies).setText("9")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // Waiting for the record under "MPG|7|101|" plus today's date confirms the submit reached
        // the server.
        await { "MPG|7|101|$today" in server.attendance }
        assertEquals(10, server.attendance.getValue("MPG|7|101|$today").get("num_initiated").asInt)
        // The photo went up as the picker's compressed copy.
        val upload = server.uploads.entries.single()
        assertEquals("7/101", upload.key.substringBeforeLast("/"))
        // The upload decodes 1500 px wide, half the 3000 px photo written in addPhoto.
        assertEquals(1500, BitmapFactory.decodeByteArray(upload.value, 0, upload.value.size).width)

        // A second form for the same MPG and event reads the saved record, so the submitted 10 and
        // Cleaning show instead of the breakup's 12.
        val again = fragment<MpgRegularAttendanceFragment>(form())
        await { again.field(R.id.edtInitGents).text.toString() == "10" }
        assertEquals("Cleaning", again.field(R.id.edtSewa).text.toString())

        // Opened without an event name, the form has no title.
        val unnamed = launch(MpgAttendanceActivity::class.java, MpgAttendanceActivity.createIntent(app, "7", "101", "").apply { removeExtra("event_name") }).get()
        // The extra is removed rather than left empty, so the blank title comes from a missing
        // name.
        assertEquals("", unnamed.supportActionBar!!.title.toString())
    }

    @Test
    fun santSuFormChecksCountsAfterConfirmAndSubmits() {
        signIn()
        val activity = form()
        // User 1001 on MPG 7 gets both forms, in this order.
        assertEquals(listOf("MPG / Station", "Sant Superman"), tabs(activity).map { it.text.toString() })
        val santSu = santSu(activity)
        assertEquals("1001", santSu.field(R.id.edtUid).text.toString())
        // settle gives any autofill time to finish; an empty phase 1 field afterwards shows none
        // happened.
        settle()
        assertEquals("autofill is off", "", santSu.field(R.id.edtPhase1Supermen).text.toString())
        val submit = santSu.requireView().findViewById<android.view.View>(R.id.btnSubmit)
        // Phase 4 gets 501, an out-of-range value, but no error is expected yet.
        listOf(R.id.edtPhase1Supermen to "4", R.id.edtPhase2Supermen to "3", R.id.edtPhase3Supermen to "2", R.id.edtPhase4Supermen to "501")
            .forEach { (id, value) -> santSu.field(id).setText(value) }
        assertFalse(submit.isEnabled)
        santSu.requireView().findViewById<CheckBox>(R.id.chkBox).isChecked = true
        // Counts are checked only once chkBox is ticked: the 501 error appears only now.
        assertEquals("Please enter a valid value", santSu.error(R.id.inpEdtPhase4Superman))
        assertFalse(submit.isEnabled)
        // Replacing 501 with 1 clears the error, and submit turns on.
        santSu.field(R.id.edtPhase4Supermen).setText("1")
        assertTrue(submit.isEnabled)
        // Confirmed counts are locked, all four of them.
        assertEquals(listOf(false, false, false, false), listOf(R.id.edtPhase1Supermen, R.id.edtPhase2Supermen, R.id.edtPhase3Supermen, R.id.edtPhase4Supermen).map { santSu.field(it).isEnabled })
        submit.performClick()
        await { "SANTSU|7|101|$today" in server.attendance }
        // Phase one's 4 is stored under num_ph_one_supermen.
        assertEquals(4, server.attendance.getValue("SANTSU|7|101|$today").get("num_ph_one_supermen").asInt)
    }

    @Test
    fun aSantSuOwnerAloneGetsItsTabAutofilledWhenTheSettingIsOn() {
        signIn("1003")
        // commit() writes synchronously, so the setting is in place before the form reads it.
        SessionPrefs.getPrefs(app).edit().putBoolean("haazri_autofill", true).commit()
        val activity = form("8")
        // For user 1003 on MPG 8, only the Sant Superman tab is offered.
        assertEquals(listOf("Sant Superman"), tabs(activity).map { it.text.toString() })
        val santSu = santSu(activity)
        // Phases 1 and 4 fill with 4 and 1 from the server's data, without any typing.
        await { santSu.field(R.id.edtPhase1Supermen).text.toString() == "4" && santSu.field(R.id.edtPhase4Supermen).text.toString() == "1" }
        assertTrue("Autofilled from Haazri" in texts(santSu.requireView()))
    }
}
