/*
 * Maps a path to an intent. Any path other than calendar and sdui opens the web view, with data's
 * url or, failing that, the path itself as the address. For example, path "help" with null data
 * opens the web view with "help" as its URL.
 */
package itas

import android.content.Intent
import br.com.lordatro.beagle.android.navigation.DeepLinkHandler
import br.com.lordatro.beagle.android.widget.RootView
import `in`.itas.haazriuser.activity.CalendarDetailActivity
import `in`.itas.haazriuser.activity.NwBeagleActivity
import `in`.itas.haazriuser.activity.ui.multimediaplayer.WebviewActivity

/**
 * The app's screens that a server-driven screen can open: "calendar" (data: date_str), "sdui" and
 * "webview" (data: url).
 */
class AppDeeplinkHandler : DeepLinkHandler {
    override fun getDeepLinkIntent(rootView: RootView, path: String, data: Map<String, String>?, shouldResetApplication: Boolean): Intent {
        val context = rootView.getContext()
        val intent = when (path) {
            "calendar" -> Intent(context, CalendarDetailActivity::class.java).putExtra("date_str", data?.get("date_str"))
            "sdui" -> Intent(context, NwBeagleActivity::class.java).putExtra("sdui_url", data?.get("url"))
            else -> Intent(context, WebviewActivity::class.java).putExtra(WebviewActivity.EXTRA_URL, data?.get("url") ?: path)
        }
        // When the application is to be reset, these flags clear the existing task so the opened
        // screen starts a fresh back stack.
        if (shouldResetApplication) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return intent
    }
}
