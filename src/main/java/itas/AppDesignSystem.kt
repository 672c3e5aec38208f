/*
 * Beagle design system whose image and text style lookups both return the base DesignSystem
 * results unchanged.
 */
package itas

import br.com.lordatro.beagle.android.annotation.BeagleComponent
import br.com.lordatro.beagle.android.setup.DesignSystem

@BeagleComponent
class AppDesignSystem : DesignSystem() {
    override fun image(id: String): Int? {
        return super.image(id)
    }

    override fun textStyle(id: String): Int? {
        return super.textStyle(id)
    }
}
