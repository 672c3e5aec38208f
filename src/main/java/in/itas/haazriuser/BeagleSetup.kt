/*
 * Beagle SDK setup. It supplies the app's own HTTP client factory, design system, deep-link
 * handler, image downloader and config, and sets analytics, logger, view client and URL builder to
 * null. Navigation goes through RegisteredControllers, and RegisteredCustomTypeAdapter adds no
 * custom serializers. No widgets, operations or actions are registered, and init only defers to
 * the SDK's own init.
 */
package `in`.itas.haazriuser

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
import br.com.lordatro.beagle.android.setup.BeagleConfig
import br.com.lordatro.beagle.android.setup.BeagleSdk
import br.com.lordatro.beagle.android.setup.DesignSystem
import br.com.lordatro.beagle.android.widget.WidgetView

import itas.AppBeagleConfig
import itas.AppDeeplinkHandler
import itas.AppDesignSystem
import itas.CustomImageDownloader
import itas.sdui.AppHttpClientFactory

class BeagleSetup : BeagleSdk {

    override val httpClientFactory: HttpClientFactory = AppHttpClientFactory()
    override val analyticsProvider: AnalyticsProvider? = null
    override val designSystem: DesignSystem = AppDesignSystem()
    override val deepLinkHandler: DeepLinkHandler = AppDeeplinkHandler()
    override val imageDownloader: BeagleImageDownloader = CustomImageDownloader()
    override val logger: BeagleLogger? = null
    override val config: BeagleConfig = AppBeagleConfig()
    override val viewClient: ViewClient? = null
    override val urlBuilder: UrlBuilder? = null

    /**
     * Every controller identifier resolves to the same server-driven activity.
     */
    override val controllerReference: BeagleControllerReference = RegisteredControllers()
    /**
     * Answers null for every type, so serialization uses only what the SDK itself provides.
     */
    override val typeAdapterResolver: TypeAdapterResolver =
        RegisteredCustomTypeAdapter

    override fun init(application: Application) {
        super.init(application)
    }

    /**
     * Empty lists mean no custom widgets, operations or actions reach the SDK.
     */
    override fun registeredWidgets(): List<Class<WidgetView>> {
        return emptyList()
    }

    override fun registeredOperations(): Map<String, Operation> {
        return emptyMap()
    }

    override fun registeredActions(): List<Class<Action>> {
        return emptyList()
    }
}
