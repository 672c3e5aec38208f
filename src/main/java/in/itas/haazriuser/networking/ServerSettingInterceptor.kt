package `in`.itas.haazriuser.networking

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting of the server the app talks to: the system property "haazri.server" (for example
 * http://127.0.0.1:8089) points every server host the code names at that server. Without it the
 * requests go to the hosts as named.
 */
class ServerSettingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = System.getProperty("haazri.server")?.toHttpUrlOrNull()
        if (server == null || request.url.host !in HOSTS) return chain.proceed(request)
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        val HOSTS = setOf("api.service.example", "api.server.example", "api.app-backend.example",
            "api.streaming.example", "media.example")
    }
}
