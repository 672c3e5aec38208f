/*
 * Concrete Background forwarding its alpha, Rect and Bitmap, with the same defaults, to the base
 * constructor.
 */
package com.github.prirodor.awesomeqr.option.background

import android.graphics.Bitmap
import android.graphics.Rect

class BlendBackground @JvmOverloads constructor(alpha: Float = 0.6f, rect: Rect? = null, bitmap: Bitmap? = null) : Background(alpha, rect, bitmap)
