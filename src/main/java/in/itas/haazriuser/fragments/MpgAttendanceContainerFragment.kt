/*
 * Hosts a tab pager of attendance lists for one MPG event. onCreate turns the user's stored roles
 * into a list of attendance types and builds the adapter, and onViewCreated binds that adapter to
 * the pager with tab titles. onCreateView watches the view model: once every tab type is selected,
 * a caller that started the activity for a result gets RESULT_OK and a closing dialog. The adapter
 * must exist before the view is built, because both the observer and the pager read it.
 */
package `in`.itas.haazriuser.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.google.android.material.tabs.TabLayoutMediator

import `in`.itas.haazriuser.AttendanceUtils
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.adapter.MpgAttendanceFragmentAdapter
import `in`.itas.haazriuser.adapter.MpgAttendanceFragmentAdapter.AttendanceType
import `in`.itas.haazriuser.databinding.AttendanceTabsFragemntBinding
import `in`.itas.haazriuser.extensions.showCancellableDialog
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.utils.FeatureUtils.Roles
import `in`.itas.haazriuser.viewmodel.MpgAttendanceContainerViewModel

class MpgAttendanceContainerFragment : Fragment() {

    private val viewModel: MpgAttendanceContainerViewModel by viewModels()

    /**
     * Set in onCreateView. Later reads use !!, so they depend on that having run first.
     */
    private var binding: AttendanceTabsFragemntBinding? = null

    lateinit var adapter: MpgAttendanceFragmentAdapter

    companion object {
        private const val KEY_MPG_ID = "mpgId"

        private const val KEY_EVENT_ID = "eventId"

        private const val KEY_EVENT_NAME = "eventName"

        private const val KEY_GENERATE_EVENT_ID = "generateEventId"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        val roles = SessionPrefs.getRoles(requireContext())

        // MPG_OWNER or STATION gives REGULAR, SANTSU_OWNER gives SANT_SU, and other roles give no
        // tab. Roles MPG_OWNER and STATION collapse to one REGULAR tab in the set. Adding
        // SANTSU_OWNER makes two tabs, sorted into the types' natural order so tab order does not
        // follow role order.
        val attendanceTypes = roles
            .mapNotNull {
                when (it) {
                    Roles.MPG_OWNER, Roles.STATION -> AttendanceType.REGULAR
                    Roles.SANTSU_OWNER -> AttendanceType.SANT_SU
                    else -> null
                }
            }
            .toSet() // Get rid of duplicates
            .toList()
            .sorted()
            .toList()

        // The MPG and event ids are required arguments, and !! throws if either is missing. The
        // event name may be null.
        val mpgId = requireArguments().getString(KEY_MPG_ID)!!
        val eventId = requireArguments().getString(KEY_EVENT_ID)!!
        val eventName = requireArguments().getString(KEY_EVENT_NAME)
        val generateEventId = requireArguments().getBoolean(KEY_GENERATE_EVENT_ID)

        adapter = MpgAttendanceFragmentAdapter(
            this, attendanceTypes, mpgId, eventId, eventName,
            generateEventId
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AttendanceTabsFragemntBinding.inflate(inflater, container, false)

        // This counts as done only when the selected count equals the tab count, e.g. 2 of 2. A
        // null value or fewer selections keeps the screen open. callingPackage is non-null only
        // when the activity was started for a result, so a plain launch never shows the dialog.
        viewModel.selectedAttendanceTypes.observe(viewLifecycleOwner) {
            val allDone = it != null && it.size == adapter.itemCount
            if (allDone && activity?.callingPackage != null) {
                activity?.setResult(Activity.RESULT_OK)

                showCancellableDialog(
                    "Success", "All attendances entered successfully. Please don't forget to update the attendance if the count changes.",
                    false
                ) { _, _ ->
                    requireActivity().finish()
                }
            }
        }

        return binding!!.rootLayout
    }

    /**
     * Reapplied on each resume, so the action bar shows the event name (empty if absent) and
     * today's date.
     */
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.title = requireArguments()
            .getString(KEY_EVENT_NAME).orEmpty()
        (activity as? AppCompatActivity)?.supportActionBar?.subtitle = AttendanceUtils.formatTodayDmy() + " IST"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            attendancePager.adapter = adapter

            // Each tab's title comes from the adapter's type at the same position, so tab and page
            // order always match.
            TabLayoutMediator(tabLayout, attendancePager) { tab, position ->
                val titleRes = when (adapter.attendanceTypes[position]) {
                    AttendanceType.REGULAR -> R.string.mpg_list
                    AttendanceType.SANT_SU -> R.string.sant_su_list
                }
                tab.setText(titleRes)
            }.attach()
        }
    }
}
