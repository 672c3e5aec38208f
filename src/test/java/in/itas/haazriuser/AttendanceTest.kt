package `in`.itas.haazriuser

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import `in`.itas.haazriuser.activity.MpgAttendanceActivity
import `in`.itas.haazriuser.fragments.MpgRegularAttendanceFragment
import `in`.itas.haazriuser.fragments.MpgSantSuAttendanceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class AttendanceTest : AppTest() {

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T =
        fragments(activity.supportFragmentManager).filterIsInstance<T>().first()

    private fun Fragment.field(id: Int): EditText = requireView().findViewById(id)
    private fun Fragment.error(id: Int): String? = requireView().findViewById<TextInputLayout>(id).error?.toString()

    private fun photo(): String = File(app.cacheDir, "photo.jpg").also { file ->
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.path

    private val today = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Kolkata"))

    private fun form() = launch(MpgAttendanceActivity::class.java, MpgAttendanceActivity.createIntent(app, "7", "101", "Morning Satsang")).get()

    @Test
    fun attendanceTabListsTodaysEventsOrItsEmptyState() {
        val main = tab("Attendance", signIn())
        await { texts(main.window.decorView).containsAll(listOf("Morning Satsang", "Evening Satsang")) }

        server.data().getAsJsonObject("mpgs").getAsJsonObject("7").add("events", JsonArray())
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.action_refresh)
        await { main.findViewById<android.view.View>(R.id.linEmpty).isShown }
    }

    @Test
    fun regularFormValidatesSubmitsAndReadsBack() {
        signIn()
        val regular = fragment<MpgRegularAttendanceFragment>(form())
        await { regular.field(R.id.edtUid).text.toString() == "1001" }
        assertEquals("Agra Central", regular.field(R.id.edtBranch).text.toString())

        regular.field(R.id.edtInitGents).setText("10")
        regular.field(R.id.edtTotalGents).setText("5")
        assertEquals("Total gents count can't be less than initiated gents", regular.error(R.id.inpTotalGents))
        regular.field(R.id.edtTotalGents).setText("501")
        assertEquals("Please enter a valid value", regular.error(R.id.inpTotalGents))
        regular.field(R.id.edtTotalGents).setText("12")
        regular.field(R.id.edtInitLadies).setText("8")
        regular.field(R.id.edtTotalLadies).setText("9")
        regular.field(R.id.edtTotalChild).setText("3")
        regular.field(R.id.edtSewa).setText("Cleaning")
        val submit = regular.requireView().findViewById<android.view.View>(R.id.btnSubmit)
        assertFalse("a photo is needed", submit.isEnabled)
        @Suppress("DEPRECATION")
        regular.onActivityResult(673, Activity.RESULT_OK, Intent().putExtra("image_location", photo()))
        assertTrue(submit.isEnabled)
        submit.performClick()
        await { "MPG|7|101|$today" in server.attendance }
        assertEquals(10, server.attendance.getValue("MPG|7|101|$today").get("num_initiated").asInt)
        assertEquals("7/101", server.uploads.keys.single().substringBeforeLast("/"))

        val again = fragment<MpgRegularAttendanceFragment>(form())
        await { again.field(R.id.edtInitGents).text.toString() == "10" }
        assertEquals("Cleaning", again.field(R.id.edtSewa).text.toString())
    }

    @Test
    fun santSuFormChecksCountsAfterConfirmAndSubmits() {
        signIn()
        val activity = form()
        views(activity.window.decorView).filterIsInstance<com.google.android.material.tabs.TabLayout>().single().getTabAt(1)!!.select()
        await { fragments(activity.supportFragmentManager).any { it is MpgSantSuAttendanceFragment && it.view != null } }
        val santSu = fragment<MpgSantSuAttendanceFragment>(activity)
        await { santSu.field(R.id.edtUid).text.toString() == "1001" }
        val submit = santSu.requireView().findViewById<android.view.View>(R.id.btnSubmit)
        listOf(R.id.edtPhase1Supermen to "4", R.id.edtPhase2Supermen to "3", R.id.edtPhase3Supermen to "2", R.id.edtPhase4Supermen to "501")
            .forEach { (id, value) -> santSu.field(id).setText(value) }
        assertFalse(submit.isEnabled)
        santSu.requireView().findViewById<CheckBox>(R.id.chkBox).isChecked = true
        assertEquals("Please enter a valid value", santSu.error(R.id.inpEdtPhase4Superman))
        assertFalse(submit.isEnabled)
        santSu.field(R.id.edtPhase4Supermen).setText("1")
        assertTrue(submit.isEnabled)
        submit.performClick()
        await { "SANTSU|7|101|$today" in server.attendance }
        assertEquals(4, server.attendance.getValue("SANTSU|7|101|$today").get("num_ph_one_supermen").asInt)
    }
}
