/*
 * Holds one deferred action per kind for a fragment. 0 shows an error dialog on the ID card
 * screen, and its button closes the activity. 1 and 2 load or fetch a Beagle screen. Any other
 * value shows the poll loading state and requests the poll screen.
 */
package `in`.itas.haazriuser.fragments

import androidx.fragment.app.Fragment
import `in`.itas.haazriuser.extensions.showCancellableDialog
import `in`.itas.haazriuser.networking.Networking

class FragmentActionRunnable(val fragment: Fragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (fragment as IdCardFragment).showCancellableDialog("Error", "Something went wrong", false, FragmentDialogClickListener(fragment, 0))
            1 -> { (fragment as BeagleFragment).loadScreen() }
            2 -> {
                (fragment as NwDrivenBeagleFragment).fetchScreen()
            }
            else -> {
                (fragment as PollFragment).showLoading()
                // enqueue sends the request asynchronously, and PollSduiCallback handles the
                // response for the same fragment.
                Networking.getInstance().userService.fetchBeagleResponse("poll")
                    .enqueue(PollSduiCallback(fragment))
            }
        }
    }
}
