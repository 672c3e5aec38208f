// Stand-in for the server-driven UI library br.com.lordatro.beagle (not served): the activity that its
// navigation opens. It fetches the screen at its route through the SDK's HTTP client (relative routes against
// the configured base URL) and shows it, with the retry segment on failure.
package br.com.lordatro.beagle.android.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import br.com.lordatro.beagle.android.setup.BeagleSdk
import br.com.lordatro.beagle.android.utils.ROUTE_EXTRA
import br.com.lordatro.beagle.android.utils.loadView
import br.com.lordatro.beagle.databinding.BeagleActivityServerDrivenBinding
import br.com.lordatro.beagle.android.networking.RequestData

open class BeagleActivity : AppCompatActivity()

class ServerDrivenActivity : BeagleActivity() {
    private lateinit var binding: BeagleActivityServerDrivenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BeagleActivityServerDrivenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeLayoutError.buttonRetry.setOnClickListener { fetch() }
        fetch()
    }

    private fun fetch() {
        val sdk = BeagleSdk.current ?: return
        val route = intent.getStringExtra(ROUTE_EXTRA) ?: return
        val url = if (route.startsWith("http")) route else sdk.config.baseUrl.trimEnd('/') + "/" + route.trimStart('/')
        show(loading = true, error = false)
        sdk.httpClientFactory?.create()?.execute(RequestData(url), { response ->
            runOnUiThread {
                try {
                    binding.serverDrivenContainer.loadView(this, String(response.data))
                    show(loading = false, error = false)
                } catch (e: Exception) {
                    show(loading = false, error = true)
                }
            }
        }, { runOnUiThread { show(loading = false, error = true) } })
    }

    private fun show(loading: Boolean, error: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.includeLayoutError.root.visibility = if (error) View.VISIBLE else View.GONE
        binding.serverDrivenContainer.visibility = if (loading || error) View.GONE else View.VISIBLE
    }
}
