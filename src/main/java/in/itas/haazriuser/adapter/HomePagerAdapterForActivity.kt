/*
 * Builds one pager page per feature pair, hosted in the activity's fragment manager and tied to
 * its lifecycle. Each page comes from FragmentFactory, given the pair's Features value, its
 * response feature and that feature's data as settingsList.
 */
package `in`.itas.haazriuser.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import `in`.itas.haazriuser.helper.FragmentFactory
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.nonproguard.Features

class HomePagerAdapterForActivity(
    fragmentActivity: FragmentActivity,
    featuresList: List<Pair<Features, UserEntitlementResponse.Feature>>
) : FragmentStateAdapter(
    fragmentActivity.supportFragmentManager,
    fragmentActivity.lifecycle
) {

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
