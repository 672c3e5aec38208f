/*
 * Produces a Bitmap for an RxJava Single from the image held by an ImagePickerActivity. The mode
 * given at construction picks the source: a content URI or the activity's output file. The decoded
 * bitmap is stored as the activity's currentBitmap before it is emitted, so the matching imageUri
 * or outputFile must be set before subscription.
 */
package app.ui.listeners

import android.database.Cursor
import android.graphics.Bitmap
import android.provider.MediaStore
import `in`.itas.haazriuser.activity.ImagePickerActivity
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class BitmapLoader(private val activity: ImagePickerActivity, private val mode: Int) : SingleOnSubscribe<Bitmap> {
    override fun subscribe(emitter: SingleEmitter<Bitmap>) {
        emitter.run {
            // mode 0 loads from the content URI, any other mode from the output file
            when (mode) {
                0 -> {
                    val uri = activity.imageUri!!
                    val projection = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor: Cursor? = activity.contentResolver.query(uri, projection, null, null, null)
                    // When the media store returns a file path, the rotated decode is tried first,
                    // and the plain URI decode is used if it returns null. With no cursor or no
                    // row, only the URI decode is used.
                    val bitmap: Bitmap = if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(projection[0])
                        val picturePath = cursor.getString(columnIndex)
                        cursor.close()
                        ImagePickerActivity.decodeRotatedBitmap(picturePath)
                                ?: MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
                    } else {
                        cursor?.close()
                        MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
                    }
                    activity.currentBitmap = bitmap
                    onSuccess(bitmap)
                }
                else -> {
                    val picturePath = activity.outputFile!!.absolutePath
                    val bitmap = ImagePickerActivity.decodeRotatedBitmap(picturePath)
                    activity.currentBitmap = bitmap
                    onSuccess(bitmap!!)
                }
            }
        }
    }
}
