/*
 * Builds the app's one shared OkHttpClient and its Retrofit UserService. getInstance creates the
 * singleton under a lock. The constructor sets 15-second timeouts and a 50 MB disk cache, and adds
 * interceptors in this order: cache, basic auth, session headers, validation, Chucker, server
 * settings. TLS trust comes from a lazily built keystore holding two bundled root certificates
 * plus every PEM block in the cacert resource. Failures while setting up TLS are sent to
 * Crashlytics instead of being thrown, so a client is always returned.
 */
package `in`.itas.haazriuser.networking

import android.annotation.SuppressLint
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import `in`.itas.haazriuser.R
import `in`.itas.haazriuser.UserApplication
import `in`.itas.haazriuser.extensions.readRawResource
import `in`.itas.haazriuser.networking.gson.GsonHelper
import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import kotlin.io.use

class Networking private constructor() {

    @JvmField
    val client: OkHttpClient
    @JvmField
    val userService: UserService


    /**
     * This needs UserApplication.app to be set already, because it provides both the cache
     * directory and the certificate resources.
     */
    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)

        // Cache
        val cacheDir = File(UserApplication.app.cacheDir, "http_cache")
        // 50L keeps the arithmetic in Long: 50 × 1024 × 1024 = 52,428,800 bytes.
        builder.cache(Cache(cacheDir, 50L * 1024 * 1024)) // 50 MB

        // Interceptors
        builder.addInterceptor(CachedInterceptor())
            .addInterceptor(BasicAuthInterceptor())
            .addInterceptor(SessionTokenInterceptor())
            .addInterceptor(ValidationInterceptor())
            .addInterceptor(ChuckerInterceptor(UserApplication.app))
            .addInterceptor(ServerSettingInterceptor())

        try {

            // Touching sslContext here is what builds the trust store. If building it or the cast
            // of the first trust manager fails, OkHttp's default socket factory stays in place.
            builder.sslSocketFactory(sslContext.socketFactory, trustManagers[0] as X509TrustManager)
        }catch (e: java.lang.Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // The client is built only after the SSL step, so it picks up the custom trust if that
        // step succeeded.
        client = builder.build()

        // Retrofit tries converters in the order they were added, so String and primitive bodies
        // go to the scalars converter and all other types fall through to Gson.
        userService = Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonHelper.getInstance().gson))
            .build()
            .create(UserService::class.java)

        try {
            // This setting is process-wide: it affects every HttpsURLConnection opened after this
            // point, not just this client.
            HttpsURLConnection.setDefaultSSLSocketFactory(
                sslContext.socketFactory
            )
        }catch (e: java.lang.Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: Networking? = null

        /**
         * Built on the first access to sslContext.
         */
        private val trustManagers: Array<TrustManager> by lazy {

            val certificateFactory = CertificateFactory.getInstance("X.509")

            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // load(null, null) creates an empty, initialised keystore; setCertificateEntry
                // throws on a keystore that has not been loaded.
                load(null, null)
            }

            listOf(
                R.raw.isrgrootx,
                R.raw.letsencrypt,
            )
                .map {
                    // Each certificate is paired with its resource id, which then serves as its
                    // alias.
                    Pair(
                        UserApplication.app.resources.readRawResource(it)
                            .byteInputStream().use { stream ->
                                certificateFactory.generateCertificate(stream) as X509Certificate
                            },
                        it
                    )
                }
                .forEach {
                    keyStore.setCertificateEntry(
                        it.second.toString(),
                        it.first
                    )
                }

            // Install certs from cacert.pem
            try {
                // Aliases for these certificates are the character offset where each block starts.
                // For example, a block beginning at 0 whose END marker finishes at 1200 is stored
                // as "0", and the next search starts at 1201.
                val cacert = UserApplication.app.resources.readRawResource(R.raw.cacert)
                var searchFrom = 0
                while (true) {
                    if (searchFrom >= cacert.length)
                        break

                    val start = cacert.indexOf("-----BEGIN CERTIFICATE-----", searchFrom)
                    // The loop ends when no BEGIN marker is left, or when a block has no matching
                    // END marker.
                    if (start < 0)
                        break

                    var end = cacert.indexOf(
                        "-----END CERTIFICATE-----",
                        start
                    )
                    if (end < 0)
                        break

                    end += "-----END CERTIFICATE-----".length
                    if (cacert.length < end)
                        break

                    val certString = cacert.substring(start, end)

                    certString.byteInputStream().use {
                        keyStore.setCertificateEntry(
                            start.toString(),
                            certificateFactory.generateCertificate(it) as X509Certificate
                        )
                    }

                    searchFrom = end + 1
                }
            }catch (e: java.lang.Exception){
                // An exception stops the parsing, but certificates already added stay in the
                // keystore.
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            val trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )
            // Trust managers are built from this keystore alone, so only the certificates added
            // above are trusted.
            trustManagerFactory.init(keyStore)

            return@lazy trustManagerFactory.trustManagers
        }

        val sslContext: SSLContext by lazy {
            SSLContext.getInstance("TLS").apply {
                // Null key managers and a null random source let the provider choose its defaults.
                init(null, trustManagers, null)

            }
        }

        /**
         * Double-checked locking means only the first callers take the lock and run the
         * constructor.
         */
        fun getInstance(): Networking {
            if (instance == null) {
                synchronized(
                    Networking::class.java
                ) {
                    if (instance == null) {
                        instance =
                            Networking()
                    }
                }
            }
            return instance!!
        }
    }
}
