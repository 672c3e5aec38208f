/*
 * Lets the user take a photo with the camera or pick one from the gallery, shows it in a crop view
 * and returns the saved crop to the caller. At startup it reads the picker choice, requests any
 * missing permissions, then opens a chooser dialog, the camera or the gallery. onActivityResult
 * records either a content Uri or the camera's output file, and loadImage decodes it off the main
 * thread. Tapping Done crops the image, saves it on an io thread and returns its path under
 * "image_location". outputFile, imageUri and pickerOptions survive recreation through the
 * saved-state bundle, and a finishing activity deletes outputFile and disposes pending work.
 */
package `in`.itas.haazriuser.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface

import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.theartofdev.edmodo.cropper.CropImageView

import app.ui.listeners.BitmapLoader
import app.ui.listeners.ImagePickerCancelListener

import `in`.itas.haazriuser.DialogClickHandler
import `in`.itas.haazriuser.EmitterTask
import `in`.itas.haazriuser.Optional
import `in`.itas.haazriuser.R

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.File

class ImagePickerActivity : BaseSessionActivity() {
    /**
     * Chooses what launchPicker opens: CAPTURE goes straight to the camera, GALLERY to the system
     * picker, and ALL first asks the user in a dialog.
     */
    enum class ImagePickerOptions {
        CAPTURE,
        GALLERY,
        ALL
    }

