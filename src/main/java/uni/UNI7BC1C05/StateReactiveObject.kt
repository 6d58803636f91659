/*
 * Wraps a raw State so that reading or writing any of its three fields goes through the reactive
 * helpers. Each getter returns what _tRG yields for the raw value under this proxy's readonly and
 * shallow flags. Each setter asks __v_canSet first, then replaces the raw field and reports the
 * old and new values to _tRS. Values are always stored in __v_raw, so clones made with other flags
 * share the same data.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS
import io.dcloud.uts.UTSJSONObject

// Reactive proxy over a raw State: reads go through _tRG, writes through _tRS.
class StateReactiveObject: State, IUTSReactive<State> {
    override var __v_raw: State
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    override var __v_skip: Boolean
    /**
     * The accessors below read and write __v_raw, not the values passed up here.
     */
    constructor(__v_raw: State, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.globalNum, __v_raw.systemInfo, __v_raw.loginInfo) {
        this.__v_raw = __v_raw;
        this.__v_isReadonly = __v_isReadonly;
        this.__v_isShallow = __v_isShallow;
        this.__v_skip = __v_skip;
    }
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): StateReactiveObject {
        return StateReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip);
    }
    override var globalNum: Number
        get() {
            return _tRG(__v_raw, "globalNum", __v_raw.globalNum, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("globalNum")) {
                return
            }
            // The old value is read before the write so that _tRS gets both values.
            val old = __v_raw.globalNum;
            __v_raw.globalNum = value;
            _tRS(__v_raw, "globalNum", old, value);
        }
    override var systemInfo: UTSJSONObject
        get() {
            return _tRG(__v_raw, "systemInfo", __v_raw.systemInfo, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("systemInfo")) {
                return
            }
            val old = __v_raw.systemInfo;
            __v_raw.systemInfo = value;
            _tRS(__v_raw, "systemInfo", old, value);
        }
    override var loginInfo: Any
        get() {
            return _tRG(__v_raw, "loginInfo", __v_raw.loginInfo, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("loginInfo")) {
                return
            }
            val old = __v_raw.loginInfo;
            __v_raw.loginInfo = value;
            _tRS(__v_raw, "loginInfo", old, value);
        }
}
