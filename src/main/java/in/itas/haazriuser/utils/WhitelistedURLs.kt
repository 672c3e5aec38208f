package `in`.itas.haazriuser.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class WhitelistedURLs {

    companion object {

        fun isWhitelistedUrl(url: String): Boolean {
            val whitelistedUrls =
                FirebaseRemoteConfig.getInstance().getString(
                    "session_whitelisted_urls"
                ).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            if (whitelistedUrls.isNotEmpty()) {
                return whitelistedUrls.firstOrNull { url.contains(it) }?.isEmpty()?.not() ?: false
            }
            return false
        }
    }
}
