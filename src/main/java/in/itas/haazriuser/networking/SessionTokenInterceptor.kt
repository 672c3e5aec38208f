/*
 * Adds session headers to requests whose URL passes WhitelistedURLs. getSessionHeaders adds
 * sessionToken, UID, secureToken and UUID only when each value is present, and always adds mode
 * and version. intercept sets each header with header(), which replaces any existing value of the
 * same name.
 */
package `in`.itas.haazriuser.networking

import android.content.Context
import android.text.TextUtils
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.prefs.ApiPrefs
import `in`.itas.haazriuser.prefs.SessionPrefs
import `in`.itas.haazriuser.utils.WhitelistedURLs
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SessionTokenInterceptor: Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()

        val headers = getSessionHeaders()
        if(WhitelistedURLs.isWhitelistedUrl(request.url.toString())){
            for ((fst, snd) in headers) {
                builder.header(
                    fst,
                    snd
                )
            }
        }

        request = builder.build()
        return chain.proceed(request)
    }

    companion object{
        /**
         * This lives in the companion object, so code outside the interceptor can get the same
         * header list without a request.
         */
        fun getSessionHeaders(): ArrayList<Pair<String, String>> {
        val listOfHeaders = ArrayList<Pair<String, String>>()


        // Session token
        SessionPrefs.getSessionId(UserApplication.app)?.let { sessionToken ->
            listOfHeaders.add(Pair("sessionToken", sessionToken))
        }

            SessionPrefs.getMemberUid(UserApplication.app)?.let { sessionToken ->
                listOfHeaders.add(Pair("UID", sessionToken))
            }

        // Load the cached API token from preferences when not yet in memory
        val context: Context = UserApplication.app
        // The preferences lookup runs only while the in-memory token is null or empty; once a
        // value is cached, later calls skip it.
        if (TextUtils.isEmpty(ApiPrefs.token)) {
            ApiPrefs.token = context.applicationContext.getSharedPreferences("api_prefs", Context.MODE_PRIVATE)
                .getString("token_id", null)
        }
        // If the token is still null after the lookup, no secureToken header is added.
        ApiPrefs.token.let { tokenId ->
            if (tokenId != null) {
                listOfHeaders.add(Pair("secureToken", tokenId))
            }
        }

        val deviceId = UserApplication.deviceId
            // A null or empty device id leaves out the UUID header.
            if (!TextUtils.isEmpty(deviceId)) {
                listOfHeaders.add(Pair("UUID", deviceId))
            }
        listOfHeaders.add(Pair("mode", "android"))
        // mode and version are fixed strings added to every list.
        listOfHeaders.add(Pair("version", "211"))
        return listOfHeaders
    }

}
}
