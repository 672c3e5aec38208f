/*
 * Builds a feature screen from the intent extras. It copies known keys into a Feature, gathers
 * every String extra as a DataPair, and adds whatever fragment FragmentFactory returns for the
 * serialized feature. The fragment is added only on first creation; a recreated activity uses the
 * restored one.
 */
package `in`.itas.haazriuser.activity

import android.os.Bundle
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.helper.FragmentFactory
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.nonproguard.Features

class GenericActivity : KeyListenerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.generic_activity)
        if (savedInstanceState == null) {
            if (intent != null) {
                val userFeature = UserEntitlementResponse.Feature()
                val extras: Bundle? = intent.extras
                if (extras != null) {
                    userFeature.name = extras.getString("name")
                    userFeature.title = extras.getString("title")
                    userFeature.type = extras.getString("type")
                    userFeature.relUrl = extras.getString("rel_url")
                    userFeature.absUrl = extras.getString("abs_url")
                    userFeature.imgUrl = extras.getString("image")
                    val dataPairs: MutableList<UserEntitlementResponse.DataPair> =
                        ArrayList<UserEntitlementResponse.DataPair>()
                    val keys = extras.keySet()
                    // Every String extra is copied, including the keys already read above, and
                    // other value types are skipped. For example, extras {name="a",
                    // generic_feature=<Features>} give one DataPair, ("name","a").
                    for (key in keys) {
                        if (extras.get(key) is String) {
                            val value = extras.getString(key)
                            dataPairs.add(UserEntitlementResponse.DataPair(key, value))
                        }
                    }
                    userFeature.data = dataPairs
                }
                // The cast to the non-null Features type throws if the extras or the
                // generic_feature entry is absent.
                val feature = intent.extras
                    ?.getSerializable("generic_feature") as Features
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.add(
                    R.id.container, FragmentFactory.createFragment(
                        feature,
                        userFeature,
                        userFeature.data
                    )
                )
                // This lets the add go through even after state has been saved, but the add is
                // then missing from that saved state.
                transaction.commitAllowingStateLoss()
            }
        }
    }
}
