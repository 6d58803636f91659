/*
 * Builds a home page that shows a large ad carousel, a row of four category shortcuts, an optional
 * small banner carousel, a category list component and a service dialog. Each time the page is
 * shown, `setup` polls the network once a second. The first time the network is reachable it stops
 * polling, fetches the ad lists and then calls `init` on the category list. Page scrolls and
 * scroll requests from the category list both go through one shared `optimizer`, and `intervalId`
 * is shared between the show and unload hooks.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.AsyncApiSuccessResult
import io.dcloud.uniapp.extapi.getNetworkType
import io.dcloud.uniapp.extapi.getStorageSync
import io.dcloud.uniapp.extapi.pageScrollTo
import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.framework.OnPageScrollOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.PageScrollToFail
import io.dcloud.uniapp.framework.extapi.PageScrollToOptions
import io.dcloud.uniapp.framework.onPageScroll
import io.dcloud.uniapp.framework.onPageShow
import io.dcloud.uniapp.framework.onReachBottom
import io.dcloud.uniapp.framework.onUnload
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Map
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts._uO
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.wrapUTSPromise
import io.dcloud.uts.setInterval
import io.dcloud.uts.clearInterval
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals
import io.dcloud.uts.compareTo
import io.dcloud.uts.plus
import uts.sdk.modules.DCloudUniGetNetworkType.GetNetworkTypeOptions
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

/**
 * Page class whose behaviour lives entirely in the companion's `setup` closure and style maps;
 * instances only forward the component instance and renderer to `Page`.
 */
