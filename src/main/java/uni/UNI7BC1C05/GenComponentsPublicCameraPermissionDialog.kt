/*
 * A modal component that asks the user to allow camera access, drawn only while the visible prop
 * is true. Setup returns a render function that builds either the full-screen dialog tree or a
 * v-if comment placeholder. A click on the backdrop runs an empty cancel handler. A click on the
 * button area emits confirm and is stopped from bubbling. The companion also holds the styles,
 * props and emits declarations.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.currentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uniapp.vue.withModifiers
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.console

open class GenComponentsPublicCameraPermissionDialog : VueComponent {
    constructor(__ins: ComponentInternalInstance) : super(__ins) {}
    /**
     * Read through the props delegate, so the value comes from the parent's binding and falls back
     * to the declared default of false.
     */
    open var visible: Boolean by `$props`
    companion object {
        var setup: (__props: GenComponentsPublicCameraPermissionDialog) -> Any = { __props: GenComponentsPublicCameraPermissionDialog ->
            val __ins = currentInstance!!
            val __ctx = __ins.proxy as GenComponentsPublicCameraPermissionDialog
            val __cache = __ins.renderCache
            fun emit(name: String, vararg rest: Any?) {
                // Spreads the extra arguments so they reach the instance emit as separate event
                // arguments.
                __ins.emit(name, *rest)
            }
            val isConfirming = ref(false)
            val handleConfirm = fun() {
                isConfirming.value = false;
                // Emits with no payload, so listeners receive only the event itself.
                emit("confirm")
                console.log("confirm 事件已触发")
            }
            val handleCancel = fun() {}
            val __returned__ = fun(): Any {
                // isTrue decides the branch, so a false visible value yields just a placeholder
                // node.
                return if (isTrue(__props.visible)) {
                    // The outer view carries handleCancel, and the button wrapper's "stop"
                    // modifier keeps a confirm tap from bubbling up to it.
                    _cE("view", _uM("key" to 0, "class" to "camera-permission-dialog", "onClick" to handleCancel), _uA(_cE("view", _uM("class" to "dialog-mask")), _cE("view", _uM("class" to "dialog-container"), _uA(_cE("view", _uM("class" to "dialog-title"), _uA(_cE("text", _uM("class" to "title-text"), "因授信审核需求"))), _cE("view", _uM("class" to "dialog-content"), _uA(_cE("text", _uM("class" to "content-text"), "请允许我们获取您的摄像头权限"))), _cE("view", _uM("class" to "dialog-button-wrapper", "onClick" to withModifiers(handleConfirm, _uA("stop"))), _uA(_cE("view", _uM("class" to "confirm-button"), _uA(_cE("text", _uM("class" to "confirm-text"), "确认")))))))))
                } else {
                    // Returns a comment node that keeps the v-if slot when nothing is drawn.
                    _cC("v-if", true)
                }
            }
            __returned__
        }
        /**
         * The lazy delegate normalizes styles0 once, on first access, and then reuses the result.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * This getter builds a fresh map on every read; callers go through the cached styles
         * instead.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // The zIndex values rise from the overlay (99999) through the container (100000)
                // to the button (100001), which keeps each layer above the mask. The @TRANSITION
                // entry repeats the button's 0.2s all-property transition.
                return _uM("camera-permission-dialog" to _pS(_uM("position" to "fixed", "top" to 0, "left" to 0, "right" to 0, "bottom" to 0, "zIndex" to 99999, "display" to "flex", "alignItems" to "center", "justifyContent" to "center")), "dialog-mask" to _pS(_uM("position" to "absolute", "width" to "100%", "height" to "100%", "backgroundColor" to "rgba(0,0,0,0.5)")), "dialog-container" to _pS(_uM("position" to "relative", "width" to "80%", "maxWidth" to 320, "backgroundColor" to "#ffffff", "borderTopLeftRadius" to 12, "borderTopRightRadius" to 12, "borderBottomRightRadius" to 12, "borderBottomLeftRadius" to 12, "overflow" to "hidden", "boxShadow" to "0 4px 20px rgba(0, 0, 0, 0.15)", "zIndex" to 100000, "pointerEvents" to "auto")), "dialog-title" to _pS(_uM("paddingTop" to 24, "paddingRight" to 20, "paddingBottom" to 24, "paddingLeft" to 20)), "title-text" to _pS(_uM("fontSize" to 18, "fontWeight" to "bold", "color" to "#333333", "textAlign" to "center")), "dialog-content" to _pS(_uM("paddingTop" to 0, "paddingRight" to 20, "paddingBottom" to 20, "paddingLeft" to 20)), "content-text" to _pS(_uM("fontSize" to 15, "color" to "#666666", "width" to "100%", "textAlign" to "center")), "dialog-button-wrapper" to _pS(_uM("paddingTop" to 0, "paddingRight" to 20, "paddingBottom" to 20, "paddingLeft" to 20, "display" to "flex", "justifyContent" to "center", "alignItems" to "center")), "confirm-button" to _pS(_uM("width" to "100%", "maxWidth" to 200, "paddingTop" to 14, "paddingRight" to 20, "paddingBottom" to 0, "paddingLeft" to 20, "display" to "flex", "alignItems" to "center", "justifyContent" to "center", "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8, "transitionProperty" to "all", "transitionDuration" to "0.2s", "boxSizing" to "border-box", "position" to "relative", "zIndex" to 100001, "opacity:active" to 0.8, "transform:active" to "scale(0.98)")), "confirm-text" to _pS(_uM("color" to "#0056d6", "fontSize" to 16)), "@TRANSITION" to _uM("confirm-button" to _uM("property" to "all", "duration" to "0.2s")))
            }
        var inheritAttrs: Boolean = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        /**
         * Declares both event names, confirm and cancel, that the component may emit.
         */
        var emits: Map<String, Any?> = _uM("confirm" to null, "cancel" to null)
        /**
         * A Boolean prop with a default of false, so the dialog starts hidden.
         */
        var props: Map<String, Map<String, Any?>> = _nP(_uM("visible" to _uM("type" to "Boolean", "default" to false)))
        var propsNeedCastKeys: UTSArray<String> = _uA(
            "visible"
        )
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
