/*
 * Handles the home screen's pull-to-refresh and logout events for the given HomeFragment. It works
 * through the fragment's view model and host activity and keeps no state of its own.
 */
package `in`.itas.haazriuser.ui.home

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import `in`.itas.haazriuser.activity.LoginActivity
import `in`.itas.haazriuser.networking.Networking
import `in`.itas.haazriuser.utils.AccountUtils

class HomeFragmentCallbacks(private val fragment: HomeFragment): SwipeRefreshLayout.OnRefreshListener, AccountUtils.LogoutListener {

    override fun onLogout() {
        // Skipped when the fragment is detached, because both finishing and building the login
        // Intent need the host activity.
        if (fragment.activity != null) {
            fragment.activity?.finish()
            fragment.startActivity(Intent(fragment.activity, LoginActivity::class.java))
        }
    }

    override fun onRefresh() {
        fragment.homeViewModel.checkEntitlements()
        // The fetch is enqueued asynchronously, so its result can arrive before or after the other
        // two refresh calls complete.
        Networking.getInstance().userService.fetchMaxBranchAttendance().enqueue(MaxAttendanceCallback(
                fragment.homeViewModel))
        fragment.homeViewModel.fetchStreamStatus()
    }
}