    lateinit var toolbar: Toolbar
    lateinit var progressBar: ProgressBar
    lateinit var cropImageView: CropImageView
    /**
     * File the camera writes into; it is cleared when a gallery image is chosen, so loadImage can
     * tell the two sources apart, and it is deleted when the activity finishes.
     */
    var outputFile: File? = null
    var currentBitmap: Bitmap? = null
    var disposables: CompositeDisposable? = null
    /**
     * Content Uri from the gallery pick; it is set to null after a camera capture.
     */
    var imageUri: Uri? = null
    var pickerOptions: ImagePickerOptions? = null
    /**
     * Single.create runs its source again on every subscribe, so these fields can be reused for
     * each load. Loader 0 is subscribed when imageUri is set, and loader 1 when only outputFile is
     * set.
     */
    val fileBitmapSingle: Single<Bitmap> = Single.create(BitmapLoader(this, 0))
    val uriBitmapSingle: Single<Bitmap> = Single.create(
        BitmapLoader(
            this,
            1
        )
    )

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_picker)
        toolbar = findViewById(R.id.toolbar)
        findViewById<AppBarLayout>(R.id.appBar)
        progressBar = findViewById(R.id.progressBar)
        cropImageView = findViewById(R.id.image)
        disposables = CompositeDisposable()
        val permissionList = ArrayList<String>()
        // Intent extras are read first. A saved state then overrides them, and if the saved state
        // lacks "image_options" the choice becomes null and falls back to ALL below.
        val bundle = intent
        if (bundle != null) {
            val extras = intent.extras
            val serializable = extras?.getSerializable("image_options")
            if (serializable is ImagePickerOptions) {
                pickerOptions = serializable
            }
        }
        if (savedInstanceState != null) {
            val serializable = savedInstanceState.getSerializable("image_options")
            pickerOptions = if (serializable is ImagePickerOptions) {
                serializable
            } else {
                null
            }
        }
        if (pickerOptions == null) {
            pickerOptions = ImagePickerOptions.ALL
        }
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("Image")
        // The camera permission is always required, while storage read is only requested below API
        // 33, where READ_EXTERNAL_STORAGE still grants access to images.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // With any permission missing, startup stops here and onRequestPermissionsResult (code
        // 642) launches the picker once the user answers, so the saved-state restore below runs
        // only when every permission was already held.
        if (permissionList.size > 0) {
            ActivityCompat.requestPermissions(this, permissionList.toTypedArray(), 642)
            return
        }
        if (savedInstanceState == null) {
            launchPicker()
        } else {
            // Recreation restores the camera file and gallery Uri saved by onSaveInstanceState and
            // reloads the image, without opening the picker again.
            if (!TextUtils.isEmpty(savedInstanceState.getString("file_abs_path"))) {
                outputFile = File(savedInstanceState.getString("file_abs_path"))
            }
            imageUri = savedInstanceState.getParcelable("file_uri_path")
            loadImage()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_image, menu)
        // Done is shown only while currentBitmap is non-null; invalidateOptionsMenu after a load
        // makes this run again.
        menu.findItem(R.id.action_done).setVisible(
            currentBitmap != null
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        if (id == R.id.action_done) {
            Toast.makeText(this, "Please wait ...", Toast.LENGTH_LONG).show()
            // Disabling the item stops repeated taps from starting several saves while one is
            // running.
            item.isEnabled = false
            // The crop is taken on the main thread; only the save runs on the io scheduler.
            val bitmap = cropImageView.croppedImage
            val saveSingle = Single.create(
                EmitterTask(
                    1,
                    this,
                    bitmap
                )
            ).map { it as Optional<*> }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val observer: DisposableSingleObserver<Optional<*>> =
                object : DisposableSingleObserver<Optional<*>>() {
                    override fun onSuccess(result: Optional<*>) {
                        // An empty result finishes without calling setResult, so the caller gets
                        // the default RESULT_CANCELED.
                        if (!result.isEmpty) {
                            val intent = Intent()
                            intent.putExtra("image_location", (result.getValue() as File).absolutePath)
                            setResult(RESULT_OK, intent)
                        }
                        item.isEnabled = true
                        finish()
                    }

                    override fun onError(e: Throwable) {
                        Toast.makeText(this@ImagePickerActivity, "Some Error occurred!", Toast.LENGTH_LONG).show()
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // Done can be tried again after a failed save.
                        item.isEnabled = true
                    }
                }
            saveSingle.subscribe(observer)
            // Keeping the observer in disposables lets onDestroy cancel a save that is still
            // running.
            disposables!!.add(observer)
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Cleanup only happens when the activity is really going away; on a configuration change
        // the file and Uri are still needed by the restore in onCreate.
        if (isFinishing) {
            if (outputFile != null) {
                outputFile!!.delete()
            }
            if (disposables != null) {
                if (!disposables!!.isDisposed) {
                    disposables!!.dispose()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 642) {
            // An empty grantResults array, as delivered when the request is interrupted, counts as
            // denied; otherwise every permission in the request must be granted.
            var granted = grantResults.isNotEmpty()
            if (granted) {
                for (grantResult in grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false
                        break
                    }
                }
            }
            if (granted) {
                launchPicker()
            } else {
                Toast.makeText(
                    this, "Can't work without permission(s)",
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }
        }
    }

    fun launchPicker() {
        // With ALL, the dialog lists gallery then camera, and cancelling it is passed to
        // ImagePickerCancelListener.
        if (pickerOptions == ImagePickerOptions.ALL) {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle("Select Action")
            val options = arrayOf<CharSequence>(
                "Select photo from gallery",
                "Capture photo from camera"
            )
            dialog.setItems(options, DialogClickHandler(this, 1))
            dialog.setOnCancelListener(ImagePickerCancelListener(this))
            dialog.show()
        } else if (pickerOptions == ImagePickerOptions.CAPTURE) launchCamera() else if (pickerOptions == ImagePickerOptions.GALLERY) {
            val intent = Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            // Request code 562 marks a gallery result in onActivityResult.
            startActivityForResult(intent, 562)
        }
    }

    fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Prefers the app's external pictures directory and falls back to the internal cache when
        // external storage is unavailable. The file name is the current time in milliseconds plus
        // ".png", so each capture gets a new file.
        var currentFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (currentFile == null) currentFile = cacheDir
        outputFile = if (currentFile != null) {
            File(
                currentFile,
                System.currentTimeMillis()
                    .toString() + ".png"
            )
        } else null
        // The authority packageName + ".provider" must match the FileProvider declared for this
        // app, and getUriForFile throws if the file lies outside the provider's configured paths.
        val uri = FileProvider.getUriForFile(
            this, packageName + ".provider", outputFile!!
        )
        if (uri != null) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // Request code 632 marks a camera result; the camera writes straight into outputFile,
            // so no data is read from the returned intent.
            startActivityForResult(
                takePictureIntent, 632
            )
        } else Toast.makeText(this, "Some error occurred!", Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Backing out of the camera or gallery closes the whole picker.
        if (resultCode == RESULT_CANCELED) {
            finish()
            return
        }
        if (currentBitmap != null) {
            currentBitmap!!.recycle()
        }
        currentBitmap = null
        when (requestCode) {
            // A gallery result sets the Uri and clears outputFile, and a camera result clears the
            // Uri, so loadImage picks the matching branch. A gallery result with null data leaves
            // both fields as they were.
            562 -> if (data != null) {
                imageUri = data.data
                outputFile = null
            }

            632 -> imageUri = null
        }
        // The progress bar stays visible until loadImage's observer calls showCropView on success
        // or failure.
        cropImageView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        loadImage()
    }

    fun loadImage() {
        // The Uri is checked first, so a gallery pick takes precedence over any leftover camera
        // file. With neither set nothing is loaded and the current views stay as they are.
        if (imageUri != null) {
            val observer = object : DisposableSingleObserver<Bitmap>() {
                override fun onSuccess(bitmap: Bitmap) {
                    showCropView()
                    cropImageView.setImageBitmap(bitmap)
                    invalidateOptionsMenu()
                }

                override fun onError(e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    // The crop view is shown even on failure, so the progress bar doesn't spin
                    // forever.
                    showCropView()
                    Toast.makeText(
                        this@ImagePickerActivity,
                        "Some error occurred!",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
            fileBitmapSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            disposables!!.add(observer)
        } else if (outputFile != null) {
            val observer = object : DisposableSingleObserver<Bitmap>() {
                override fun onSuccess(bitmap: Bitmap) {
                    showCropView()
                    cropImageView.setImageBitmap(bitmap)
                    invalidateOptionsMenu()
                }

                override fun onError(e: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    showCropView()
                    Toast.makeText(
                        this@ImagePickerActivity,
                        "Some error occurred!",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
            uriBitmapSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            disposables!!.add(observer)
        }
    }

    fun showCropView() {
        cropImageView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * These keys match the ones onCreate reads back, and each is written only when its value is
     * non-null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (outputFile != null) {
            outState.putString("file_abs_path", outputFile!!.absolutePath)
        }
        if (imageUri != null) {
            outState.putParcelable("file_uri_path", imageUri)
        }
        if (pickerOptions != null) {
            outState.putSerializable("image_options", pickerOptions)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        // Decodes the file and turns it upright according to its EXIF orientation
        @JvmStatic
        fun decodeRotatedBitmap(path: String?): Bitmap? {
            // Returns the decoded image turned upright, or null when decoding, reading EXIF or
            // rotating fails. A null path makes File(path) throw, which is caught and gives null.
            val bitmap: Bitmap?
            val orientation: Int
            try {
                bitmap = BitmapFactory.decodeFile(path)
                val file = File(path)
                val exif = ExifInterface(file.absolutePath)
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                return null
            }
            try {
                // Only the three rotation tags are handled; normal, flipped and transposed
                // orientations return the bitmap as decoded. If decodeFile returned null for a
                // rotated tag, bitmap!! throws, which is caught and gives null.
                val rotatedBitmap: Bitmap? = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(
                        bitmap!!,
                        270
                    )

                    ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(
                        bitmap!!,
                        180
                    )

                    ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(
                        bitmap!!,
                        90
                    )

                    else -> null
                }
                // After a rotation the original is recycled to free its memory, since only the
                // rotated copy is returned.
                return if (rotatedBitmap != null) {
                    bitmap!!.recycle()
                    rotatedBitmap
                } else if (bitmap != null) {
                    bitmap
                } else null
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return null
        }

        /**
         * Builds a new bitmap through a rotation matrix, with filtering on for smoother pixels.
         * For 90 or 270 degrees width and height swap, so a 4000x3000 source gives a 3000x4000
         * result.
         */
        fun rotateBitmap(source: Bitmap, angle: Int): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(angle.toFloat())
            return Bitmap.createBitmap(
                source,
                0,
                0,
                source.width,
                source.height,
                matrix,
                true
            )
        }
    }
}
