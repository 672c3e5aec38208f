/*
 * TV home screen. It shows a view pager fed by TvFragmentsAdapter, with a tab layout bound to it,
 * and refreshes entitlements each time the activity starts.
 */
package `in`.itas.haazriuser.activity

import android.os.Bundle
import android.view.KeyEvent
import `in`.itas.haazriuser.adapter.TvFragmentsAdapter
import `in`.itas.haazriuser.databinding.ActivityMainTvBinding
import `in`.itas.haazriuser.utils.EntitlementUtils

class TvMainActivity : BaseSessionActivity() {

    private lateinit var binding: ActivityMainTvBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val viewPagerAdapter = TvFragmentsAdapter(supportFragmentManager)
        binding.viewPager.adapter = viewPagerAdapter

        // Tabs take their titles from the adapter, and true makes them follow later changes to the
        // adapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager, true)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // Because this runs in every onStart, entitlements are fetched again whenever the screen
        // comes back to the foreground, with null as the second argument.
        EntitlementUtils.fetchEntitlements(this, null)
    }
}
