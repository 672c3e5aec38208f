/*
 * Tests of the Profile tab's ID card, the member detail screen, and screens that only show their
 * layout text. The card's QR code is read back from the ImageView's bitmap with ZXing and compared
 * with the expected payload. The error case is set up by editing a user's features in the server's
 * data before signing in.
 */
package `in`.itas.haazriuser

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonPrimitive
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import `in`.itas.haazriuser.activity.IdcardActivity
import `in`.itas.haazriuser.fragments.NotesDetailFragment
import `in`.itas.haazriuser.ui.home.NoticesFragment
import `in`.itas.haazriuser.ui.notifications.NotificationsFragment
import `in`.itas.haazriuser.ui.person.PersonDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class IdCardTest : AppTest() {

    /**
     * Copies the pixels row by row, with the width as stride, into ZXing's luminance source; the
     * hybrid binarizer builds the bit matrix QRCodeReader decodes, and decode throws if it finds
     * no code.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun cardShowsNameBranchAndADecodableQrCode() {
        val main = tab("Profile", signIn("1001"))
        await { main.findViewById<TextView>(R.id.txtPersonName)?.text?.toString() == "Asha Verma" }
        assertEquals("Agra Central", main.findViewById<TextView>(R.id.txtBranch).text.toString())
        val qr = main.findViewById<ImageView>(R.id.imgQrcode)
        await { qr.drawable is BitmapDrawable }
        val bitmap = (qr.drawable as BitmapDrawable).bitmap
        assertEquals("IDCARD-1001-AGRA-CENTRAL", decode(bitmap))
    }

    @Test
    fun aMemberWithoutACardSeesTheErrorAndRetries() {
        // Sets the second user's fifth feature to "profile" before sign-in, so 1002 gets a Profile
        // tab; the test then expects its error view.
        server.data().getAsJsonArray("users")[1].asJsonObject.getAsJsonArray("features").set(4, JsonPrimitive("profile"))
        val main = tab("Profile", signIn("1002"))
        await { main.findViewById<android.view.View>(R.id.linError)?.isShown == true }
        // The count before the retry; the wait below needs it to grow, so the retry must make a
        // new getUserDetails call that again ends in the error.
        val fetched = requests("napi/getUserDetails")
        main.findViewById<android.view.View>(R.id.btnRetry).performClick()
        await { requests("napi/getUserDetails") > fetched && main.findViewById<android.view.View>(R.id.linError).isShown }
    }

    @Test
    fun memberDetailShowsTheFetchedMember() {
        signIn()
        // The theme is set before setup so the layout inflates with it; a bare AppCompatActivity
        // hosts the fragment outside MainActivity's tabs.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PersonDetailFragment()).commitNow()
        await { host.findViewById<TextView>(R.id.txtName)?.text?.toString()?.contains("Asha") == true }
        // The member's own photo is fetched for the avatar.
        await { requests("images/member.png") == 1 }
    }

    @Test
    fun screensNothingOpensShowWhatTheirCodeSets() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // Each fragment replaces the last one in android.R.id.content, and its visible texts must
        // be exactly its one string.
        for ((fragment, text) in listOf(NotificationsFragment() to "This is notifications Fragment", NoticesFragment() to "Notices", NotesDetailFragment.newInstance("1") to "Notes")) {
            host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            assertEquals(listOf(text), texts(fragment.requireView()))
        }
        assertEquals(listOf("ID card"), texts(launch(IdcardActivity::class.java).get().findViewById(android.R.id.content)))
    }
}
