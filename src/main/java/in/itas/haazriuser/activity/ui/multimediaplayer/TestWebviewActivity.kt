/*
 * Opens the URL from the webview_url extra in a WebView under a toolbar with an up button.
 * onCreate starts the load and attaches a client that shows the progress bar while a page loads
 * and hides it afterwards. It also clears the cache and turns JavaScript and DOM storage on and
 * file-URL cross access off. Remote debugging of the page follows the app's debuggable flag.
 */
package `in`.itas.haazriuser.activity.ui.multimediaplayer

import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import `in`.itas.haazriuser.activity.BaseSessionActivity
import `in`.itas.haazriuser.databinding.WebviewActivityBinding
import java.lang.ref.WeakReference

class TestWebviewActivity : BaseSessionActivity() {

    private lateinit var binding : WebviewActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent?.let {
            // Nothing is loaded when the extra is missing.
            it.getStringExtra(EXTRA_WEBVIEW_URL)?.let { it1 -> binding.webView.loadUrl(it1) }
        }

        binding.webView.webViewClient = WebViewClient(binding.progressBar, binding.webView)
        binding.webView.clearCache(true)

        binding.webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowContentAccess = true
            supportMultipleWindows()
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }

        // This is true only when the app is built debuggable, and the setting applies to every
        // WebView in the process.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId ) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Extra key that callers use to pass the URL to load.
         */
        const val EXTRA_WEBVIEW_URL = "webview_url"
    }

    /**
     * Holds the progress bar weakly so the client does not keep it alive once the activity is
     * gone. The view parameter is not stored.
     */
    open class WebViewClient(progressBar: ProgressBar, view: WebView): android.webkit.WebViewClient() {

        private val progressBarRef: WeakReference<ProgressBar> = WeakReference(progressBar)

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Page start shows the bar and page finish hides it, and nothing happens if the bar
            // has already been collected.
            progressBarRef.get()?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBarRef.get()?.visibility = View.GONE
        }
    }
}
