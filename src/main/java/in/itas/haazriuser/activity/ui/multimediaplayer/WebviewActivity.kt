/*
 * Shows one web page, passed in the launching intent under EXTRA_URL, in a WebView placed under a
 * toolbar with an up arrow. The nested client shows the progress bar when a page starts loading
 * and hides it when loading finishes. It also keeps every followed link inside the same WebView.
 */
package `in`.itas.haazriuser.activity.ui.multimediaplayer

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import `in`.itas.haazriuser.activity.BaseSessionActivity
import `in`.itas.haazriuser.databinding.WebviewActivityBinding
import java.lang.ref.WeakReference

class WebviewActivity : BaseSessionActivity() {

    lateinit var binding: WebviewActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // With no intent or no URL extra, setup stops here: the toolbar is shown, but no page is
        // loaded and no client is set.
        val url = intent?.getStringExtra(EXTRA_URL) ?: return
        binding.webView.loadUrl(url)
        val client = WebViewClient(binding.progressBar, binding.webView)
        binding.webView.webViewClient = client
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow turned on in onCreate arrives as android.R.id.home, and it only closes this
        // screen.
        if (android.R.id.home == item.itemId) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        const val EXTRA_URL = "webview_url"

    }

    open class WebViewClient(
        progressBar: ProgressBar,
        webView: WebView,
    ) : android.webkit.WebViewClient() {

        /**
         * The bar is held weakly, so the client does not keep it alive. Once it has been
         * collected, both page callbacks do nothing.
         */
        val progressBarRef = WeakReference(progressBar)

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBarRef.get()?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBarRef.get()?.visibility = View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Loading the URL here and returning true keeps each tapped link in this same view.
            view.loadUrl(url)
            return true
        }
    }
}
