/*
 * Reports whether the app is running in television UI mode by reading the current mode type from
 * the application's UiModeManager.
 */
package `in`.itas.haazriuser.utils

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import `in`.itas.haazriuser.UserApplication

class DeviceUtils {

    companion object {

        fun isTelevision(): Boolean {
            return (UserApplication.app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        }
    }
}
