package `in`.itas.haazriuser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import com.github.chrisbanes.photoview.PhotoView
import `in`.itas.haazriuser.activity.ImagePickerActivity
import `in`.itas.haazriuser.activity.ImageViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class ImagesTest : AppTest() {

    private fun jpeg(file: File, width: Int = 3000, height: Int = 2400) = file.also { f ->
        f.parentFile!!.mkdirs()
        f.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    @Test
    fun pickerReturnsACompressedCopyOfTheCapturedPhoto() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val picker = launch(ImagePickerActivity::class.java, Intent(app, ImagePickerActivity::class.java)
            .putExtra("image_options", ImagePickerActivity.ImagePickerOptions.CAPTURE)).get()
        val capture = shadowOf(picker).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        assertNotNull(capture.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT))
        val photo = jpeg(picker.outputFile!!)
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null)
        await { picker.findViewById<android.view.View>(R.id.image).isShown }
        shadowOf(picker).clickMenuItem(R.id.action_done)
        await { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = File(shadowOf(picker).resultIntent.getStringExtra("image_location")!!)
        assertTrue(result.length() > 0 && result != photo)
        assertEquals(1500, BitmapFactory.decodeFile(result.path).width)
    }

    @Test
    fun viewerShowsALocalFileAndLeavesWithoutOne() {
        val file = jpeg(File(app.cacheDir, "seen.jpg"), 64, 48)
        val viewer = launch(ImageViewerActivity::class.java, Intent(app, ImageViewerActivity::class.java)
            .putExtra("url", file.path).putExtra("is_local", true)).get()
        await { viewer.findViewById<PhotoView>(R.id.imgFullScreen).drawable is android.graphics.drawable.BitmapDrawable }

        val empty = launch(ImageViewerActivity::class.java).get()
        assertEquals("No Image url", ShadowToast.getTextOfLatestToast())
        await { empty.isFinishing }
    }
}
