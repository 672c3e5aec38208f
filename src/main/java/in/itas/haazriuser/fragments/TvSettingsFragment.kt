/*
 * Shows the member UID and a button inside the layout that PlayerAwareFragment supplies through
 * setupPlayerLayout, and passes logout to FragmentActionHandler. The binding is inflated straight
 * into the given container and cleared in onDestroyView, so no destroyed view stays referenced.
 */
package `in`.itas.haazriuser.fragments

import android.view.View
import android.widget.FrameLayout
import `in`.itas.haazriuser.databinding.FragemntTvSettingsBinding
import `in`.itas.haazriuser.prefs.SessionPrefs

class TvSettingsFragment : PlayerAwareFragment() {

    companion object {
    }

    @JvmField
    var binding: FragemntTvSettingsBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupPlayerLayout(view: View, container: FrameLayout) {
        binding = FragemntTvSettingsBinding.inflate(layoutInflater, container, true)
        binding!!.txtUid.text = SessionPrefs.getMemberUid(requireContext())
        binding!!.button.setOnClickListener(FragmentClickListener(this, 6))
    }

    /**
     * After logout the TV screens close and the login opens.
     */
    fun onLoggedOut() = FragmentActionHandler(this, 0).onLogout()
}
