/*
 * Applies a finished result to a fragment when run, with kind choosing the fragment type. 0 sets a
 * rendered QR bitmap on the ID card image view, and any other value loads a PDF file into the
 * viewer.
 */
package `in`.itas.haazriuser.fragments

import androidx.fragment.app.Fragment
import com.github.prirodor.awesomeqr.RenderResult
import java.io.File

class DeferredFragmentTask(val fragment: Fragment, val payload: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The casts throw ClassCastException if fragment or payload does not match kind.
            0 -> {
                (fragment as IdCardFragment).binding?.imageView
                    ?.setImageBitmap((payload as RenderResult).bitmap)
            }
            else -> {
                (fragment as PdfViewerFragment).loadPdfUnsafeThread(payload as File)
            }
        }
    }
}
