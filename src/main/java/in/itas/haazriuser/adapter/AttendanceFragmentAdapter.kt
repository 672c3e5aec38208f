/*
 * Backs a pager with exactly one page, an MpgEventsFragment with an empty argument bundle,
 * whatever position is asked for.
 */
package `in`.itas.haazriuser.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import `in`.itas.haazriuser.fragments.MpgEventsFragment

class AttendanceFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return 1
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = MpgEventsFragment()
        val args = Bundle()
        fragment.arguments = args
        return fragment
    }
}
