/*
 * Returns the user's feature list and caches the parsed entitlement data in SessionPrefs.features
 * after the first load from the stored JSON string. FeatureData is a value type whose equals
 * compares all three fields while hashCode uses only the feature, which stays consistent because
 * equal objects share that feature. Roles lists the user roles that RxJavaUtils maps to attendance
 * status checks.
 */
package `in`.itas.haazriuser.utils

import android.text.TextUtils
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.data.FeaturesData
import `in`.itas.haazriuser.networking.gson.GsonHelper
import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse
import `in`.itas.haazriuser.prefs.SessionPrefs

class FeatureUtils {

    companion object {

        @JvmStatic
        fun getFeatures(): List<UserEntitlementResponse.Feature> {
            val app = UserApplication.app
            // The features are read from the stored JSON only when not cached yet
            if (SessionPrefs.features == null) {
                val dataString =
                    SessionPrefs.getPrefs(app).getString("features_str", null)
                // With no stored string the cache stays null, so each later call reads the prefs
                // again until data appears.
                if (!TextUtils.isEmpty(dataString)) {
                    SessionPrefs.features =
                        GsonHelper.getInstance().gson.fromJson(
                            dataString,
                            FeaturesData::class.java
                        )
                }
            }
            val features = SessionPrefs.features?.features
            // A null cache or a null list yields a new empty list instead of null.
            return features ?: ArrayList()
        }

    }

    class FeatureData {

        private val feature: UserEntitlementResponse.Feature? = null
        private val position = 0
        private val isEnabled = false

        override fun toString(): String =
            "FeatureData(feature=$feature, position=$position, isEnabled=$isEnabled)"

        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is FeatureData)
                return false

            if (feature != other.feature)
                return false
            if (position != other.position)
                return false
            if (isEnabled != other.isEnabled)
                return false

            return true
        }

        override fun hashCode(): Int =
            feature?.hashCode() ?: 0
    }

    enum class Roles {
        USER, MPG_OWNER, SANTSU_OWNER, STATION, EDITOR
    }
}
