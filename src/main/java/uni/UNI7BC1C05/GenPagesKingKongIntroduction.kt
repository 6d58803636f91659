/*
 * Shows a full-height circular swiper of four images, with a row of dots overlaid near its bottom
 * edge. Both the slides and the dots are rendered from the same swiperList. Each swiper change
 * event writes the visible slide's index into the reactive currentIndex. The dot renderer compares
 * that value with each dot's index, so every change re-renders the row and moves the active
 * highlight. The page styles are merged with the app styles, and they supply the dot sizing,
 * colours and fade transition.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.runtime.UniSwiperChangeEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.numberEquals
import io.dcloud.uts._uA
import io.dcloud.uts._uM

open class GenPagesKingKongIntroduction : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        var setup: (__props: GenPagesKingKongIntroduction) -> Any = fun(__props: GenPagesKingKongIntroduction): Any {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesKingKongIntroduction
            var _cache = __ins.renderCache
            // Each entry is the file name of a slide under /static/dorvalix/kingKong/, so "cv1" loads
            // cv1.png; the dots are drawn from the same list, keeping one dot per slide.
            val swiperList = _uA("cv1", "cv2", "cv3", "cv4")
            // Starts at 0, so the first dot is active before any change event fires; only
            // handleChange updates it afterwards.
            val currentIndex = ref<Number>(0)
            // Keep the dot indicator in sync with the visible swiper item
            val handleChange = fun(event: UniSwiperChangeEvent){
                // With circular on, swiping forward past cv4 reports current 0, so the value goes
                // from 3 to 0 and the highlight returns to the first dot.
                currentIndex.value = event.detail["current"] as Number
            }
            return fun(): Any {
                return _cE("view", _uM("class" to "swiper-wrap w-full h-full"), _uA(
                    _cE("swiper", _uM("class" to "w-full swiper", "circular" to "true", "onChange" to handleChange), _uA(
                        _cE(Fragment, null, RenderHelpers.renderList(swiperList, fun(item, index, __index, _cached): Any {
                            // Keyed by list position; since swiperList never changes, each slide
                            // keeps the same key on every render.
                            return _cE("swiper-item", _uM("key" to index, "class" to "w-full h-full"), _uA(
                                _cE("image", _uM("src" to "/static/dorvalix/kingKong/" + item + ".png", "class" to "swiper-img w-full", "mode" to "scaleToFill"), null, 8 /* PROPS */, _uA(
                                    "src"
                                ))
                            ))
                        }
                            ), 64 /* STABLE_FRAGMENT */)
                    ), 32 /* HYDRATE_EVENTS */),
                    _cE("view", _uM("class" to "custom-dots uni-row"), _uA(
                        _cE(Fragment, null, RenderHelpers.renderList(swiperList, fun(item, index, __index, _cached): Any {
                            // Only the dot whose index equals currentIndex gets the extra "active"
                            // class. For example, a value of 2 highlights the third dot and leaves
                            // the other three plain.
                            return _cE("view", _uM("key" to index, "class" to _nC(_uA(
                                "dot",
                                _uM("active" to numberEquals(unref(currentIndex), index))
                            ))), null, 2 /* CLASS */)
                        }
                            ), 64 /* STABLE_FRAGMENT */)
                    ))
                ))
            }
        }
        ;
        // Built once on first access by merging styles0 with GenApp.styles; the result is then
        // reused.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0), _uA(GenApp.styles))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // The custom-dots row sits absolutely, 30 up from the bottom with zIndex 10, so it
                // stays above the slides. Each dot is a 32 by 4 grey bar with 4 of horizontal
                // margin, and ".active" turns it orange. The 0.3s transition animates that colour
                // change. swiper-img keeps 64 of bottom padding below the image.
                return _uM("swiper-wrap" to _pS(_uM("backgroundImage" to "none", "backgroundColor" to "#f5f3f2", "height" to "100%")), "swiper" to _pS(_uM("height" to "100%")), "swiper-img" to _pS(_uM("height" to "100%", "paddingBottom" to 64)), "custom-dots" to _pS(_uM("position" to "absolute", "bottom" to 30, "left" to 0, "right" to 0, "display" to "flex", "justifyContent" to "center", "zIndex" to 10)), "dot" to _uM("" to _uM("width" to 32, "height" to 4, "marginTop" to 0, "marginRight" to 4, "marginBottom" to 0, "marginLeft" to 4, "borderTopLeftRadius" to 2, "borderTopRightRadius" to 2, "borderBottomRightRadius" to 2, "borderBottomLeftRadius" to 2, "backgroundColor" to "#cccccc", "transitionProperty" to "all", "transitionDuration" to "0.3s"), ".active" to _uM("backgroundColor" to "#fc7305")), "@TRANSITION" to _uM("dot" to _uM("property" to "all", "duration" to "0.3s")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
