/*
 * Holds shared app state as a number, a system-info JSON object and login info, all non-null, and
 * can be wrapped for reactive change tracking.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSJSONObject

@Suppress("MUST_BE_INITIALIZED_OR_FINAL_OR_ABSTRACT")
open class State: UTSReactiveObject {
    @JsonNotNull
    open var globalNum: Number
    @JsonNotNull
    open var systemInfo: UTSJSONObject
    @JsonNotNull
    open var loginInfo: Any
    constructor(globalNum: Number, systemInfo: UTSJSONObject, loginInfo: Any) : super()  {
        this.globalNum = globalNum;
        this.systemInfo = systemInfo;
        this.loginInfo = loginInfo;
    }
    /**
     * Builds the reactive wrapper by handing this raw object and the readonly, shallow and skip
     * flags to StateReactiveObject.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return StateReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip);
    }
}
