/*
 * Checks whether a URL's host matches, exactly or as a subdomain, a space-separated host list from
 * remote config.
 */
package `in`.itas.haazriuser.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class WhitelistedURLs {

    companion object {

        fun isWhitelistedUrl(url: String): Boolean {
            val whitelistedUrls =
                FirebaseRemoteConfig.getInstance().getString(
                    "session_whitelisted_urls"
                ).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            if (whitelistedUrls.isNotEmpty()) {
                // URLs that cannot be parsed, or that are not http or https, return false.
                val host = url.toHttpUrlOrNull()?.host ?: return false
                // With the entry example.com, the host cdn.example.com matches by the dot suffix,
                // but badexample.com does not.
                return whitelistedUrls.firstOrNull { host == it || host.endsWith(".$it") }?.isEmpty()?.not() ?: false
            }
            return false
        }
    }
}
