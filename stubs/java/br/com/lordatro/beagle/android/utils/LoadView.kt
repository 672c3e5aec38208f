// Stand-in for the server-driven UI library br.com.lordatro.beagle (not served): a plain renderer that turns a
// screen's JSON into views. Each component names its kind in "_beagleComponent_": a text becomes a TextView, an
// image goes through the app's image downloader at its style's size, a button's "onPress" actions open a deep
// link ("beagle:openNativeRoute") or another server-driven screen ("beagle:pushView"), and children are added in
// order.
package br.com.lordatro.beagle.android.utils

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.lordatro.beagle.android.setup.BeagleSdk
import br.com.lordatro.beagle.android.widget.RootView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** Renders [screenJson] into this container; throws when the JSON can't be read as a screen. */
fun ViewGroup.loadView(fragment: Fragment, screenJson: String) = render(this, screenJson)

fun ViewGroup.loadView(activity: android.app.Activity, screenJson: String) = render(this, screenJson)

private fun render(container: ViewGroup, screenJson: String) {
    val screen = JSONObject(screenJson)
    val rootView = object : RootView {
        override fun getContext(): Context = container.context
    }
    val view = build(screen, rootView)
    container.removeAllViews()
    container.addView(view)
}

private fun build(component: JSONObject, rootView: RootView): View {
    val context = rootView.getContext()
    val kind = component.optString("_beagleComponent_")
    if (kind.isEmpty()) throw JSONException("Not a server-driven component: $component")
    return when (kind) {
        "beagle:text" -> TextView(context).apply { text = component.optString("text") }
        "beagle:image" -> ImageView(context).apply {
            // Its size comes from its style (dp values); without one it has none to load into.
            val size = component.optJSONObject("style")?.optJSONObject("size")
            fun dp(key: String) = size?.optJSONObject(key)?.optDouble("value")?.let { (it * resources.displayMetrics.density).toInt() }
            layoutParams = ViewGroup.LayoutParams(dp("width") ?: 0, dp("height") ?: 0)
            val url = component.optJSONObject("path")?.optString("url") ?: component.optString("url")
            BeagleSdk.current?.imageDownloader?.download(url, this, rootView)
        }
        "beagle:button" -> Button(context).apply {
            text = component.optString("text")
            val actions = component.optJSONArray("onPress") ?: JSONArray()
            setOnClickListener { for (i in 0 until actions.length()) handle(actions.getJSONObject(i), rootView) }
        }
        else -> LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            component.optJSONObject("child")?.let { addView(build(it, rootView)) }
            val children = component.optJSONArray("children") ?: JSONArray()
            for (i in 0 until children.length()) addView(build(children.getJSONObject(i), rootView))
        }
    }
}

private fun handle(action: JSONObject, rootView: RootView) {
    val sdk = BeagleSdk.current ?: return
    val context = rootView.getContext()
    when (action.optString("_beagleAction_")) {
        "beagle:openNativeRoute" -> {
            val data = action.optJSONObject("data")?.let { d -> d.keys().asSequence().associateWith { d.getString(it) } }
            val intent = sdk.deepLinkHandler?.getDeepLinkIntent(
                rootView, action.getString("route"), data, action.optBoolean("shouldResetApplication"))
            if (intent != null) context.startActivity(intent)
        }
        "beagle:pushView" -> {
            val controller = sdk.controllerReference?.classFor(action.optString("controllerId", null)) ?: return
            val route = action.optJSONObject("route")?.optString("url") ?: action.optString("route")
            context.startActivity(Intent(context, controller).putExtra(ROUTE_EXTRA, route))
        }
    }
}

const val ROUTE_EXTRA = "beagle_route"
