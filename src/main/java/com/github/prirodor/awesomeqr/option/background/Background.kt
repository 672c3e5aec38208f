/*
 * Abstract base constructed from an alpha (default 0.6), an optional Rect and an optional Bitmap.
 */
package com.github.prirodor.awesomeqr.option.background

import android.graphics.Bitmap
import android.graphics.Rect

abstract class Background @JvmOverloads constructor(alpha: Float = 0.6f, rect: Rect? = null, bitmap: Bitmap? = null)
