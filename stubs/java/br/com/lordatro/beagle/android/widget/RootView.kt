// Stand-in for the server-driven UI library br.com.lordatro.beagle (not served): only the types and members
// that the app calls.
package br.com.lordatro.beagle.android.widget

import android.content.Context

/** What a screen is rendered for: the renderer hands it to the image downloader and the deep-link handler. */
interface RootView {
    fun getContext(): Context
}

abstract class WidgetView
