/*
 * Launch screen that installs the system splash screen and, when the base class proceeds, opens
 * MainActivity and closes itself.
 */
package `in`.itas.haazriuser.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

class SplashActivity : BaseSplashActivity() {

    override fun proceedToNextScreen() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, so the splash is set up before the
        // base class runs.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        // The condition is always false, so the splash is not held past the first frame.
        splashScreen.setKeepOnScreenCondition { false }
    }
}
