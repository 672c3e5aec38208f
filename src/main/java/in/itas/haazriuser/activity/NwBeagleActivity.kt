/*
 * Shows a NwDrivenBeagleFragment for the URL passed in the sdui_url extra, placing it in the
 * shared base container layout.
 */
package `in`.itas.haazriuser.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.fragments.NwDrivenBeagleFragment

class NwBeagleActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_container)

        if (savedInstanceState == null) {
            intent?.let {
                // With no sdui_url extra on a first creation, no fragment is added and the
                // container stays empty.
                it.getStringExtra("sdui_url")?.let { url ->
                    val fragment: Fragment = NwDrivenBeagleFragment()
                    fragment.arguments = Bundle().apply {
                        // The extra is a whole URL, so the fragment reads it as its absolute URL.
                        putString("abs_url_args", url)
                    }
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainer, fragment)
                        .commit()
                }
            }
        }
    }

    companion object {

    }
}
