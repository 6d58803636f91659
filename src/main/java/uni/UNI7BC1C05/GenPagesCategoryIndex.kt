/*
 * Builds a page whose scroll-view wraps a single category list component, configured with
 * sourceType "category" and bound to categoryListRef. Each page scroll event passes its scrollTop
 * to the optimizer's throttle together with a callback. That callback calls handleScroll on the
 * list, but only once the ref holds a component. On unload, clear is invoked on the same optimizer
 * instance, so the scroll hook and the unload hook share one object created during setup.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onPageScroll
import io.dcloud.uniapp.framework.onUnload
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM

open class GenPagesCategoryIndex : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        var setup: (__props: GenPagesCategoryIndex) -> Any = fun(__props: GenPagesCategoryIndex): Any {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesCategoryIndex
            var _cache = __ins.renderCache
            // Stays null until the render function binds the list through "ref", which is why the
            // scroll callback checks it before calling.
            val categoryListRef = ref<VueComponent?>(null)
            val optimizer = createScrollOptimizer()
            // Forward the page scroll position to the category list, throttled
            onPageScroll(fun(options){
                val scrollTop = options.scrollTop
                optimizer.throttle.invoke(scrollTop, fun(e){
                    if (categoryListRef.value != null) {
                        (categoryListRef.value as VueComponent).`$callMethod`("handleScroll", e)
                    }
                }
                )
            }
            )
            // Invokes clear on the optimizer that the scroll hook feeds, tied to the page leaving.
            onUnload(fun(){
                optimizer.clear.invoke()
            }
            )
            return fun(): Any {
                return _cE("scroll-view", _uM("class" to "flex-1 h-full"), _uA(
                    _cE("view", _uM("class" to "category-page"), _uA(
                        _cV(unref(GenComponentsCategoryCategoryListClass), _uM("ref_key" to "categoryListRef", "ref" to categoryListRef, "sourceType" to "category"), null, 512 /* NEED_PATCH */)
                    ))
                ))
            }
        }
        ;
        // Merged lazily from this page's styles0 and the app-wide GenApp.styles, so later reads
        // reuse the first merged result.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0), _uA(GenApp.styles))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Only one class is defined here: the page background is a solid light grey with
                // no image.
                return _uM("category-page" to _pS(_uM("backgroundImage" to "none", "backgroundColor" to "#f5f5f5")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
