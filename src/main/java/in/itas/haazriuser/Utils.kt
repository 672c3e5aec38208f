package `in`.itas.haazriuser

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object Utils {
    /**
     * The device id sent as the UUID of every session and token request: the device's ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
