// Stand-in for the uni-app x host's network module, written from the mall app's HttpClient: real
// HTTP with the JDK client on a worker thread, the parsed JSON body handed back on the event loop.
// The host map setting sends a url's host to another origin (see hoststub.Host.hostMap).
package uts.sdk.modules.DCloudUniNetwork

import hoststub.Host
import hoststub.Loop
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject
import java.lang.reflect.Type
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import java.util.concurrent.Executors

class RequestSuccess<T>(val data: T?) : UTSObject()

class RequestFail(errMsg: String) : UTSError(errMsg)

class RequestOptions<T>(
    val url: String,
    val data: Any? = null,
    val header: UTSJSONObject? = null,
    val method: String? = "GET",
    val timeout: Number? = null,
    val success: ((RequestSuccess<T>) -> Unit)? = null,
    val fail: ((RequestFail) -> Unit)? = null,
)

@Suppress("UNUSED_PARAMETER")
class RequestNetworkListener<T>(val options: RequestOptions<T>, type: Type, rawTypeName: String)

class NetworkManager private constructor() {
    private val client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).connectTimeout(Duration.ofSeconds(5)).build()
    private val workers = Executors.newCachedThreadPool { r -> Thread(r, "network").also { it.isDaemon = true } }

    @Suppress("UNCHECKED_CAST")
    fun <T> request(options: RequestOptions<T>, listener: RequestNetworkListener<T>) {
        if (Host.device.networkType == "none") {
            Loop.task { options.fail?.invoke(RequestFail("request:fail network unavailable")) }
            return
        }
        val method = options.method ?: "GET"
        val builder = try {
            HttpRequest.newBuilder(URI.create(Host.mapUrl(options.url)))
        } catch (e: IllegalArgumentException) {
            Loop.task { options.fail?.invoke(RequestFail("request:fail invalid url")) }
            return
        }
        options.header?.let { h -> for (k in UTSJSONObject.keys(h)) h[k]?.let { builder.header(k, it.toString()) } }
        options.timeout?.let { builder.timeout(Duration.ofMillis(it.toLong())) }
        val body = when (val d = options.data) { null -> "" ; is String -> d; else -> JSON.stringify(d) }
        // GET sends no body, so options.data is dropped here, whereas uni.request turns GET data
        // into a query string on the url.
        builder.method(method, if (method == "GET") HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
        Loop.inflight.incrementAndGet()
        workers.execute {
            val outcome: () -> Unit = try {
                val res = client.send(builder.build(), HttpResponse.BodyHandlers.ofString())
                // The type and raw type name passed to RequestNetworkListener are ignored, so data
                // is whatever JSON.parse returns (or the raw body text), cast unchecked to T
                // rather than converted to the requested type.
                val data = JSON.parse(res.body()) ?: res.body();
                { options.success?.invoke(RequestSuccess(data as T)) }
            } catch (e: Exception) {
                { options.fail?.invoke(RequestFail("request:fail " + (e.message ?: e.javaClass.simpleName))) }
            }
            Loop.post { Loop.inflight.decrementAndGet(); outcome() }
        }
    }

    companion object {
        private val instance = NetworkManager()
        fun getInstance(): NetworkManager = instance
    }
}
