package `in`.itas.haazriuser

import android.graphics.RectF
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.model.LinkTapEvent
import com.shockwave.pdfium.PdfDocument
import `in`.itas.haazriuser.activity.CalendarDetailActivity
import `in`.itas.haazriuser.activity.MainActivity
import `in`.itas.haazriuser.activity.NwBeagleActivity
import `in`.itas.haazriuser.activity.ui.multimediaplayer.WebviewActivity
import `in`.itas.haazriuser.fragments.FragmentActionHandler
import `in`.itas.haazriuser.fragments.PdfViewerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MediaPdfTest : AppTest() {

    private fun pdf(main: MainActivity): PdfViewerFragment {
        await { fragments(main.supportFragmentManager).any { it is PdfViewerFragment && it.view?.findViewById<PDFView>(R.id.pdfView)?.pageCount == 3 } }
        return fragments(main.supportFragmentManager).filterIsInstance<PdfViewerFragment>().first()
    }

    @Test
    fun pdfIsDownloadedOnceThenReadFromTheCache() {
        val url = pdf(tab("Book", signIn("1002"))).requireArguments().getString("PDF_URL")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PdfViewerFragment().apply { arguments = bundleOf("PDF_URL" to url) }).commitNow()
        await { host.findViewById<PDFView>(R.id.pdfView).pageCount == 3 }
        assertEquals(1, requests("files/book.pdf"))
    }

    @Test
    fun eachLinkKindOpensItsScreen() {
        val fragment = pdf(tab("Book", signIn("1002")))
        fun tap(uri: String) = FragmentActionHandler(fragment, 0).handleLinkEvent(LinkTapEvent(0f, 0f, 0f, 0f, RectF(), PdfDocument.Link(RectF(), null, uri)))
        val opened = mapOf(
            "https://api.app-backend.example/dyn/notes" to NwBeagleActivity::class.java,
            "https://api.service.example/calendar/2026-12-16" to CalendarDetailActivity::class.java,
            "https://example.org/page" to WebviewActivity::class.java)
        for ((uri, screen) in opened) {
            tap(uri)
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            assertTrue(intent.extras!!.keySet().map { intent.extras!!.getString(it) }.any { it != null && uri.endsWith(it) })
        }
        tap("mailto:someone")
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue("Unable to handle link" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun anEmptyVideoUrlClosesAfterItsMessage() {
        server.data().getAsJsonObject("features").getAsJsonObject("video").addProperty("abs_url", "")
        val main = tab("Video", signIn("1002"))
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue("Invalid video url" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { main.isFinishing }
    }
}
