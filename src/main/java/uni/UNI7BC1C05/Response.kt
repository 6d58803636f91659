package uni.UNI7BC1C05

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Reply wrapper. code and data must be present, while message may be absent.
 */
@Suppress("MUST_BE_INITIALIZED_OR_FINAL_OR_ABSTRACT")
open class Response<T> : UTSObject {
    /**
     * Marked non-null for JSON mapping, so a reply always carries a code.
     */
    @JsonNotNull
    open var code: Number
    @JsonNotNull
    open var data: T
    open var message: String? = null
    constructor(code: Number, data: T, message: String? = null) : super() {
        this.code = code;
        this.data = data;
        this.message = message;
    }
}
