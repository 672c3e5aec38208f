// Stand-in for the renderer of com.github.prirodor.awesomeqr (not served): zxing encodes the option's content at
// its error-correction level, and the modules are drawn as whole-pixel squares at the option's size, centred inside
// its border, in the Color's dark colour (blue) on its light colour (green). The options of the first commit are
// used as they are.
package com.github.prirodor.awesomeqr

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.github.prirodor.awesomeqr.option.RenderOption
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.encoder.Encoder

class RenderResult(val bitmap: Bitmap?)

object AwesomeQrRenderer {
    @JvmStatic
    fun render(option: RenderOption): RenderResult {
        val matrix = Encoder.encode(option.content, option.errorCorrectionLevel,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")).matrix
        val bitmap = Bitmap.createBitmap(option.size, option.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(option.color.green)
        // Whole pixels per module, the matrix centred inside the border.
        val module = (option.size - 2 * option.borderWidth) / matrix.width
        val offset = (option.size - module * matrix.width) / 2
        val paint = Paint().apply { color = option.color.blue }
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix.get(x, y).toInt() == 1) {
                val left = (offset + x * module).toFloat()
                val top = (offset + y * module).toFloat()
                canvas.drawRect(left, top, left + module, top + module, paint)
            }
        }
        return RenderResult(bitmap)
    }

    @JvmStatic
    fun renderAsync(option: RenderOption, onSuccess: (RenderResult) -> Unit, onError: (Exception) -> Unit) {
        Thread {
            val result = try {
                render(option)
            } catch (e: Exception) {
                onError(e)
                return@Thread
            }
            onSuccess(result)
        }.start()
    }
}
