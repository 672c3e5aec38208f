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
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            val intent = intent
            if (intent != null) {
                val f = UserEntitlementResponse.Feature()
                val bd: Bundle? = intent.extras
                if (bd != null) {
                    f.name = bd.getString("name")
                    f.title = bd.getString("title")
                    f.type = bd.getString("type")
                    f.relUrl = bd.getString("rel_url")
                    f.absUrl = bd.getString("abs_url")
                    f.imgUrl = bd.getString("image")
                    val lst: MutableList<UserEntitlementResponse.DataPair> =
                        java.util.ArrayList<UserEntitlementResponse.DataPair>()
                    // Every String extra, name and title included, is also copied into data as a
                    // key/value pair. Non-string extras are skipped.
                    val keys = bd.keySet()
                    for (key in keys) {
                        if (bd.get(key) is String) {
                            val value = bd.getString(key)
                            lst.add(UserEntitlementResponse.DataPair(key, value))
                        }
                    }
                    f.data = lst
                }
                // If generic_feature is missing or not a Features, this cast throws.
                val feature = intent.extras
                    ?.getSerializable("generic_feature") as Features
                val fragmentManager = supportFragmentManager
                val ft = fragmentManager.beginTransaction()
                ft.add(
                    R.id.container, FragmentFactory.createFragment(
                        feature,
                        f,
                        f.data
                    )
                )
                // Commits even after state is saved; the transaction may then be lost instead of
                // throwing.
                ft.commitAllowingStateLoss()
            }
        }
    }
}
