/*
 * Full-screen host for MultimediaPlayerFragment. createIntent packs the stream type, URLs and
 * entitlement name into extras, and onCreate copies them into the fragment's arguments under the
 * same keys. Before the layout is set, a remote config flag decides whether the window is marked
 * secure, which keeps its contents out of screenshots and off non-secure displays.
 */
package `in`.itas.haazriuser.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.activity.ui.multimediaplayer.MultimediaPlayerFragment

class MultimediaPlayerActivity : KeyListenerActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag is read from whatever values Remote Config holds at this moment, and nothing
        // here fetches or activates newer ones.
        if (FirebaseRemoteConfig.getInstance().getBoolean("screenshot_disabled")) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        setContentView(R.layout.multimedia_player_activity)
        val extra = this.intent
        // This is skipped after recreation, when the fragment manager restores the fragment
        // itself.
        if (savedInstanceState == null && extra != null) {

            supportFragmentManager.beginTransaction().apply {
                val fragment: Fragment = MultimediaPlayerFragment()
                fragment.arguments = Bundle().apply {
                    // A missing stream_type extra becomes 0, while missing string extras are
                    // passed on as null.
                    putInt("stream_type", extra.getIntExtra("stream_type", 0))
                    putString("stream_entitlement_name", extra.getStringExtra("stream_entitlement_name"))
                    putString("stream_url", extra.getStringExtra("stream_url"))
                    putString("stream_poster_url", extra.getStringExtra("stream_poster_url"))
                }
                replace(R.id.container, fragment)
                commit()
            }
        }

    }

    companion object {

        /**
         * Every argument except the context may be null and is stored as given.
         */
        fun createIntent(context: Context,
                         streamType: Int,
                         streamUrl: String?,
                         entitlementName: String?,
                         posterUrl: String?): Intent {

            val intent = Intent(context, MultimediaPlayerActivity::class.java)
            intent.putExtra("stream_type", streamType)
            intent.putExtra("stream_entitlement_name", entitlementName)
            intent.putExtra("stream_url", streamUrl)
            intent.putExtra("stream_poster_url", posterUrl)
            return intent
        }
    }
}
