/*
 * Supplies two pager pages: position 0 is a HomeFragment titled Home, and position 1 is a
 * TvSettingsFragment with an empty argument Bundle titled Account. Any other position yields a
 * HomeFragment and the default title, but getCount limits the pager to positions 0 and 1.
 */
package `in`.itas.haazriuser.adapter

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import `in`.itas.haazriuser.fragments.PlayerAwareFragment
import `in`.itas.haazriuser.fragments.TvSettingsFragment
import `in`.itas.haazriuser.ui.home.HomeFragment

class TvFragmentsAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {


    /**
     * A fresh fragment is built on each call, and the state-saving pager restores its saved state.
     */
    override fun getItem(position: Int): PlayerAwareFragment {
        when (position) {
            0 -> {
                return HomeFragment()
            }
            1 -> {
                val args = Bundle()
                val fragment = TvSettingsFragment()
                fragment.arguments = args
                return fragment
            }
            else -> return HomeFragment()
        }

    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> {
                "Home"
            }
            1 -> {
                "Account"
            }
            else -> super.getPageTitle(position)
        }
    }
}
