/*
 * Maps every Beagle controller identifier, including null, to ServerDrivenActivity, so all
 * server-driven screens open in that one activity. The cast only changes the declared class type
 * to fit the interface.
 */
package `in`.itas.haazriuser

import br.com.lordatro.beagle.android.navigation.BeagleControllerReference
import br.com.lordatro.beagle.android.view.BeagleActivity
import br.com.lordatro.beagle.android.view.ServerDrivenActivity

class RegisteredControllers : BeagleControllerReference {
    override fun classFor(identifier: String?): Class<BeagleActivity> {
        // Every identifier is served by ServerDrivenActivity
        return ServerDrivenActivity::class.java as Class<BeagleActivity>
    }
}
