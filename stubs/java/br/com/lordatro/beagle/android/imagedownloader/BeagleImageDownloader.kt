// Stand-in for the server-driven UI library br.com.lordatro.beagle (not served): only the types and members
// that the app calls.
package br.com.lordatro.beagle.android.imagedownloader

import android.widget.ImageView
import br.com.lordatro.beagle.android.widget.RootView

interface BeagleImageDownloader {
    fun download(url: String, imageView: ImageView, rootView: RootView)
}
