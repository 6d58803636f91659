/*
 * Wraps a CellItem so that every read and write of icon, text and path goes to the raw instance.
 * Getters pass the raw value to _tRG along with the readonly and shallow flags. Setters write the
 * raw field, then report the old and new values to _tRS. The superclass constructor copies the raw
 * fields once, but the overridden accessors read only __v_raw, never those copies.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
class CellItemReactiveObject(__v_raw: CellItem, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : CellItem(icon = __v_raw.icon, text = __v_raw.text, path = __v_raw.path), IUTSReactive<CellItem> {
    override var __v_raw: CellItem = __v_raw
    override var __v_isReadonly: Boolean = __v_isReadonly
    override var __v_isShallow: Boolean = __v_isShallow
    override var __v_skip: Boolean = __v_skip
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): CellItemReactiveObject {
        // Clones share the same __v_raw, so a change made through any clone reaches the one
        // underlying CellItem.
        return CellItemReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var icon: String
        get() {
            return _tRG(__v_raw, "icon", __v_raw.icon, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            // When __v_canSet rejects the key, the write is silently dropped and _tRS is not
            // called.
            if (__v_canSet("icon")) {
                val oldValue = __v_raw.icon
                __v_raw.icon = value
                _tRS(__v_raw, "icon", oldValue, value)
            }
        }
    override var text: String
        get() {
            return _tRG(__v_raw, "text", __v_raw.text, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (__v_canSet("text")) {
                val oldValue = __v_raw.text
                __v_raw.text = value
                _tRS(__v_raw, "text", oldValue, value)
            }
        }
    override var path: String
        get() {
            return _tRG(__v_raw, "path", __v_raw.path, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (__v_canSet("path")) {
                val oldValue = __v_raw.path
                __v_raw.path = value
                _tRS(__v_raw, "path", oldValue, value)
            }
        }
}
