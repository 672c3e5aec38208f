package `in`.itas.haazriuser.fragments

import android.content.DialogInterface
import java.io.File

/**
 * Retry after a PDF failed to load: the cached file is deleted, so loading it again downloads it
 * afresh.
 */
class PdfRetryClickListener(private val fragment: PdfViewerFragment, private val pdfFile: File) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        pdfFile.delete()
        fragment.loadPdf()
    }
}
