package `in`.itas.haazriuser.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import `in`.itas.haazriuser.fragments.NotesDetailFragment
import `in`.itas.haazriuser.fragments.NwDrivenBeagleFragment

class CalendarDetailAdapter(private val fragment: Fragment) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Position 0 is the notes page. Every other position builds a page whose "abs_url_args" is the
     * "TRIVIA_URL" remote config value plus the host fragment's "date_str" as the date query.
     */
    override fun createFragment(position: Int): Fragment {
        if (position == 0) return NotesDetailFragment.newInstance("")
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // A config value V and date D become "V?date=D".
        val URL = remoteConfig.getString("TRIVIA_URL") + "?date=" + fragment.arguments?.getString("date_str")
        val bundle = Bundle()
        bundle.putString("abs_url_args", URL)
        val fragment = NwDrivenBeagleFragment()
        fragment.arguments = bundle
        return fragment
    }
}
