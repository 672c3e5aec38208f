/*
 * Turns each attendance type in the given list into one pager page, in list order, so a repeated
 * type gives a repeated page. Both page kinds receive the same arguments: mpg_id, event_id,
 * event_name (which may be null) and generate_event_id.
 */
package `in`.itas.haazriuser.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import `in`.itas.haazriuser.fragments.MpgRegularAttendanceFragment
import `in`.itas.haazriuser.fragments.MpgSantSuAttendanceFragment

class MpgAttendanceFragmentAdapter(
    fragment: Fragment,
    val attendanceTypes: List<AttendanceType>,
    val mpgId: String,
    val eventId: String,
    val eventName: String?,
    val generateEventId: Boolean
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return attendanceTypes.size
    }

    override fun createFragment(position: Int): Fragment {
        // This when has no else, so a new AttendanceType value needs its own branch here before
        // the code compiles.
        return when (attendanceTypes[position]) {
            AttendanceType.REGULAR -> {
                val bundle = Bundle()
                val fragment = MpgRegularAttendanceFragment()
                bundle.putString("mpg_id", mpgId)
                bundle.putString("event_id", eventId)
                bundle.putString("event_name", eventName)
                bundle.putBoolean("generate_event_id", generateEventId)
                fragment.arguments = bundle
                fragment
            }

            // Same bundle as the REGULAR branch; only the fragment class differs.
            AttendanceType.SANT_SU -> {
                val bundle = Bundle()
                val fragment = MpgSantSuAttendanceFragment()
                bundle.putString("mpg_id", mpgId)
                bundle.putString("event_id", eventId)
                bundle.putString("event_name", eventName)
                bundle.putBoolean("generate_event_id", generateEventId)
                fragment.arguments = bundle
                fragment
            }
        }
    }

    enum class AttendanceType { REGULAR, SANT_SU }
}
