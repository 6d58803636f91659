/*
 * Holds a cell's icon, text and path as mutable strings; __v_create wraps this instance in a
 * CellItemReactiveObject that carries the given readonly, shallow and skip flags.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
open class CellItem(@JsonNotNull
open var icon: String, @JsonNotNull
open var text: String, @JsonNotNull
open var path: String) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return CellItemReactiveObject(this, __v_isReadonly = __v_isReadonly, __v_isShallow = __v_isShallow, __v_skip = __v_skip)
    }
}
