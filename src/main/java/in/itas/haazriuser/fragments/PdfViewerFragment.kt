/*
 * Displays a PDF from a URL and keeps a copy in the app's external cache directory, so later opens
 * skip the download. onCreate reads the URL and start page and creates a Handler on the main
 * thread. onCreateView restores the last viewed page and calls loadPdf, which either renders the
 * cached file or downloads it with Retrofit and writes it on a pool thread. loadPdfFile moves
 * rendering to the main thread through that Handler. loadPdfUnsafeThread configures the viewer and
 * tracks the current page in pageNum, which onSaveInstanceState stores for the next view.
 */
package `in`.itas.haazriuser.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.source.FileSource
import com.github.barteksc.pdfviewer.util.FitPolicy

import com.google.firebase.crashlytics.FirebaseCrashlytics

import `in`.itas.haazriuser.BaseUtils
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.databinding.FragmentPdfViewerBinding
import `in`.itas.haazriuser.extensions.showCancellableDialog
import `in`.itas.haazriuser.networking.Networking

import java.io.File
import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import android.os.AsyncTask

/**
 * A simple [Fragment] subclass.
 */
class PdfViewerFragment : Fragment() {
    private var pdfUrl: String? = null

    /**
     * Bundle.getInt returns 0 for a missing key, so whenever arguments exist this value is
     * non-null and becomes the viewer's default page.
     */
    private var activePage: Int? = null

    /**
     * Created in onCreate with the no-argument constructor, so it is bound to the main thread's
     * looper. It is used to get back to the main thread from network and pool threads.
     */
    private var handler: Handler? = null

    /**
     * -1 means no page change has been seen yet. The value is updated on each page change and
     * saved across recreation under "page_num".
     */
    private var pageNum: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pdfUrl = it.getString("PDF_URL")
            activePage = it.getInt("ACTIVE_PAGE")
        }

        handler = Handler()
    }

    private var binding: FragmentPdfViewerBinding? = null;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentPdfViewerBinding.bind(
            inflater.inflate(
                R.layout.fragment_pdf_viewer,
                container,
                false
            )
        )
        if(savedInstanceState != null) {
            pageNum = savedInstanceState.getInt("page_num")
        }
        loadPdf()
        return binding!!.container
    }

    /**
     * Shows the cached copy of the PDF, downloading it first when it is not cached yet.
     */
    fun loadPdf() {
        // The file name is only the URL's hash code, so a hash of -12345 gives "-12345.pdf", and
        // one URL always maps to the same cache file.
        val fileName: String = pdfUrl!!.hashCode().toString() + ".pdf"
        val pdfFile: File = File(requireContext().externalCacheDir, fileName)
        if (!pdfFile.exists()) {
            val call = Networking.getInstance().userService.downloadFileWithDynamicUrlAsync(pdfUrl!!)
            // Shows a dialog that finishes the activity when no network is available. The request
            // below is enqueued either way.
            fun onNoInternet() {
                val currentContext = context
                if(currentContext != null && !BaseUtils.isNetworkAvailable(currentContext)) {
                    showCancellableDialog("", "No internet", false, DialogInterface.OnClickListener { DL, _ ->
                        activity?.finish()
                    })
                }
            }
            onNoInternet()
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Only a successful response is written. The body is read on the pool thread
                    // because copying it can block.
                    if(response.isSuccessful) {
                        // Writes the download to the cache file off the main thread
                        AsyncTask.THREAD_POOL_EXECUTOR.execute {
                            val actualResponse = response.body()!!
                            try {
                                pdfFile.outputStream().use {
                                    actualResponse.byteStream().use { body -> body.copyTo(it) }
                                }
                            } catch (e: IOException) {
                                // A partial file would be loaded as the cached copy next time.
                                pdfFile.delete()
                                FirebaseCrashlytics.getInstance().recordException(e)
                                // Posted to the handler because this code runs on the pool thread,
                                // and showing a dialog needs the main thread.
                                handler?.post { showDownloadError() }
                                return@execute
                            }
                            // Runs on the pool thread once the file is closed, so loadPdfFile
                            // posts rendering to the handler.
                            loadPdfFile(pdfFile)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                    // Retrofit on Android delivers enqueued callbacks on the main thread, so the
                    // dialog is shown directly here.
                    showDownloadError()
                }

            })
        } else {
            this.loadPdfFile(pdfFile)
        }
    }

    private fun showDownloadError() {
        showCancellableDialog("", "Unable to download the file. Please try again later.", false, null)
    }

    private fun loadPdfFile(file: File) {
        // Called from the main thread for a cached file and from the pool thread after a fresh
        // download. Off the main thread, the render is posted to the handler.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            handler?.post {
                loadPdfUnsafeThread(file)
            }
        } else {
            loadPdfUnsafeThread(file)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if(binding != null) {
            if(binding!!.pdfView != null) {
                // Releases the document; the viewer stops its rendering thread when detached.
                binding!!.pdfView.recycle()
            }
        }
        binding = null
    }

    fun loadPdfUnsafeThread(file: File) {
        // Turns the unset value -1 into the first page. After rotating on page 3, pageNum is 3 and
        // the viewer jumps there once the document has loaded.
        val startPage = if(pageNum < 0) {
            0
        } else {
            pageNum
        }
        // Returns when the view was destroyed while the download or post was pending, since
        // binding is cleared in onDestroyView.
        val pdfView = binding?.pdfView ?: return
        pdfView.fromFile(file).apply {
            pageFitPolicy(FitPolicy.BOTH)
            onPageError { _, _ ->
                showCancellableDialog("", "Error loading file", false, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        try {
                            file.delete()
                            activity?.finish()
                        } catch (ex: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(ex)
                        }
                    }
                })
            }
            // Bundle.getBoolean gives false for a missing key, so true is used only when there are
            // no arguments at all.
            swipeHorizontal(arguments?.getBoolean("HORIZONTAL") ?: true)
            enableAnnotationRendering(true)
            autoSpacing(true)
            enableDoubletap(true)
            pageSnap(true)
            onPageChange(object : OnPageChangeListener {
                override fun onPageChanged(page: Int, pageCount: Int) {
                    // Keeps the latest page so onSaveInstanceState can store it.
                    pageNum = page
                }
            })
            onDrawAll { _, _, _, _ -> }
            onError(PdfLoadErrorListener(this@PdfViewerFragment, file))
            linkHandler(FragmentActionHandler(this@PdfViewerFragment, 0))
            // Runs after the document has loaded and moves to startPage, which is either the page
            // restored from saved state or 0.
            onLoad { _ ->
                pdfView.jumpTo(startPage)
            }
            activePage?.let { defaultPage(it) }
        }.load()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before the super call, so the page travels with the fragment's saved state and
        // is read back in onCreateView.
        outState.putInt("page_num", pageNum)
        super.onSaveInstanceState(outState)
    }

    companion object
}
