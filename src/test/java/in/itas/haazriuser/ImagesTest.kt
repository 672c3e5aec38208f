/*
 * Tests ImageViewerActivity with a JPEG written to the cache directory, whose image must load as a
 * bitmap, and with no extras, where it shows a toast and finishes.
 */
package `in`.itas.haazriuser

import android.content.Intent
import android.graphics.Bitmap
import com.github.chrisbanes.photoview.PhotoView
import `in`.itas.haazriuser.activity.ImageViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

class ImagesTest : AppTest() {

    /**
     * Creates parent directories, writes a blank bitmap of the given size as a JPEG, and returns
     * the same file.
     */
    private fun jpeg(file: File, width: Int = 3000, height: Int = 2400) = file.also { f ->
        f.parentFile!!.mkdirs()
        f.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    @Test
    fun viewerShowsALocalFileAndLeavesWithoutOne() {
        val file = jpeg(File(app.cacheDir, "seen.jpg"), 64, 48)
        val viewer = launch(ImageViewerActivity::class.java, Intent(app, ImageViewerActivity::class.java)
            .putExtra("url", file.path).putExtra("is_local", true)).get()
        await { viewer.findViewById<PhotoView>(R.id.imgFullScreen).drawable is android.graphics.drawable.BitmapDrawable }

        // Launched without extras, so the viewer has no url.
        val empty = launch(ImageViewerActivity::class.java).get()
        assertEquals("No Image url", ShadowToast.getTextOfLatestToast())
        await { empty.isFinishing }
    }
}
