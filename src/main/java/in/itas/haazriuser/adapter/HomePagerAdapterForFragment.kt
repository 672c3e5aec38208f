/*
 * Builds one pager page per feature pair through FragmentFactory, passing the Features value, the
 * response feature and its data as settingsList. The fragment manager and lifecycle come from the
 * caller, so the same pages can be hosted anywhere.
 */
package `in`.itas.haazriuser.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import `in`.itas.haazriuser.fragments.NativeDynScreenFragment
import `in`.itas.haazriuser.helper.FragmentFactory
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.nonproguard.Features

class HomePagerAdapterForFragment(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    featuresList: List<Pair<Features, UserEntitlementResponse.Feature>>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Pages built through this constructor live in the given fragment's child fragment manager and
     * follow that fragment's lifecycle, so they are nested inside it rather than in the activity.
     */
    constructor(
        activity: NativeDynScreenFragment,
        featuresList: List<Pair<Features, UserEntitlementResponse.Feature>>
    ) : this(activity.childFragmentManager, activity.lifecycle, featuresList)

    val features = featuresList

    override fun getItemCount(): Int {
        return features.size
    }

    override fun createFragment(position: Int): Fragment {
        val feature = features[position].first
        val featureData = features[position].second
        return FragmentFactory.createFragment(feature, featureData, settingsList = featureData.data)
    }
}
