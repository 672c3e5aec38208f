/*
 * Registers with Beagle, via the annotation, the backend base URL and a production environment.
 */
package itas

import br.com.lordatro.beagle.android.annotation.BeagleComponent
import br.com.lordatro.beagle.android.setup.BeagleConfig
import br.com.lordatro.beagle.android.setup.Environment

@BeagleComponent
class AppBeagleConfig : BeagleConfig {

    override val baseUrl: String = "https://api.app-backend.example//dyn"

    override val environment = Environment.PRODUCTION

}
