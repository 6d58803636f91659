/*
 * Wraps the uni network module in a promise-based client whose get, post, put and delete helpers
 * all go through one private request method. request adds headers with the stored token, turns GET
 * params into a query string and POST data into a form-encoded body, and prefixes the base URL. It
 * then awaits the call and unpacks a code/message/data envelope. Failures after sending, including
 * envelope codes of 400 or more, become a toast plus a Response with code 0, so callers check
 * code.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.getStorageSync as uni_getStorageSync
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.compareTo
import io.dcloud.uts.encodeURIComponent
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise
import io.dcloud.uts.gson.reflect.TypeToken

import uts.sdk.modules.DCloudUniNetwork.NetworkManager
import uts.sdk.modules.DCloudUniNetwork.RequestFail
import uts.sdk.modules.DCloudUniNetwork.RequestNetworkListener
import uts.sdk.modules.DCloudUniNetwork.RequestOptions
import uts.sdk.modules.DCloudUniNetwork.RequestSuccess
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

@Suppress("UNCHECKED_CAST")
open class HttpClient {
    /**
     * baseURL is read from currentConfig once, so later changes to currentConfig do not reach an
     * existing client.
     */
    constructor() {
        this.baseURL = currentConfig.baseURL
    }
    private val baseURL: String
    private fun <T> request(config: RequestConfig): UTSPromise<Response<T>> {
        return wrapUTSPromise label@{
            val method: String = config.method!!
            val url: String = config.url
            val data: Any? = config.data
            val params: Any? = config.params
            var header: UTSJSONObject = object : UTSJSONObject() {
                var Content_Type = "application/x-www-form-urlencoded"
                var Accept = "application/json"
                // The token is read from storage on each request, so a newly saved token applies
                // without recreating the client.
                var Authorization = uni_getStorageSync("token") as String
            }
            // Every request uses these headers and a 15000 ms timeout, whatever the caller passed.
            var requestConfig: RequestConfig = RequestConfig(url = url, method = method, data = data, params = params, header = header, timeout = 15000)
            if (requestConfig.method === "GET" && requestConfig.params != null) {
                var params: UTSJSONObject = requestConfig.params as UTSJSONObject
                // Values become text before encoding: strings as-is, numbers in base 10, booleans
                // as true/false, null as empty, anything else as JSON, so {page: 1, q: "a b"}
                // gives page=1&q=a%20b.
                var queryParams: String = UTSJSONObject.keys(params).map(fun(key: String): String {
                    var value: Any? = params[key]
                    var _value: String = if (value != null) {
                        if (UTSAndroid.`typeof`(value) === "string") {
                            value as String
                        } else if (UTSAndroid.`typeof`(value) === "number") {
                            (value as Number).toString(10)
                        } else if (UTSAndroid.`typeof`(value) === "boolean") {
                            if (value as Boolean) "true" else "false"
                        } else {
                            JSON.stringify(value)
                        }
                    } else {
                        ""
                    }
                    return "" + encodeURIComponent(key) + "=" + encodeURIComponent(_value) + ""
                }).join("&")
                // An empty params object gives an empty string, so no bare "?" is appended.
                if (queryParams.length > 0) {
                    requestConfig.url = "" + requestConfig.url + "?" + queryParams + ""
                }
            }
            // Runs after the query is added, so "/list" with {page: 1} becomes baseURL +
            // "/list?page=1", while URLs starting with "http", including https, stay unchanged.
            if (this.baseURL != "" && !requestConfig.url.startsWith("http")) {
                requestConfig.url = "" + this.baseURL + "" + requestConfig.url + ""
            }
            // Only POST bodies are form-encoded with the same rules as GET params, and PUT data is
            // passed on unchanged.
            if (requestConfig.method === "POST" && requestConfig.data != null) {
                val data: UTSJSONObject = requestConfig.data as UTSJSONObject
                requestConfig.data = UTSJSONObject.keys(data).map(fun(key: String): String {
                    var value: Any? = data[key]
                    var _value: String = if (value != null) {
                        if (UTSAndroid.`typeof`(value) === "string") {
                            value as String
                        } else if (UTSAndroid.`typeof`(value) === "number") {
                            (value as Number).toString(10)
                        } else if (UTSAndroid.`typeof`(value) === "boolean") {
                            if (value as Boolean) "true" else "false"
                        } else {
                            JSON.stringify(value)
                        }
                    } else {
                        ""
                    }
                    return "" + encodeURIComponent(key) + "=" + encodeURIComponent(_value) + ""
                }).join("&")
            }
            try {
                var p1 = UTSPromise<Any?>(fun(resolve, reject){
                    // GET sends no body because its params are already in the URL, success
                    // resolves with the response body alone, and a transport failure rejects into
                    // the catch below.
                    var options: RequestOptions<Any> = RequestOptions(url = requestConfig.url, data = if (requestConfig.method === "GET") null else requestConfig.data, header = requestConfig.header as UTSJSONObject, method = requestConfig.method, timeout = requestConfig.timeout as Number, success = fun(response: RequestSuccess<Any>){
                        resolve(response["data"])
                    }
                    , fail = fun(error: RequestFail){
                        reject(error)
                    }
                    )
                    NetworkManager.getInstance().request(options, RequestNetworkListener(options, object : TypeToken<Any>() {}.getType(), object : TypeToken<Any>() {}.getRawType().getName()))
                })
                // These casts throw when the body is not a JSON object or code or message is
                // absent; that error lands in the catch and is shown as "网络错误".
                val res = await(p1) as UTSJSONObject
                var code = res["code"] as Number
                var msg: String = res["message"] as String
                // A body code of 400 or more counts as failure even when the transport succeeded,
                // and an empty message falls back to "请求失败".
                if (code >= 400) {
                    throw UTSError(if (msg == "") "请求失败" else msg)
                }
                // data is cast to T without a check, so a wrong T only fails where the caller uses
                // the value.
                return@label Response<T>(code = code, data = res["data"] as T, message = msg)
            }
            catch (e: Throwable) {
                // UTSError messages, including those thrown above for codes of 400 or more, reach
                // the toast unchanged, and other errors show the generic text.
                var errMsg: String = if (e is UTSError) {
                    e.message as String
                } else if (UTSAndroid.`typeof`(e) === "string") {
                    e as String
                } else {
                    "网络错误"
                }
                uni_showToast(ShowToastOptions(title = errMsg, icon = "none"))
                // Failures caught here resolve with code 0 and an empty JSON object as data
                // instead of rejecting.
                return@label Response<T>(code = 0, data = UTSJSONObject() as T, message = errMsg)
            }
        }
    }
    open fun <T> get(url: String, params: Any?): UTSPromise<Response<T>> {
        return this.request(RequestConfig(method = "GET", url = url, params = params))
    }
    open fun <T> post(url: String, data: Any?): UTSPromise<Response<T>> {
        return this.request(RequestConfig(url = url, method = "POST", data = data))
    }
    open fun <T> put(url: String, data: Any?): UTSPromise<Response<T>> {
        return this.request(RequestConfig(url = url, method = "PUT", data = data))
    }
    /**
     * Sends neither a body nor query parameters.
     */
    open fun <T> delete(url: String): UTSPromise<Response<T>> {
        return this.request(RequestConfig(method = "DELETE", url = url))
    }
}
