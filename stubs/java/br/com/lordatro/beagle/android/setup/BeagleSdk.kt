// Stand-in for the server-driven UI library br.com.lordatro.beagle (not served): only the types and members
// that the app calls.
package br.com.lordatro.beagle.android.setup

import android.app.Application
import br.com.lordatro.beagle.android.action.Action
import br.com.lordatro.beagle.android.analytics.AnalyticsProvider
import br.com.lordatro.beagle.android.data.serializer.adapter.generic.TypeAdapterResolver
import br.com.lordatro.beagle.android.imagedownloader.BeagleImageDownloader
import br.com.lordatro.beagle.android.logger.BeagleLogger
import br.com.lordatro.beagle.android.navigation.BeagleControllerReference
import br.com.lordatro.beagle.android.navigation.DeepLinkHandler
import br.com.lordatro.beagle.android.networking.HttpClientFactory
import br.com.lordatro.beagle.android.networking.ViewClient
import br.com.lordatro.beagle.android.networking.urlbuilder.UrlBuilder
import br.com.lordatro.beagle.android.operation.Operation
import br.com.lordatro.beagle.android.widget.WidgetView

interface BeagleSdk {
    val httpClientFactory: HttpClientFactory?
    val analyticsProvider: AnalyticsProvider?
    val designSystem: DesignSystem?
    val deepLinkHandler: DeepLinkHandler?
    val imageDownloader: BeagleImageDownloader?
    val logger: BeagleLogger?
    val config: BeagleConfig
    val viewClient: ViewClient?
    val urlBuilder: UrlBuilder?
    val controllerReference: BeagleControllerReference?
    val typeAdapterResolver: TypeAdapterResolver?

    /** Keeps this setup for the renderer and the server-driven activity. */
    fun init(application: Application) {
        current = this
    }

    fun registeredWidgets(): List<Class<WidgetView>>
    fun registeredOperations(): Map<String, Operation>
    fun registeredActions(): List<Class<Action>>

    companion object {
        @Volatile
        var current: BeagleSdk? = null
    }
}

interface BeagleConfig {
    val baseUrl: String
    val environment: Environment
}

/**
 * Only PRODUCTION is defined in this stub; the library's own Environment also has DEBUG.
 */
enum class Environment { PRODUCTION }

open class DesignSystem {
    open fun image(id: String): Int? = null
    open fun textStyle(id: String): Int? = null
}
