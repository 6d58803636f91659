/*
 * Renders a full-screen privacy consent dialog while the show prop is true and reports the user's
 * choice as an agree or disagree event. setup builds the two click handlers once and returns a
 * render function that reads _ctx.show on every render, so the parent controls visibility entirely
 * through the prop. Neither button changes show, so the parent has to hide the dialog itself after
 * handling either event. The mask view has no click handler of its own, so a tap outside the box
 * triggers nothing here.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.getCurrentInstance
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

open class GenComponentsPublicPrivacyDialog : VueComponent {
    constructor(__ins: ComponentInternalInstance) : super(__ins)
    /**
     * Backed by the component's props and declared in props below as "Boolean" with default false,
     * so the dialog starts hidden when the parent passes nothing.
     */
    open var show: Boolean by `$props`
    companion object {
        var setup: (__props: GenComponentsPublicPrivacyDialog) -> Any? = fun(__props: GenComponentsPublicPrivacyDialog): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenComponentsPublicPrivacyDialog
            val _cache = __ins.renderCache
            // Forwards to the instance's emit; the only names it is called with, agree and
            // disagree, are the two declared in emits below.
            fun emit(event: String, vararg args: Any?) {
                __ins.emit(event, *args)
            }
            val onAgree = fun() {
                emit("agree")
            }
            val onDisagree = fun() {
                emit("disagree")
            }
            return fun(): Any? {
                // show is read inside the render function rather than once in setup, so a change
                // of the prop re-renders the dialog in or out.
                return if (isTrue(_ctx.show)) {
                    _cE("view", _uM("key" to 0, "class" to "privacy-dialog"), _uA(
                        _cE("view", _uM("class" to "dialog-mask")),
                        _cE("view", _uM("class" to "dialog-box"), _uA(
                            _cE("text", _uM("class" to "dialog-title"), "隐私政策"),
                            _cE("text", _uM("class" to "dialog-content"), "请您仔细阅读并同意《隐私政策》后继续使用"),
                            _cE("view", _uM("class" to "dialog-buttons uni-row"), _uA(
                                _cE("view", _uM("class" to "dialog-button", "onClick" to onDisagree), _uA(
                                    _cE("text", _uM("class" to "disagree-text"), "不同意")
                                )),
                                _cE("view", _uM("class" to "dialog-button", "onClick" to onAgree), _uA(
                                    _cE("text", _uM("class" to "agree-text"), "同意")
                                ))
                            ))
                        ))
                    ))
                } else {
                    // While show is false only this `_cC` node is returned, so none of the
                    // dialog's views exist.
                    _cC("v-if", true)
                }
            }
        }
        /**
         * Built once, on first access, from styles0; styles0 is a getter and builds a fresh map on
         * every read.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * Keys match the class strings in the render tree; "dialog-buttons" sets only
         * justifyContent, and the "uni-row" class it is paired with is not defined here.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("privacy-dialog" to _pS(_uM("position" to "fixed", "top" to 0, "left" to 0, "right" to 0, "bottom" to 0, "zIndex" to 999, "display" to "flex", "alignItems" to "center", "justifyContent" to "center")), "dialog-mask" to _pS(_uM("position" to "absolute", "width" to "100%", "height" to "100%", "backgroundColor" to "rgba(0,0,0,0.5)")), "dialog-box" to _pS(_uM("width" to "80%", "backgroundColor" to "#ffffff", "borderTopLeftRadius" to 12, "borderTopRightRadius" to 12, "borderBottomRightRadius" to 12, "borderBottomLeftRadius" to 12, "paddingTop" to 20, "paddingRight" to 20, "paddingBottom" to 20, "paddingLeft" to 20)), "dialog-title" to _pS(_uM("fontSize" to 18, "fontWeight" to "bold", "textAlign" to "center")), "dialog-content" to _pS(_uM("fontSize" to 14, "color" to "#666666", "marginTop" to 12, "marginBottom" to 20)), "dialog-buttons" to _pS(_uM("justifyContent" to "space-between")), "dialog-button" to _pS(_uM("flexGrow" to 1, "alignItems" to "center", "paddingTop" to 10, "paddingBottom" to 10)), "disagree-text" to _pS(_uM("color" to "#999999", "fontSize" to 16)), "agree-text" to _pS(_uM("color" to "#fc7305", "fontSize" to 16)))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM("agree" to null, "disagree" to null)
        var props = _nP(_uM("show" to _uM("type" to "Boolean", "default" to false)))
        var propsNeedCastKeys: UTSArray<String> = _uA(
            "show"
        )
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
