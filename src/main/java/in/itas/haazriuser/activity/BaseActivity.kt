/*
 * Applies the TV theme once the base session activity is created, but only when the device reports
 * itself as a television.
 */
package `in`.itas.haazriuser.activity

import android.os.Bundle
import androidx.annotation.CallSuper
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.utils.DeviceUtils

open class BaseActivity : BaseSessionActivity() {
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DeviceUtils.isTelevision()) {
            setTheme(R.style.TvTheme)
        }
    }
}
