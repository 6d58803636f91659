/*
 * A uni-app Vue component that shows one centred status line below a list. The loadingType prop
 * defaults to "more" and is read through $props. The render function from setup looks up the text
 * for the current value on every render. Styles built by styles0 are normalised once, on first
 * use, into styles.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM

open class GenComponentsPublicLoadMore : VueComponent {
    constructor(__ins: ComponentInternalInstance) : super(__ins)
    /**
     * Delegates to the component's props map, so reads always reflect the current prop value.
     */
    open var loadingType: String by `$props`
    companion object {
        var setup: (__props: GenComponentsPublicLoadMore) -> Any? = fun(__props: GenComponentsPublicLoadMore): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenComponentsPublicLoadMore
            val _cache = __ins.renderCache
            __props.loadingType
            // Maps the loading state to the text shown below the list
            val getLoadingText = fun(loadingType: String): String {
                // Any value not listed, including an empty string, falls to the final "no more
                // data" text.
                return when (loadingType) {
                    "more" -> "上拉显示更多"
                    "loading" -> "正在加载..."
                    "noData" -> "暂无数据"
                    else -> "没有更多数据了"
                }
            }
            return fun(): Any? {
                // The trailing 1 on the text node is Vue's TEXT patch flag: only its content is
                // updated on re-render.
                return _cE("view", _uM("class" to "load-more"), _uA(
                    _cE("text", _uM("class" to "color-999 text-14"), _tD(getLoadingText(_ctx.loadingType)), 1)
                ))
            }
        }
        ;
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * Builds a fresh map on each access; styles reads it once.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("load-more" to _pS(_uM("paddingBottom" to 20, "display" to "flex", "alignItems" to "center", "justifyContent" to "center")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any>> = _uM()
        var emits: Map<String, Any> = _uM()
        /**
         * With no loadingType passed, the default "more" shows the pull-up hint.
         */
        var props = _nP(_uM("loadingType" to _uM("type" to "String", "default" to "more")))
        var propsNeedCastKeys: UTSArray<String> = _uA(
            "loadingType"
        )
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
