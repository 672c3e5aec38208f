/*
 * Wraps one private SharedPreferences file that holds three boolean flags, exposed as static
 * members so Java callers can reach them too. Each getter defaults to false, so an unset flag
 * reads as off.
 */
package `in`.itas.haazriuser.prefs

import android.content.Context
import android.content.SharedPreferences

import `in`.itas.haazriuser.UserApplication

class FcmPrefs {

    companion object {
        @JvmStatic
        fun getPrefs(): SharedPreferences {
            // Opens the file through the application singleton on every call, so
            // UserApplication.app must be set before any member here is used.
            return UserApplication.app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }

        @JvmStatic
        val PREFS_NAME = "fcm_tag"

        /**
         * No getter or setter is defined for this key; other code such as SyncTasks reads and
         * writes it directly.
         */
        @JvmStatic
        val KEY_HAS_SENT = "has_sent"

        @JvmStatic
        val KEY_HAS_SUBSCRIBED = "has_subscribed"

        @JvmStatic
        val KEY_ALARM_NOTIFICATION = "alarm_notification"

        @JvmStatic
        fun isAlarmNotificationEnabled():Boolean {
            return getPrefs().getBoolean(KEY_ALARM_NOTIFICATION, false)
        }

        @JvmStatic
        fun isSubscribed():Boolean{
            return getPrefs().getBoolean(KEY_HAS_SUBSCRIBED, false)
        }

        @JvmStatic
        fun setAlarmNotificationEnabled(enabled:Boolean){
            // apply() updates memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            getPrefs().edit().putBoolean(KEY_ALARM_NOTIFICATION, enabled).apply()
        }

        @JvmStatic
        fun setSubscribed(subscribed:Boolean){
            getPrefs().edit().putBoolean(KEY_HAS_SUBSCRIBED, subscribed).apply()
        }
    }

}
