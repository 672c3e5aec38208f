// Stand-in for the edmodo image cropper (not served): it shows the image, and the cropped image is the whole
// image, as the crop window starts out covering it.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var bitmap: Bitmap? = null

    override fun setImageBitmap(bm: Bitmap?) {
        bitmap = bm
        super.setImageBitmap(bm)
    }

    val croppedImage: Bitmap?
        get() = bitmap
}