open class GenPagesHomeIndex : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
    }
    companion object {
        /**
         * Runs once per page instance, registers the lifecycle hooks and returns the render
         * closure; every local below is captured by those hooks and by the render closure.
         */
        var setup: (__props: GenPagesHomeIndex) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesHomeIndex
            val _cache = __ins.renderCache
            // Both ad lists start empty, so the carousels render no items until `fetchContent` has
            // assigned server data.
            var advertiseBigList = ref<UTSArray<UTSJSONObject>>(UTSArray())
            var advertiseSmallList = ref<UTSArray<UTSJSONObject>>(UTSArray())
            // Plain, non-reactive list whose order is meaningful: the render passes `index + 1` as
            // the id to `onCateClick`, so the first entry becomes id 1 and the third becomes id 3.
            var cateList = _uA<UTSJSONObject>(object : UTSJSONObject() {
                var icon = "/static/dorvalix/home/home-main1.png"
                var name = "示例简介"
            }, object : UTSJSONObject() {
                var icon = "/static/dorvalix/home/home-main2.png"
                var name = "售后无忧"
            }, object : UTSJSONObject() {
                var icon = "/static/dorvalix/home/home-main3.png"
                var name = "联系客服"
            }, object : UTSJSONObject() {
                var icon = "/static/dorvalix/home/home-main4.png"
                var name = "常见问题"
            })
            // Filled by the render through `ref_key`, so these stay null until the child
            // components have mounted; callers null-check `categoryListRef` but `onCateClick`
            // asserts `serviceDialogRef`.
            val serviceDialogRef = ref<VueComponent?>(null)
            val categoryListRef = ref<VueComponent?>(null)
            // Shared by the scroll hook and `scrollToTop`, and released in `onUnload`.
            val optimizer = createScrollOptimizer()
            // Reads the channel from storage, falling back to "default" when nothing is stored,
            // and replaces both ad lists with the response. Any thrown error, including a failed
            // cast of the response fields, is only logged, so the lists keep their previous values
            // and the returned promise still completes.
            val fetchContent = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    try {
                        val storedChannel = getStorageSync("channelCode")
                        val channelCode = if (storedChannel != null) storedChannel as String else "default"
                        val res = await(request.get<Any>("home/content", _uO("channelCode" to channelCode)))
                        val data = res.data as UTSJSONObject
                        advertiseBigList.value = data["advertiseBigList"] as UTSArray<UTSJSONObject>
                        advertiseSmallList.value = data["advertiseSmallList"] as UTSArray<UTSJSONObject>
                    } catch (err: Throwable) {
                        console.error("请求失败:", err)
                    }
                })
            }
            // Maps a 1-based category id to a target. For example, id 1 with name N gives
            // "pages/menu/showImg?source=introduction&title=N", and id 3 gives an empty URL, which
            // opens the service dialog instead of navigating. Any id other than 1 to 3 falls
            // through to the "problem" source.
            val onCateClick = fun(id: Number, name: String) {
                val url = when {
                    numberEquals(id, 1) -> "pages/menu/showImg?source=introduction&title=" + name
                    numberEquals(id, 2) -> "pages/menu/showImg?source=afterSales&title=" + name
                    numberEquals(id, 3) -> ""
                    else -> "pages/menu/showImg?source=problem&title=" + name
                }
                if (url == "") {
                    serviceDialogRef.value!!.`$callMethod`("handleDialog")
                } else {
                    navigateToView(url, "mallH5")
                }
            }
            // Passes every page scroll offset to the optimizer, whose callback forwards it to the
            // category list's `handleScroll` only if that component is mounted.
            onPageScroll(fun(options: OnPageScrollOptions) {
                optimizer.throttle(options.scrollTop, fun(scrollTop: Number) {
                    if (categoryListRef.value != null) {
                        categoryListRef.value!!.`$callMethod`("handleScroll", scrollTop)
                    }
                }
                )
            }
            )
            onUnload(fun() {
                optimizer.clear()
            }
            )
            // 1 marks the page as offline and 2 marks it as connected; it starts at 1 until the
            // first successful poll.
            val networkStatus = ref<Number>(1)
            // Holds the running poll's handle so that a later show, a successful tick and unload
            // can each stop the same timer.
            var intervalId: Number? = null
            // Polls the network every second until it is available, then loads the content
            val pageShow = fun() {
                // Ticks run every 1000 ms. Each tick asks for the network type, and the first tick
                // fires one second after the page is shown, not immediately. A poll still running
                // from an earlier show is stopped first.
                if (intervalId != null) {
                    clearInterval(intervalId!!)
                }
                intervalId = setInterval(fun(){
                    getNetworkType(GetNetworkTypeOptions(success = fun(res){
                        // On the first tick that reports any type other than "none", the timer is
                        // cleared before fetching, so the content loads once per show rather than
                        // on every tick.
                        if (res.networkType !== "none") {
                            networkStatus.value = 2
                            if (intervalId != null) {
                                clearInterval(intervalId!!)
                                intervalId = null
                            }
                            // `init` runs only after the fetch promise settles, so the category
                            // list starts after the ad lists have been updated or the error has
                            // been logged.
                            fetchContent().then(fun (){
                                if (categoryListRef.value != null) {
                                    categoryListRef.value!!.`$callMethod`("init")
                                }
                            })
                        } else if (res.networkType === "none") {
                            // While offline the timer keeps running, so this two-second toast is
                            // raised again on every one-second tick until the network returns.
                            networkStatus.value = 1
                            showToast(ShowToastOptions(title = "网络不佳，请重新打开网络...", icon = "none", duration = 2000))
                        }
                    }))
                }, 1000)
            }
            // Used by both carousels, and tags the navigation as "external" rather than the
            // "mallH5" tag used for categories.
            val navigateExternal = fun(url: String){
                navigateToView(url, "external")
            }
            // Negative targets are clamped to 0. For example, -20 becomes 0 and scrolls straight
            // to the top over 400 ms. A target of 250 is instead passed through the optimizer and
            // scrolled over 300 ms.
            val scrollToTop = fun(targetTop: Number){
                val realTop: Number = if (targetTop < 0) {
                    0
                } else 
                {
                    targetTop
                }
                if (numberEquals(realTop, 0)) {
                    pageScrollTo(PageScrollToOptions(scrollTop = 0, duration = 400, success = fun(res: AsyncApiSuccessResult){
                        console.log("滚动到顶部完成")
                    }
                    , fail = fun(err: PageScrollToFail){
                        console.error("滚动到顶部失败:", err)
                    }
                    ))
                } else {
                    if (optimizer != null) {
                        optimizer.throttle(realTop, fun(scrollTop: Number) {
                            pageScrollTo(PageScrollToOptions(scrollTop = scrollTop, duration = 300))
                        }
                        )
                    } else {
                        pageScrollTo(PageScrollToOptions(scrollTop = realTop, duration = 300))
                    }
                }
            }
            // Restarts polling on every show, so returning to the page refetches content once the
            // network check succeeds.
            onPageShow(fun() {
                pageShow()
            })
            // Stops a poll still waiting for the network when the page is destroyed.
            onUnload(fun() {
                if (intervalId != null) {
                    clearInterval(intervalId!!)
                }
            })
            // Each bottom reach refetches and overwrites both lists rather than appending to them.
            onReachBottom(fun(){
                fetchContent()
            })
            // Render closure, re-run when the reactive lists change; `unref` reads their current
            // arrays.
            return fun(): Any? {
                return _cE("scroll-view", _uM("class" to "flex-1", "scroll-with-animation" to "true"), _uA(
                    _cE("view", _uM("class" to "w-full bg-EB"), _uA(
                        _cE("view", _uM("class" to "carousel-section w-full"), _uA(
                            _cE("swiper", _uM("autoplay" to true, "interval" to 3000, "class" to "w-full swiper"), _uA(
                                _cE(
                                    Fragment,
                                    null,
                                    RenderHelpers.renderList(unref(advertiseBigList), fun(item, index, __index, _cached): Any {
                                        // Items are keyed by position, so a refetched list reuses
                                        // slides by index.
                                        return _cE("swiper-item", _uM("key" to index), _uA(
                                            _cE("image", _uM("src" to item["pic"], "mode" to "aspectFill", "class" to "w-full h-full", "onClick" to fun(){
                                                // The click reads `url` from the same ad object, and
                                                // a missing or non-string value fails the cast at
                                                // click time.
                                                navigateExternal(item["url"] as String)
                                            }
                                            ), null, 8, _uA(
                                                "src",
                                                "onClick"
                                            ))
                                        ))
                                    }),
                                    128
                                )
                            )),
                            _cE("view", _uM("class" to "cate-section w-full"), _uA(
                                _cE("view", _uM("class" to "cate-wrap margin-x-12 uni-row"), _uA(
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(unref(cateList), fun(item, index, __index, _cached): Any {
                                            return _cE("view", _uM("class" to "cate-item uni-column bg-white", "key" to index, "onClick" to fun(){
                                                // Converts the 0-based render index into the 1-based
                                                // id that `onCateClick` expects.
                                                onCateClick(index + 1, item["name"] as String)
                                            }
                                            ), _uA(
                                                _cE("image", _uM("src" to item["icon"], "mode" to "aspectFill", "class" to "cate-img"), null, 8, _uA(
                                                    "src"
                                                )),
                                                _cE("text", null, _tD(item["name"]), 1)
                                            ), 8, _uA(
                                                "onClick"
                                            ))
                                        }),
                                        128
                                    )
                                ))
                            ))
                        )),
                        if (isTrue(unref(advertiseSmallList) != null && (unref(advertiseSmallList) as UTSArray<UTSJSONObject>).length > 0)) {
                            _cE("view", _uM("key" to 0, "class" to "margin-x-12 margin-b-16"), _uA(
                                _cE("swiper", _uM("autoplay" to true, "interval" to 3000, "class" to "w-full small-banner"), _uA(
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(unref(advertiseSmallList), fun(item, index, __index, _cached): Any {
                                            return _cE("swiper-item", _uM("key" to index), _uA(
                                                _cE("image", _uM("src" to item["pic"], "mode" to "aspectFill", "class" to "w-full h-full small-banner", "onClick" to fun(){
                                                    navigateExternal(item["url"] as String)
                                                }
                                                ), null, 8, _uA(
                                                    "src",
                                                    "onClick"
                                                ))
                                            ))
                                        }),
                                        128
                                    )
                                ))
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        _cV(unref(GenComponentsCategoryCategoryListClass), _uM("ref_key" to "categoryListRef", "ref" to categoryListRef, "onScrollParent" to scrollToTop), null, 512)
                    )),
                    _cV(unref(GenComponentsPublicServiceDialogClass), _uM("ref_key" to "serviceDialogRef", "ref" to serviceDialogRef), null, 512)
                ))
            }
        }
        /**
         * Computed lazily on first access, merging this page's rules with the app-wide
         * `GenApp.styles`.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0), _uA(GenApp.styles))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Keys are class names; entries nested under ".carousel-section " apply only
                // inside that ancestor. A `cate-item` width of 25% fits the four categories on one
                // row, and the 40 px bottom padding makes room for the category strip positioned
                // 16 px above the section's bottom edge.
                return _uM("carousel-section" to _pS(_uM("position" to "relative", "paddingBottom" to 40)), "swiper" to _pS(_uM("height" to 375)), "cate-section" to _uM(".carousel-section " to _uM("position" to "absolute", "bottom" to 16, "left" to 0, "zIndex" to 1)), "cate-wrap" to _pS(_uM("boxSizing" to "border-box", "backgroundImage" to "none", "backgroundColor" to "#ffffff", "paddingTop" to 16, "paddingRight" to 0, "paddingBottom" to 16, "paddingLeft" to 0, "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8)), "cate-item" to _uM(".carousel-section " to _uM("display" to "flex", "flexDirection" to "column", "alignItems" to "center", "flexWrap" to "wrap", "width" to "25%")), "cate-img" to _uM(".carousel-section " to _uM("width" to 44, "height" to 44, "marginBottom" to 8, "borderTopLeftRadius" to 25, "borderTopRightRadius" to 25, "borderBottomRightRadius" to 25, "borderBottomLeftRadius" to 25)), "small-banner" to _pS(_uM("height" to 96, "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8)))
            }
        
        /**
         * The page declares no props, emits, injections or local components, so these maps stay
         * empty and attributes fall through to the root.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props: Map<String, Map<String, Any?>> = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
