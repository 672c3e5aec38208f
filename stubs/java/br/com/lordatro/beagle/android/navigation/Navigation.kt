// Stand-in for the server-driven UI library br.com.lordatro.beagle (not served): only the types and members
// that the app calls.
package br.com.lordatro.beagle.android.navigation

import android.content.Intent
import br.com.lordatro.beagle.android.view.BeagleActivity
import br.com.lordatro.beagle.android.widget.RootView

interface BeagleControllerReference {
    fun classFor(identifier: String?): Class<BeagleActivity>
}

interface DeepLinkHandler {
    fun getDeepLinkIntent(rootView: RootView, path: String, data: Map<String, String>?, shouldResetApplication: Boolean): Intent
}
