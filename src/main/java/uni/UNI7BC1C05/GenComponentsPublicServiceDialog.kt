/*
 * Shows a customer-service dialog whose visibility is internal state rather than a prop. setup
 * creates the visible ref, exposes only handleDialog to parents, and returns a render function
 * that draws the dialog while visible is true. A parent opens it by calling the exposed
 * handleDialog, and the 关闭 button inside calls close. The mask has no click handler, so a tap
 * outside the box leaves the dialog open.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.SetupContext
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM

open class GenComponentsPublicServiceDialog : VueComponent {
    constructor(__ins: ComponentInternalInstance) : super(__ins)
    companion object {
        var setup = fun(props: GenComponentsPublicServiceDialog, ctx: SetupContext): Any? {
            var expose = ctx.expose
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenComponentsPublicServiceDialog
            val _cache = __ins.renderCache
            // Starts false, so the dialog stays hidden until handleDialog runs once; a second call
            // while it is open hides it again.
            val visible = ref(false)
            // Toggles the dialog; the home page's 联系客服 tile calls it through $callMethod.
            val handleDialog = fun() {
                visible.value = !visible.value
            }
            // Unlike handleDialog, this only ever sets false, so repeated taps on 关闭 never reopen
            // the dialog.
            val close = fun() {
                visible.value = false
            }
            // close and visible stay private, so a parent can hide the dialog only by toggling it
            // through handleDialog.
            expose(_uM("handleDialog" to handleDialog))
            return fun(): Any? {
                // unref reads the ref inside the render function, so each toggle of visible
                // triggers a re-render.
                return if (isTrue(unref(visible))) {
                    _cE("view", _uM("key" to 0, "class" to "service-dialog"), _uA(
                        _cE("view", _uM("class" to "dialog-mask")),
                        _cE("view", _uM("class" to "dialog-box"), _uA(
                            _cE("text", _uM("class" to "dialog-title"), "联系客服"),
                            _cE("view", _uM("class" to "close-button", "onClick" to close), _uA(
                                _cE("text", _uM("class" to "close-text"), "关闭")
                            ))
                        ))
                    ))
                } else {
                    _cC("v-if", true)
                }
            }
        }
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        // These are the same mask and box rules as the privacy dialog, except that the box also
        // centres its children with alignItems.
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("service-dialog" to _pS(_uM("position" to "fixed", "top" to 0, "left" to 0, "right" to 0, "bottom" to 0, "zIndex" to 999, "display" to "flex", "alignItems" to "center", "justifyContent" to "center")), "dialog-mask" to _pS(_uM("position" to "absolute", "width" to "100%", "height" to "100%", "backgroundColor" to "rgba(0,0,0,0.5)")), "dialog-box" to _pS(_uM("width" to "80%", "backgroundColor" to "#ffffff", "borderTopLeftRadius" to 12, "borderTopRightRadius" to 12, "borderBottomRightRadius" to 12, "borderBottomLeftRadius" to 12, "paddingTop" to 20, "paddingRight" to 20, "paddingBottom" to 20, "paddingLeft" to 20, "alignItems" to "center")), "dialog-title" to _pS(_uM("fontSize" to 18, "fontWeight" to "bold")), "close-button" to _pS(_uM("marginTop" to 20, "paddingTop" to 8, "paddingRight" to 30, "paddingBottom" to 8, "paddingLeft" to 30)), "close-text" to _pS(_uM("color" to "#fc7305", "fontSize" to 16)))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        // The dialog has no props and no emits, so it reports nothing back to its parent.
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
