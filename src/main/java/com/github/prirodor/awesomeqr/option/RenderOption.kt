package com.github.prirodor.awesomeqr.option

import com.github.prirodor.awesomeqr.option.color.Color
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * The patternScale and errorCorrectionLevel values are val, so every instance renders with 0.4 and
 * level M; only the var fields can be set.
 */
class RenderOption {
    var borderWidth: Int = 30

    var clearBorder: Boolean = false

    var color: Color = Color()

    // QR Code content
    var content: String = "Makes QR Codes Great Again."

    var autoColor: Boolean = true

    val patternScale: Float = 0.4.toFloat()

    // output image size
    var size: Int = 600

    // error correction level of the QR Code
    val errorCorrectionLevel: ErrorCorrectionLevel = ErrorCorrectionLevel.M

}
