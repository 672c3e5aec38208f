/*
 * An OkHttp interceptor that adds an HTTP Basic Authorization header to requests whose URL passes
 * WhitelistedURLs, then sends the request down the chain; other requests pass through unchanged.
 */
package `in`.itas.haazriuser.networking

import `in`.itas.haazriuser.utils.WhitelistedURLs
import okhttp3.Interceptor
import okhttp3.Response
import okio.ByteString.Companion.toByteString
import java.io.IOException
import java.nio.charset.StandardCharsets

class BasicAuthInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()

        if (WhitelistedURLs.isWhitelistedUrl(request.url.toString())) {
            // addHeader appends rather than replaces, so a request that already has an
            // Authorization header ends up carrying two.
            for (headers in listOf(Pair("Authorization", authHeader))) {
                builder.addHeader(headers.first, headers.second)
            }
        }


        request = builder.build()
        return chain.proceed(request)
    }

    companion object {
        /**
         * Computed once per process: the credential string is encoded as ISO-8859-1 bytes and then
         * Base64, as the Basic scheme expects.
         */
        private val authHeader =
            "Basic " + "andro_app:API_PASSWORD".toByteArray(StandardCharsets.ISO_8859_1)
                .toByteString().base64()
    }
}
