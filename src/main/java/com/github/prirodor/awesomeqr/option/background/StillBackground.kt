/*
 * Concrete Background passing alpha, Rect and Bitmap, with the same defaults, unchanged to the
 * base constructor.
 */
package com.github.prirodor.awesomeqr.option.background

import android.graphics.Bitmap
import android.graphics.Rect

class StillBackground @JvmOverloads constructor(alpha: Float = 0.6f, rect: Rect? = null, bitmap: Bitmap? = null) : Background(alpha, rect, bitmap)
