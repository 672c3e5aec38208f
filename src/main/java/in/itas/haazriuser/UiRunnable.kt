package `in`.itas.haazriuser

import `in`.itas.haazriuser.activity.BaseSplashActivity

// Runs one of the app's small UI tasks, chosen by kind, on the given target.
class UiRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The splash found a session: go on to the main screen
            6 -> (target as BaseSplashActivity).proceedToNextScreen()
        }
    }
}
