package br.com.lordatro.beagle.android.components

import android.view.View
import br.com.lordatro.beagle.android.action.Action
import br.com.lordatro.beagle.android.data.PreFetchHelper
import br.com.lordatro.beagle.android.engine.renderer.ViewRendererFactory
import br.com.lordatro.beagle.android.utils.handleEvent
import br.com.lordatro.beagle.android.widget.RootView
import br.com.lordatro.beagle.android.widget.ViewConvertable
import br.com.lordatro.beagle.android.widget.core.BeagleJson
import br.com.lordatro.beagle.android.widget.core.GhostComponent
import br.com.lordatro.beagle.android.widget.core.ServerDrivenComponent

@BeagleJson(name = "touchable")
data class Touchable(
    // The event to happen onPress is triggered
    val onPress: List<Action>,
    // The Component where the touchable is placed in
    override val child: ServerDrivenComponent
) : ViewConvertable, GhostComponent {

    @Transient
    private val preFetchHelper = PreFetchHelper()

    @Transient
    private val viewRendererFactory = ViewRendererFactory()

    override fun buildView(rootView: RootView): View {
        // Prefetch data
        preFetchHelper.handlePreFetch(rootView, onPress)
        return viewRendererFactory.make(child).build(rootView).apply {
            // The listener sits on the child's own view, and the click is reported as the
            // "onPress" event.
            setOnClickListener { this@Touchable.handleEvent(rootView, this, onPress, null, "onPress") }
        }
    }
}
