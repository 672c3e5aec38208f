/*
 * Handles a PDF load failure by printing the stack trace and showing an error dialog. The dialog's
 * button passes the same file to PdfRetryClickListener for another attempt.
 */
package `in`.itas.haazriuser.fragments

import com.github.barteksc.pdfviewer.listener.OnErrorListener
import `in`.itas.haazriuser.extensions.showCancellableDialog
import java.io.File

class PdfLoadErrorListener(val fragment: PdfViewerFragment, val pdfFile: File) : OnErrorListener {
    override fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        fragment.showCancellableDialog("", "Unable to load. Please try again later.", false, PdfRetryClickListener(fragment, pdfFile))
    }
}
