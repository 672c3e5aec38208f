/*
 * Turns a view click into one of several fragment actions, chosen by the integer given at
 * construction. Each branch casts the stored fragment to the one type that action expects, so a
 * listener must be built with a matching fragment or the cast throws ClassCastException. The two
 * attendance branches follow the same flow: they check the network, then the view model's submit
 * flag, then whether a record already exists. They report problems through a message LiveData
 * wrapped in ConsumableEvent. Any action value outside the named constants falls through to
 * logout.
 */
package `in`.itas.haazriuser.fragments

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import `in`.itas.haazriuser.BaseUtils
import `in`.itas.haazriuser.ConsumableEvent
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.activity.MultimediaPlayerActivity
import `in`.itas.haazriuser.utils.AccountUtils
import `in`.itas.haazriuser.viewmodel.MpgAttendanceViewModel
import `in`.itas.haazriuser.viewmodel.MpgSantSuAttendanceViewModel

/**
 * Click listener that runs the given action on its owning fragment.
 */
class FragmentClickListener(private val fragment: Fragment, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            ACTION_SUBMIT_ATTENDANCE -> {
                val viewModel: MpgAttendanceViewModel =
                    (fragment as MpgRegularAttendanceFragment).viewModel
                val message: MutableLiveData<ConsumableEvent<String>> = viewModel.messageLiveData
                // Network is checked first, so with no connection the user sees that message even
                // when fields are also incomplete.
                if (!BaseUtils.isNetworkAvailable(UserApplication.app)) {
                    message.value = ConsumableEvent("No network connection")
                } else if (viewModel.canSubmitLiveData.value == true) {
                    // A record already stored is replaced only after asking.
                    if (viewModel.hasAttendance) {
                        (fragment as MpgRegularAttendanceFragment).confirmReplace()
                    } else {
                        // Reached only when the submit flag is true and no stored attendance
                        // exists.
                        viewModel.submitAttendance()
                    }
                } else {
                    message.value = ConsumableEvent("Please fill all the fields")
                }
            }

            ACTION_RETRY -> {
                (fragment as BeagleFragment).onRetry()
            }

            ACTION_MPG_EVENTS_RETRY -> {
                (fragment as AbstractMpgEventsFragment).loadMpgEvents()
            }

            ACTION_PLAY_VIDEO -> {
                (fragment as PlayerAwareFragment).startActivity(
                    Intent(fragment.context, MultimediaPlayerActivity::class.java)
                )
            }

            ACTION_REFRESH_MEMBERS -> {
                (fragment as IdCardFragment).viewModel.loadIdCard()
            }

            ACTION_MPG_SUBMIT -> {
                // Same flow as ACTION_SUBMIT_ATTENDANCE, asking through the view model.
                val santSuFragment = fragment as MpgSantSuAttendanceFragment

                val viewModel: MpgSantSuAttendanceViewModel = santSuFragment.viewModel
                val message: MutableLiveData<ConsumableEvent<String>> = viewModel.messageEvent
                if (!BaseUtils.isNetworkAvailable(UserApplication.app)) {
                    message.value = ConsumableEvent("No network connection")
                } else if (viewModel.submitEnabled.value == true) {
                    if (viewModel.hasAttendanceRecord) {
                        // Posts true on attendanceLoaded instead of calling the fragment, leaving
                        // the replace prompt to whatever observes that LiveData.
                        viewModel.attendanceLoaded.value = ConsumableEvent(true)
                    } else {
                        viewModel.submitAttendance()
                    }
                } else {
                    message.value = ConsumableEvent("Please fill all the fields")
                }
            }

            else -> {
                // Fallback for every action not matched above, including values outside 0 to 5, so
                // the fragment must then be a TvSettingsFragment.
                val settingsFragment = fragment as TvSettingsFragment
                // onLoggedOut is not called here but passed as the callback to
                // AccountUtils.logout.
                AccountUtils.logout { settingsFragment.onLoggedOut() }
            }
        }
    }

    companion object {
        /**
         * Action codes 0 to 5 select the branch in onClick; being private, they cannot be named
         * outside this class, so callers pass the raw numbers.
         */
        private const val ACTION_RETRY = 1
        private const val ACTION_SUBMIT_ATTENDANCE = 3
        private const val ACTION_MPG_EVENTS_RETRY = 0
        private const val ACTION_PLAY_VIDEO = 5
        private const val ACTION_REFRESH_MEMBERS = 2
        private const val ACTION_MPG_SUBMIT = 4
    }
}
