/*
 * Robolectric tests for the Book and Video tabs. Each test signs in a member, opens a tab, then
 * waits on view or player state and counts server requests. The pdf helper is the shared entry
 * point for the book tests: it returns the PdfViewerFragment only after its PDFView reports three
 * pages, so callers can read arguments or links without racing the load. Link taps are sent
 * straight through the viewer's private callbacks instead of by touch, and each resulting intent
 * is read with nextStarted.
 */
package `in`.itas.haazriuser

import android.graphics.RectF
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.Callbacks
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.github.barteksc.pdfviewer.model.LinkTapEvent
import com.shockwave.pdfium.PdfDocument
import `in`.itas.haazriuser.activity.CalendarDetailActivity
import `in`.itas.haazriuser.activity.MainActivity
import `in`.itas.haazriuser.activity.NwBeagleActivity
import `in`.itas.haazriuser.activity.ui.multimediaplayer.WebviewActivity
import `in`.itas.haazriuser.fragments.PdfViewerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MediaPdfTest : AppTest() {

    private fun pdf(main: MainActivity): PdfViewerFragment {
        // The wait needs a PDFView with three pages, not just an attached fragment, so the
        // document is decoded before anyone reads its links or arguments.
        await { fragments(main.supportFragmentManager).any { it is PdfViewerFragment && it.view?.findViewById<PDFView>(R.id.pdfView)?.pageCount == 3 } }
        return fragments(main.supportFragmentManager).filterIsInstance<PdfViewerFragment>().first()
    }

    @Test
    fun pdfIsDownloadedOnceThenReadFromTheCache() {
        // A book whose settings name no default page still opens.
        server.data().getAsJsonObject("features").getAsJsonObject("pdf").getAsJsonArray("data").remove(0)
        // A second, bare activity hosts another PdfViewerFragment with the same PDF_URL. The
        // request count of one at the end shows that the second load did not fetch the file again.
        val url = pdf(tab("Book", signIn("1002"))).requireArguments().getString("PDF_URL")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PdfViewerFragment().apply { arguments = bundleOf("PDF_URL" to url) }).commitNow()
        await { host.findViewById<PDFView>(R.id.pdfView).pageCount == 3 }
        assertEquals(1, requests("files/book.pdf"))
    }

    @Test
    fun theBooksLinksOpenTheirScreensWhichLoadTheirUrls() {
        val pdfView = pdf(tab("Book", signIn("1002"))).requireView().findViewById<PDFView>(R.id.pdfView)
        // A tap on a link reaches the viewer's callbacks, which hand it to the fragment's link handler.
        val callbacks = PDFView::class.java.getDeclaredField("callbacks").apply { isAccessible = true }.get(pdfView) as Callbacks
        // The event's coordinates and rect are zeros; the test relies only on the link the event
        // carries.
        fun tap(link: PdfDocument.Link) = callbacks.callLinkHandler(LinkTapEvent(0f, 0f, 0f, 0f, RectF(), link))
        // single() requires exactly one link on each of the three pages, and each tap must start
        // an activity; the list keeps page order, so index 0 is page one.
        val opened = (0 until 3).map { page -> tap(pdfView.getLinks(page).single()); nextStarted()!! }
        assertEquals(listOf(NwBeagleActivity::class.java, CalendarDetailActivity::class.java, WebviewActivity::class.java).map { it.name },
            opened.map { it.component!!.className })
        assertEquals("2026-12-16", opened[1].getStringExtra("date_str"))
        // Launching with the captured intent starts the screen with the extras the link handler
        // put there, as a real tap would.
        val screen = launch(NwBeagleActivity::class.java, opened[0]).get()
        await { "News from the satsang" in texts(screen.window.decorView) }
        val web = launch(WebviewActivity::class.java, opened[2]).get()
        // The web screen must load the URL carried by the third page's link.
        assertEquals("https://www.example.org/reading", shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        // A mailto link is not one the handler opens, so the test waits for an alert instead of a
        // started activity.
        tap(PdfDocument.Link(RectF(), null, "mailto:someone"))
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue("Unable to handle link" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun videoTabLoadsItsStreamAndPlays() {
        val main = tab("Video", signIn("1002"))
        await { main.findViewById<PlayerView>(R.id.vodVideoView)?.player?.playbackState == Player.STATE_READY }
        val player = main.findViewById<PlayerView>(R.id.vodVideoView).player!!
        // Duration is in milliseconds; a READY state with this length shows that the stream's
        // playlist was parsed.
        assertEquals(6000, player.duration)
        player.play()
        await { player.isPlaying }
        // A positive count for the first segment shows that playback fetched media, not just the
        // playlist.
        assertTrue(requests("media/talk/segment0.mp3") > 0)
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
