/*
 * Bundles two functions supplied by the caller, throttle, which takes a delay and a Number
 * callback, and clear, and only stores them.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSObject

@Suppress("MUST_BE_INITIALIZED_OR_FINAL_OR_ABSTRACT")
open class ScrollOptimizer: UTSObject {
    open var throttle: (delay: Number, callback: (args: Number) -> Unit) -> Unit
    open var clear: () -> Unit
    constructor(
        throttle: (delay: Number, callback: (args: Number) -> Unit) -> Unit,
        clear: () -> Unit
    ) : super() {
        this.throttle = throttle;
        this.clear = clear;
    }
}
