/*
 * Adapts the server-driven UI's HttpClient to OkHttp. Each execute builds a request from the url
 * and method, enqueues it on the app's shared client, and returns a handle whose cancel cancels
 * that same call.
 */
package itas.sdui

import br.com.lordatro.beagle.android.networking.HttpClient
import br.com.lordatro.beagle.android.networking.HttpClientFactory
import br.com.lordatro.beagle.android.networking.RequestCall
import br.com.lordatro.beagle.android.networking.RequestData
import br.com.lordatro.beagle.android.networking.ResponseData
import `in`.itas.haazriuser.networking.Networking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Server-driven requests go out on the app's HTTP client, with its session headers and checks.
 */
class AppHttpClientFactory : HttpClientFactory {
    override fun create(): HttpClient = object : HttpClient {
        override fun execute(request: RequestData, onSuccess: (ResponseData) -> Unit, onError: (ResponseData) -> Unit): RequestCall {
            // The body is always null, so only methods without a body work; OkHttp throws for
            // methods that require one, such as POST.
            val call = Networking.getInstance().client.newCall(Request.Builder().url(request.url).method(request.method, null).build())
            call.enqueue(object : Callback {
                // A transport failure reports a null status and an empty body.
                override fun onFailure(call: Call, e: IOException) = onError(ResponseData(null, ByteArray(0)))

                // use closes the response once the body has been read. A 2xx code goes to
                // onSuccess and any other code to onError, both carrying the code, the body bytes
                // and the headers.
                override fun onResponse(call: Call, response: Response) = response.use {
                    val data = ResponseData(it.code, it.body?.bytes() ?: ByteArray(0), it.headers.toMap())
                    if (it.isSuccessful) onSuccess(data) else onError(data)
                }
            })
            return object : RequestCall {
                override fun cancel() = call.cancel()
            }
        }
    }
}
