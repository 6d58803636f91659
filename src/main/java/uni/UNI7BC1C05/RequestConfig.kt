/*
 * Holds the options for one request: a required url plus optional method, body data, query params,
 * headers and timeout, all stored as given and still settable after construction.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject

@Suppress("MUST_BE_INITIALIZED_OR_FINAL_OR_ABSTRACT")
open class RequestConfig: UTSObject {
    @JsonNotNull
    open var url: String
    open var method: String? = null
    open var data: Any? = null
    open var params: Any? = null
    open var header: UTSJSONObject? = null
    open var timeout: Number? = null
    constructor(
        url: String,
        method: String? = null,
        data: Any? = null,
        params: Any? = null,
        header: UTSJSONObject? = null,
        timeout: Number? = null
    ) : super() {
        this.url = url;
        this.method = method;
        this.data = data;
        this.params = params;
        this.header = header;
        this.timeout = timeout;
    }
}
