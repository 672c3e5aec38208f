/*
 * Shows one image full screen in a zoomable PhotoView, loaded by Picasso either from a URL or,
 * when "is_local" is true, from a file path. The url and flag come from the saved state and then
 * from the intent, and both are written back on save so a recreated screen reloads the same image.
 */
package `in`.itas.haazriuser.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewbinding.ViewBindings

import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso

import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.databinding.ActivityImageViewerBinding

import java.io.File

class ImageViewerActivity : AppCompatActivity() {
    lateinit var binding: ActivityImageViewerBinding
    private var imageUrl: String? = null
    private var isLocal = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This builds the view binding by hand: it finds the PhotoView child, throws naming the
        // missing resource if it is absent, and casts the root to FrameLayout.
        val view = layoutInflater.inflate(R.layout.activity_image_viewer, null, false)
        val photoView = ViewBindings.findChildViewById<PhotoView>(view, R.id.imgFullScreen)
        if (photoView == null) {
            val resourceName = view.resources.getResourceName(R.id.imgFullScreen)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val layout = view as FrameLayout
        binding = ActivityImageViewerBinding(layout, photoView)
        setContentView(layout)
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState != null) {
            val savedUrl = savedInstanceState.getString("url")
            if (savedUrl != null) {
                imageUrl = savedUrl
                isLocal = savedInstanceState.getBoolean("is_local")
                loadImage()
            }
        }
        // The intent is read after the saved state and is still delivered on recreation, so when
        // both hold a url the intent's value wins and loadImage runs twice.
        val intent = intent
        if (intent != null) {
            val directUrl = intent.getStringExtra("url")
            if (directUrl != null) {
                imageUrl = directUrl
                isLocal = getIntent().getBooleanExtra("is_local", false)
                loadImage()
            }
        }
        if (imageUrl == null) {
            Toast.makeText(this, "No Image url", Toast.LENGTH_LONG).show()
            // Finishing is posted 500 ms later on the main looper instead of being called at once.
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, 500)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null url is saved as is, and getString then returns null, so onCreate skips the
        // saved-state load.
        outState.putString("url", imageUrl)
        outState.putBoolean("is_local", isLocal)
    }

    fun loadImage() {
        // The spinning drawable serves as the placeholder while Picasso loads, and a system error
        // icon replaces it if loading fails.
        val progressDrawable = CircularProgressDrawable(this)
        progressDrawable.setStrokeWidth(5f)
        progressDrawable.setCenterRadius(30f)
        progressDrawable.setColorSchemeColors(resources.getColor(R.color.accent))
        progressDrawable.start()
        if (!isLocal) {
            Picasso.get().load(imageUrl).placeholder(progressDrawable)
                .error(android.R.drawable.stat_notify_error)
                .into(binding.photoView, null)
        } else {
            // Only the local branch checks for null, because File() needs a non-null path.
            if (imageUrl != null) {
                Picasso.get().load(File(imageUrl!!)).placeholder(progressDrawable)
                    .error(android.R.drawable.stat_notify_error)
                    .into(binding.photoView, null)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
