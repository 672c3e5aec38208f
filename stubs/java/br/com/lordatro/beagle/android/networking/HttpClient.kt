// Stand-in for the server-driven UI library br.com.lordatro.beagle (not served): only the types and members
// that the app calls.
package br.com.lordatro.beagle.android.networking

interface HttpClientFactory {
    fun create(): HttpClient
}

interface HttpClient {
    fun execute(request: RequestData, onSuccess: (ResponseData) -> Unit, onError: (ResponseData) -> Unit): RequestCall
}

data class RequestData(val url: String, val method: String = "GET")

data class ResponseData(val statusCode: Int?, val data: ByteArray, val headers: Map<String, String> = emptyMap())

interface RequestCall {
    fun cancel()
}

interface ViewClient
