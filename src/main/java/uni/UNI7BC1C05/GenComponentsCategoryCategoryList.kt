/*
 * Renders a horizontal category tab bar above a swiper that holds one vertical product grid per
 * tab. It loads products for the selected category and coordinates pinning of the tab bar with the
 * scroll position of a parent page. A tab tap goes through clickCate and a swipe through
 * changeTab; both reset paging and scroll state and then call getCateTypeList. For category id 0,
 * getCateTypeList rebuilds the tab list with a 推荐 entry first and loads hot products; for other
 * ids it loads paged recommendation rows, which loadMore extends. The parent calls the exposed
 * handleScroll and init, and the component emits scrollParent with a target offset. The
 * isEmitting, isResettingTop and lastUpperTime guards mute list-scroll handling around those
 * emits.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.`$off`
import io.dcloud.uniapp.extapi.`$on`
import io.dcloud.uniapp.extapi.getSystemInfoSync
import io.dcloud.uniapp.extapi.getWindowInfo
import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.framework.onPageShow
import io.dcloud.uniapp.framework.onUnload
import io.dcloud.uniapp.runtime.DOMRect
import io.dcloud.uniapp.runtime.UniElement
import io.dcloud.uniapp.runtime.UniScrollEvent
import io.dcloud.uniapp.runtime.UniSwiperChangeEvent
import io.dcloud.uniapp.runtime.cancelAnimationFrame
import io.dcloud.uniapp.runtime.requestAnimationFrame
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.SetupContext
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.nextTick
import io.dcloud.uniapp.vue.onMounted
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.setRefValue
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.withModifiers
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Date
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.Math
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.await
import io.dcloud.uts.clearTimeout
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import io.dcloud.uts.plus
import io.dcloud.uts.setTimeout
import io.dcloud.uts.toFixed
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise

import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

/**
 * Component proxy. handleScroll and init read and write the functions that setup publishes through
 * expose, so they return usable functions only after setup has run.
 */
open class GenComponentsCategoryCategoryList : VueComponent {
    constructor(__ins: ComponentInternalInstance) : super(__ins) {
    }
    /**
     * Delegated to $props, with "home" as the default. Only the value "category" turns off the
     * parent-scroll coordination in setup.
     */
    open var sourceType: String by `$props`
    /**
     * A parent passes its own scroll offset here, and the component decides from it whether the
     * tab bar pins.
     */
    open var handleScroll: (scrollTop: Number) -> Unit
        get() {
            return unref(this.`$exposed`["handleScroll"]) as (scrollTop: Number) -> Unit
        }
        set(value) {
            setRefValue(this.`$exposed`, "handleScroll", value)
        }
    /**
     * Reloads the current category after a delay. See the init closure in setup for the debounce.
     */
    open var init: () -> Unit
        get() {
            return unref(this.`$exposed`["init"]) as () -> Unit
        }
        set(value) {
            setRefValue(this.`$exposed`, "init", value)
        }
    companion object {
        /**
         * Builds all state and handlers as closures over local variables, exposes handleScroll and
         * init, and returns the render function. Locals declared with ref re-render the view when
         * they change. Plain var locals such as timers, timestamps and flags are shared by the
         * handlers but never cause a re-render.
         */
        var setup = fun(props: GenComponentsCategoryCategoryList, ctx: SetupContext): Any? {
            var expose = ctx.expose
            val instance = getCurrentInstance()!!
            val _this = instance.proxy as GenComponentsCategoryCategoryList
            val _cache = instance.renderCache
            fun emits(event: String, vararg args: Any?) {
                instance.emit(event, *args)
            }
            // Copied once at setup, so later changes to the prop do not reach the computed values
            // or handlers that test it.
            var sourceType: String = props.sourceType
            var scrollLeft = ref<Number>(0)
            var oldScrollLeft = ref<Number>(0)
            var listRefTop = ref<Number>(0)
            var isFixed = ref<Boolean>(false)
            var isSelected = ref<Boolean>(false)
            // Index of the selected tab. It drives the swiper's current item, the active tab style
            // and the underline.
            var currentTab = ref<Number>(0)
            // Category id of the selected tab, 0 for the 推荐 tab. Every loader captures it before
            // awaiting so it can drop a response that arrives after the tab changed.
            var cateTypeId = ref<Number>(0)
            // Tabs and swiper items both render from this list. A tab's position in it is the tab
            // index, and its id field is the category id.
            var cateTypeList = ref<UTSArray<UTSJSONObject>>(UTSArray())
            // Sent as the only parameter of the hot-product request. The shown code only ever sets
            // it to 1.
            var pageNum = ref<Number>(1)
            // Query object for the recommendation request. Its pageNum is the real page cursor for
            // recommendations, and getCateTypeList adds productCategoryId before the first load of
            // a non-zero category.
            var searchParam = object : UTSJSONObject() {
                var pageNum: Number = 1
            }
            var productList = ref<UTSArray<UTSJSONObject>>(UTSArray())
            var listRef = ref<UniElement?>(null)
            var cateListRef = ref<UniElement?>(null)
            var cateListHeight = ref<Number>(0)
            var statusBarHeight = state.systemInfo["statusBarHeight"] as Number
            var navbarInfo = ref<UTSJSONObject>(UTSJSONObject())
            // Takes the values "more", "loading" and "nomore" and is passed to the load-more
            // footer. loadMore does nothing while it is "loading", and onPageShow skips init when
            // it is "nomore".
            var loadingType = ref<String>("more")
            // Bounding rects of the tab items, taken in cateItemRefs order. changeTab reads left
            // from the rect at the swiper index to scroll the bar.
            var cateItemRects = ref<UTSArray<DOMRect>>(UTSArray())
            // Maps a tab index to its element. The ref callback in the tab render fills it.
            var cateItemRefs = ref<Map<Number, UniElement>>(Map())
            // Copy of the first measured bar height. Together with listRefTop it gates all
            // threshold maths: both must be above 0 before a measured distance is used.
            var fixedHeight = ref<Number>(0)
            var sysInfo = getSystemInfoSync()
            var windowHeight = sysInfo.windowHeight - sysInfo.windowTop
            var totalPage = ref<Number>(1)
            // Bound to scroll-top on every product scroll-view. Setting it to 0 sends the visible
            // list back to its top.
            var listScrollTop = ref<Number>(0)
            var currentScrollTop = ref<Number>(0)
            var windowInfo = getWindowInfo()
            var scrollAnimationFrame: Number? = null // scroll事件rAF节流: 等待执行的帧
            // scrollTop of the last list event that counted as movement. It is compared with the
            // next event to get the delta.
            var lastScrollTop: Number = 0
            // Set while list movement is being forwarded to the parent, and cleared when movement
            // stops or the bar state changes.
            var isScrolling = false
            // Time of the last scrollParent emitted from list scrolling. 0 lets the next movement
            // emit at once.
            var lastTriggerTime: Number = 0
            var lastUpperTime: Number = 0 // 记录上次滚动到顶部的时间,用于防抖
            var isEmitting = false // 正在通知父组件滚动,期间忽略列表滚动
            var lastEmitTime: Number = 0
            // True from reaching the list top until upperResetTimer fires. During that time list
            // scrolling is disabled in render and list events are dropped.
            var isResettingTop = false
            var upperResetTimer: Number? = null
            // Blocks re-entry into init from the first call until 1500 ms after the delayed
            // reload, about 2.5 s in all.
            var isInitializing = false
            // Last offset passed to handleScroll. The delayed unpin check reads it to see where
            // the parent is now.
            var parentScrollTop: Number = 0
            val platform = state.systemInfo["platform"]
            // 两次通知父组件滚动的最小间隔
            val minEmitInterval = if (state.systemInfo["platform"] === "ios") {
                30
            } else {
                60
            }
            // Inline style applied to the tab bar only while isFixed is true. It pins the bar to
            // the top at z-index 99, and on iOS it also stretches the bar across the full width.
            val guessYouLikeStyle = computed(fun(): String {
                return "position: fixed; box-shadow: 2px 2px 10px rgba(0, 0, 0, 0.08); z-index: 99; top: 0px; " + (if (state.systemInfo["platform"] === "ios") {
                    "left: 0; right: 0; width: 100%; position: fixed !important;"
                } else {
                    ""
                })
            })
            // Swiper height. Example on iOS with a category page: safe area 700 and bar 44 give
            // 700 - 44 - 50 - 44 = 562px. Example elsewhere: window 800 and bar 44 give 756px. The
            // result never drops below 200, so a 300 safe area on iOS gives 163, which is raised
            // to 200.
            val goodsHeight = computed(fun(): String {
                val availableHeight = windowInfo.windowHeight
                var height: Number
                if (state.systemInfo["platform"] === "ios") {
                    var safeAreaHeight = windowInfo.safeArea.height
                    var statusBarHeight = state.systemInfo["statusBarHeight"] as Number?
                    if (sourceType === "category") {
                        height = safeAreaHeight - cateListHeight.value - 50 - 44
                    } else {
                        height = safeAreaHeight - cateListHeight.value - 50 - 43
                    }
                } else {
                    height = availableHeight - cateListHeight.value
                }
                return "height: " + Math.max(height, 200).toString(10) + "px"
            })
            // computed: 列表区域的padding-top,非分类页且悬浮时留出分类栏高度
            val cateListScrollPaddingTop = computed(fun(): String {
                // Both platform branches give cateListHeight. The padding is non-zero only on a
                // non-category page while isSelected is true; a 44 bar then gives "padding-top:
                // 44px", so the swiper sits below the fixed bar.
                var paddingTop: Number = 0
                if (sourceType !== "category") {
                    if (state.systemInfo["platform"] === "ios") {
                        var statusBarHeight = state.systemInfo["statusBarHeight"] as Number?
                        paddingTop = cateListHeight.value
                    } else {
                        paddingTop = cateListHeight.value
                    }
                }
                if (!isSelected.value) {
                    // 未悬浮时,无padding
                    paddingTop = 0
                }
                return "padding-top: " + paddingTop.toString(10) + "px"
            })
            // Casts to Number, so a missing or non-numeric price throws instead of formatting.
            // Example: 12.5 gives "12.50".
            var toFixed = fun(price: Any?): String {
                return (price as Number).toFixed(2)
            }
            // Example: 99 and 79 with promotionType 1 give true. The same prices with
            // promotionType 2, or equal prices, give false.
            var isDiscount = fun(originalPrice: Any?, price: Any?, promotionType: Number): Boolean {
                return originalPrice != null && price != null && (originalPrice as Number) > (price as Number) && numberEquals(promotionType, 1)
            }
            // 测量分类选项卡各项的位置
            var getCateItemRects = fun(){
                // Waits one render so newly rendered tabs have registered their elements.
                // Promise.all keeps input order, so the rects follow the map's insertion order,
                // which changeTab treats as tab order.
                nextTick(fun(){
                    val promises = UTSArray<UTSPromise<DOMRect>>()
                    cateItemRefs.value.forEach(fun(el: UniElement, key: Number){
                        promises.push(el.getBoundingClientRectAsync()!!)
                    })
                    UTSPromise.all(promises).then(fun(rects: UTSArray<DOMRect>){
                        cateItemRects.value = rects
                    })
                })
            }
            // Loads the hot list in one request and replaces productList, then sets loadingType to
            // "nomore" because this path has no further pages. Only this path triggers tab
            // measurement. A non-200 code shows the server message as a toast; a thrown error is
            // only logged and leaves loadingType as it was.
            var getHotProductList = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    var param = UTSJSONObject()
                    param.set("pageNum", pageNum.value)
                    val cateId = cateTypeId.value
                    try {
                        // The response is read for its code, message and data fields.
                        val response = await(request.get<Any>("home/hot/StoreHot", param))
                        // A tab chosen while the request ran has started its own load.
                        if (!numberEquals(cateId, cateTypeId.value)) return@w
                        if (!numberEquals(response.code, 200)) {
                            loadingType.value = "nomore"
                            showToast(ShowToastOptions(title = response.message as String, icon = "none"))
                            return@w
                        }
                        productList.value = JSON.parse(JSON.stringify(response.data)) as UTSArray<UTSJSONObject>
                        loadingType.value = "nomore"
                        getCateItemRects()
                    }
                    catch (e: Throwable) {
                        console.error("热销商品列表请求失败:", e)
                    }
                })
            }
            // Appends one page of recommendations. Example: pageNum 2 with totalPage 3 sets
            // "more", and pageNum 3 sets "nomore". On a non-200 code or a thrown error, the page
            // cursor steps back one, but never below 1, so loadMore asks for the same page again.
            // An error also resets loadingType to "more" so a retry is allowed.
            var getRecommendList = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    val cateId = cateTypeId.value
                    // Captured before the request so the rollback steps back from the page that
                    // was actually requested.
                    val page = searchParam["pageNum"] as Number
                    try {
                        //推荐商品列表
                        val response = await(request.get<Any>("home/recommend/list", searchParam))
                        // A tab chosen while the request ran has started its own load.
                        if (!numberEquals(cateId, cateTypeId.value)) return@w
                        if (!numberEquals(response.code, 200)) {
                            loadingType.value = "nomore"
                            // The failed page is asked for again by the next loadMore.
                            if (page > 1) searchParam["pageNum"] = page - 1
                            showToast(ShowToastOptions(title = response.message as String, icon = "none"))
                            return@w
                        }
                        var responseData = JSON.parse(JSON.stringify(response.data)) as UTSJSONObject
                        // Rows are appended, so callers must clear productList before loading page
                        // 1, as clickCate, changeTab and init do.
                        productList.value = productList.value.concat(responseData["rows"] as UTSArray<UTSJSONObject>)
                        totalPage.value = responseData["totalPage"] as Number
                        loadingType.value = if ((searchParam["pageNum"] as Number) >= totalPage.value) {
                            "nomore"
                        } else {
                            "more"
                        }
                    }
                    catch (err: Throwable) {
                        console.error("推荐商品列表请求失败:", err)
                        if (page > 1) searchParam["pageNum"] = page - 1
                        loadingType.value = "more"
                    }
                })
            }
            // Fetches the list for the current category id. For id 0 the list becomes the tab list
            // and hot products load. For any other id the list only decides whether products load:
            // an empty list ends in "nomore" without a product request. Only the first successful
            // call with an unmeasured bar measures the layout.
            var getCateTypeList = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    val cateId = cateTypeId.value
                    try {
                        val response = await(request.get<Any>("home/productCateList/" + cateId.toString(10), UTSJSONObject()))
                        // A tab chosen while the request ran has started its own load.
                        if (!numberEquals(cateId, cateTypeId.value)) return@w
                        if (!numberEquals(response.code, 200)) {
                            showToast(ShowToastOptions(title = response.message as String, icon = "none"))
                            return@w
                        }
                        val list = JSON.parse(JSON.stringify(response.data)) as UTSArray<UTSJSONObject>
                        // Equals cateId at this point, because of the stale check above.
                        if (numberEquals(cateTypeId.value, 0)) {
                            cateTypeList.value = list
                            // 首项为推荐分类
                            cateTypeList.value.unshift(object : UTSJSONObject() {
                                var id: Number = 0
                                var name = "推荐"
                            })
                            loadingType.value = "loading"
                            await(getHotProductList())
                        } else {
                            if (list.length <= 0) {
                                loadingType.value = "nomore"
                            } else {
                                searchParam["productCategoryId"] = cateTypeId.value
                                await(getRecommendList())
                            }
                        }
                        // Runs while the bar height is still 0. After one render it records the
                        // bar height as both cateListHeight and fixedHeight, and the swiper top as
                        // listRefTop. Example: bar 44 and swiper top 300 give a pin threshold of
                        // 256 in handleScroll.
                        if (numberEquals(cateListHeight.value, 0)) {
                            nextTick(fun(){
                                cateListRef.value?.getBoundingClientRectAsync()!!.then(fun(rect: DOMRect){
                                    cateListHeight.value = rect.height
                                    fixedHeight.value = cateListHeight.value
                                    if (state.systemInfo["platform"] === "ios") {
                                        nextTick(fun(){
                                            cateListHeight.value = cateListHeight.value
                                        })
                                    }
                                })
                                listRef.value?.getBoundingClientRectAsync()!!.then(fun(rect: DOMRect){
                                    listRefTop.value = rect.top
                                })
                            })
                        }
                    }
                    catch (e: Throwable) {
                        console.error("请求失败:", e)
                    }
                })
            }
            //跳转商品详情页面
            var goProduct = fun(productId: Number){
                navigateToView("pages/product/product?id=" + productId.toString(10), "mallH5")
            }
            // Handles a tab tap. It selects the tab, clears the scroll guards, paging and list,
            // asks the parent to scroll the bar up to its pin point, and then starts the load
            // without awaiting it.
            var clickCate = fun(id: Number, index: Number){
                currentTab.value = index
                cateTypeId.value = id
                listScrollTop.value = 0
                lastScrollTop = 0
                isScrolling = false
                lastTriggerTime = 0
                lastUpperTime = 0
                isResettingTop = false
                // Cancelling the pending top-reset timer stops it from clearing isEmitting in the
                // middle of a new emit window.
                if (upperResetTimer != null) {
                    clearTimeout(upperResetTimer as Number)
                    upperResetTimer = null
                }
                searchParam["pageNum"] = 1 // 重置为第一页
                pageNum.value = 1
                totalPage.value = 1
                loadingType.value = "loading"
                productList.value = UTSArray()
                // 通知父组件滚动,使分类栏回到吸顶位置
                val performScroll = fun(){
                    // Runs only on non-category pages while the bar is not pinned. Example:
                    // listRefTop 300 and fixedHeight 44 emit 256. Unmeasured layouts emit 300.
                    // isEmitting stays true for 500 ms so the list ignores scrolls caused by the
                    // parent moving.
                    if (sourceType !== "category" && !isFixed.value) {
                        if (listRefTop.value > 0 && fixedHeight.value > 0) {
                            val scrollDistance = listRefTop.value - fixedHeight.value
                            isEmitting = true
                            lastEmitTime = Date.now()
                            emits("scrollParent", scrollDistance)
                            setTimeout(fun(){
                                isEmitting = false
                            }, 500)
                        } else {
                            val fallbackScrollDistance: Number = 300
                            isEmitting = true
                            lastEmitTime = Date.now()
                            emits("scrollParent", fallbackScrollDistance)
                            setTimeout(fun(){
                                isEmitting = false
                            }, 500)
                        }
                    }
                }
                // When the layout is unmeasured, the emit waits one render plus 100 ms.
                // performScroll tests the measurements again when it runs and uses 300 if they are
                // still 0.
                if (listRefTop.value > 0 && fixedHeight.value > 0) {
                    performScroll()
                } else {
                    nextTick(fun(){
                        setTimeout(fun(){
                            performScroll()
                        }, 100)
                    })
                }
                getCateTypeList()
            }
            // Handles a swipe. It mirrors clickCate, but also scrolls the tab bar to the new tab's
            // measured left, and it awaits the load.
            var changeTab = fun(e: UniSwiperChangeEvent): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    val index = e.detail.current
                    // A tab tap already loaded this tab in clickCate; the swiper then reports the same index.
                    if (numberEquals(index, currentTab.value)) return@w
                    currentTab.value = index
                    listScrollTop.value = 0
                    lastScrollTop = 0
                    isScrolling = false
                    lastTriggerTime = 0
                    lastUpperTime = 0
                    isResettingTop = false
                    if (upperResetTimer != null) {
                        clearTimeout(upperResetTimer as Number)
                        upperResetTimer = null
                    }
                    // 让当前选项卡保持在可视区域
                    if (index < cateItemRects.value.length) {
                        scrollLeft.value = cateItemRects.value[index].left
                    }
                    // The index comes from the swiper, which renders from this same list, so it
                    // lies within the list.
                    cateTypeId.value = cateTypeList.value[index]["id"] as Number
                    searchParam["pageNum"] = 1
                    pageNum.value = 1
                    totalPage.value = 1
                    loadingType.value = "loading"
                    productList.value = UTSArray()
                    // Unlike clickCate, this has no 300 fallback and no delayed retry: nothing is
                    // emitted until both measurements are above 0.
                    if (sourceType !== "category" && !isFixed.value && listRefTop.value > 0 && fixedHeight.value > 0) {
                        isEmitting = true
                        lastEmitTime = Date.now()
                        emits("scrollParent", listRefTop.value - fixedHeight.value)
                        setTimeout(fun(){
                            isEmitting = false
                        }, 500)
                    }
                    await(getCateTypeList())
                })
            }
            // Runs when a product list reaches its bottom. Tab 0 has no further pages, so it only
            // shows "loading" for 500 ms and then "nomore". Other tabs advance the cursor before
            // requesting. Example: with pageNum 2 and totalPage 2 it sets "nomore" and sends no
            // request.
            var loadMore = fun(){
                if (loadingType.value === "loading") {
                    return
                }
                if (numberEquals(cateTypeId.value, 0)) {
                    loadingType.value = "loading"
                    setTimeout(fun(){
                        loadingType.value = "nomore"
                    }, 500)
                } else {
                    val currentPage = searchParam["pageNum"] as Number
                    if (currentPage >= totalPage.value) {
                        loadingType.value = "nomore"
                        return
                    }
                    loadingType.value = "loading"
                    searchParam["pageNum"] = currentPage + 1
                    getRecommendList()
                }
            }
            // Runs on non-category pages only. An event is dropped while the top reset is running
            // (the list is held at 0), while an emit window is open, and within 400 ms (iOS) or
            // 500 ms of reaching the top. Each surviving event cancels the pending frame, so only
            // the latest event's scrollTop is handled in each animation frame.
            var onListScroll = fun(event: UniScrollEvent){
                if (sourceType !== "category") {
                    if (isResettingTop) {
                        listScrollTop.value = 0
                        return
                    }
                    if (isEmitting) {
                        return
                    }
                    if (Date.now() - lastUpperTime < (if (state.systemInfo["platform"] === "ios") 400 else 500)) {
                        listScrollTop.value = 0
                        return
                    }
                    if (scrollAnimationFrame != null) {
                        cancelAnimationFrame(scrollAnimationFrame as Number)
                    }
                    scrollAnimationFrame = requestAnimationFrame(fun(timestamp: Number){
                        val scrollTop = event.detail.scrollTop
                        currentScrollTop.value = scrollTop
                        // Example: lastScrollTop 0 and scrollTop 3 give a delta of 3, which counts
                        // as movement on both platforms (threshold 1 on iOS, 2 elsewhere).
                        val delta = Math.abs(scrollTop - lastScrollTop)
                        if (!isFixed.value) {
                            val now = Date.now()
                            if (delta > (if (state.systemInfo["platform"] === "ios") 1 else 2)) {
                                isScrolling = true
                                // scrollParent is emitted at most once per minEmitInterval
                                // milliseconds (30 on iOS, 60 elsewhere).
                                if (now - lastTriggerTime > minEmitInterval) {
                                    // One pixel past the pin threshold. Example: 300 - 44 + 1 =
                                    // 257. Once the parent reports that offset, handleScroll pins
                                    // the bar.
                                    val distance: Number = if (listRefTop.value > 0 && fixedHeight.value > 0) {
                                        listRefTop.value - fixedHeight.value + 1
                                    } else {
                                        300
                                    }
                                    isEmitting = true
                                    lastEmitTime = Date.now()
                                    emits("scrollParent", distance)
                                    setTimeout(fun(){
                                        isEmitting = false
                                    }, 500)
                                    lastTriggerTime = now
                                }
                                lastScrollTop = scrollTop
                            } else if (isScrolling) {
                                isScrolling = false
                            }
                        } else {
                            lastScrollTop = scrollTop
                            isScrolling = false
                            lastTriggerTime = 0
                        }
                        scrollAnimationFrame = null
                    })
                }
            }
            // Runs when a list reaches its top on a non-category page. It unpins the bar, returns
            // the list to 0 and emits scrollParent 0. For 1000 ms (iOS) or 1200 ms it disables
            // list scrolling and blocks list events. lastUpperTime also makes handleScroll ignore
            // the parent for 400 ms or 500 ms.
            var onScrollToUpper = fun(){
                if (sourceType !== "category") {
                    isResettingTop = true
                    if (upperResetTimer != null) {
                        clearTimeout(upperResetTimer as Number)
                    }
                    lastUpperTime = Date.now()
                    isScrolling = false
                    lastTriggerTime = 0
                    lastScrollTop = 0
                    isFixed.value = false
                    isSelected.value = false
                    listScrollTop.value = 0
                    isEmitting = true
                    lastEmitTime = Date.now()
                    emits("scrollParent", 0)
                    upperResetTimer = setTimeout(fun(){
                        isResettingTop = false
                        isEmitting = false
                    }, if (state.systemInfo["platform"] === "ios") 1000 else 1200)
                }
            }
            // 父组件滚动时调用,判断分类栏是否悬浮
            var handleScroll = fun(scrollTop: Number){
                // Recorded before the time guard, so the delayed unpin check sees the latest
                // offset even when this call is ignored.
                parentScrollTop = scrollTop
                if (Date.now() - lastUpperTime < (if (state.systemInfo["platform"] === "ios") 400 else 500)) {
                    return
                }
                // Example: listRefTop 300 and fixedHeight 44 give a threshold of 256. With an
                // offset of 12, the bar pins at a parent offset of 244 or more; on iOS, with an
                // offset of 8, at 248 or more. Nothing happens until both measurements are above
                // 0.
                if (listRefTop.value > 0 && fixedHeight.value > 0) {
                    val threshold = listRefTop.value - fixedHeight.value
                    val offset = if (state.systemInfo["platform"] === "ios") 8 else 12
                    val shouldFix = scrollTop >= threshold - offset
                    val wasFixed = isFixed.value
                    if (shouldFix != wasFixed) {
                        // Pinning happens at once. On non-category pages the list also returns to
                        // its top and the movement tracking is cleared.
                        if (shouldFix) {
                            isFixed.value = true
                            isSelected.value = true
                            if (sourceType !== "category") {
                                listScrollTop.value = 0
                                lastScrollTop = 0
                                isScrolling = false
                                lastTriggerTime = 0
                            }
                        } else {
                            // Unpinning waits 50/80 ms and then checks the latest parent scroll
                            // position again, so a scroll back past the threshold keeps the bar.
                            setTimeout(fun(){
                                if (parentScrollTop < threshold - offset) {
                                    isFixed.value = false
                                    isSelected.value = false
                                    isScrolling = false
                                    lastTriggerTime = 0
                                }
                            }, if (state.systemInfo["platform"] === "ios") 50 else 80)
                        }
                    }
                    // Runs on every call that falls below the threshold while the bar was pinned.
                    // Movement tracking is cleared at once, even though isFixed waits for the
                    // delayed check.
                    if (sourceType !== "category" && !shouldFix && wasFixed) {
                        isScrolling = false
                        lastTriggerTime = 0
                    }
                }
            }
            // Exposed to the parent and also called on page show. It waits 1000 ms, clears the
            // page cursor and product list, and reloads the current category without awaiting.
            // Calls made within about 2.5 s of an accepted call are dropped. On a category page it
            // also sets isSelected.
            val init = fun(){
                if (isInitializing) {
                    return
                }
                isInitializing = true
                setTimeout(fun(){
                    // A page shown again reloads its category from page 1.
                    searchParam["pageNum"] = 1
                    productList.value = UTSArray()
                    getCateTypeList()
                    if (sourceType === "category") {
                        isSelected.value = true
                    }
                    setTimeout(fun(){
                        isInitializing = false
                    }, 1500)
                }, 1000)
            }
            // A category whose list ended in "nomore" is not reloaded on show. Every successful
            // hot list ends in "nomore".
            onPageShow(fun(){
                if (loadingType.value === "nomore") {
                    return
                }
                init()
            })
            // On iOS only, each pageResize reassigns cateListHeight after the next render.
            onMounted(fun(){
                if (state.systemInfo["platform"] === "ios") {
                    val onPageResize = fun(){
                        nextTick(fun(){
                            cateListHeight.value = cateListHeight.value
                        })
                    }
                    `$on`("pageResize", onPageResize)
                }
            })
            // Cancels the pending scroll frame and the top-reset timer so their callbacks do not
            // run after unload. On iOS it also unregisters pageResize handling.
            onUnload(fun(){
                if (scrollAnimationFrame != null) {
                    cancelAnimationFrame(scrollAnimationFrame as Number)
                    scrollAnimationFrame = null
                }
                if (upperResetTimer != null) {
                    clearTimeout(upperResetTimer as Number)
                    upperResetTimer = null
                }
                if (state.systemInfo["platform"] === "ios") {
                    `$off`("pageResize", null)
                }
            })
            // 暴露方法供父组件调用
            expose(_uM("handleScroll" to handleScroll, "init" to init))
            return fun(): Any? {
                return _cE("view", _uM("class" to "cate-list-wrap w-full h-full"), _uA(
                    _cE("scroll-view", _uM("ref_key" to "cateListRef", "ref" to cateListRef, "direction" to "horizontal", "scroll-left" to unref(scrollLeft), "scroll-with-animation" to true, "class" to "scroll-view bg-white w-full uni-row", "style" to _nS(if (unref(isFixed)) {
                        unref(guessYouLikeStyle)
                    } else {
                        ""
                    }), "show-scrollbar" to false), _uA(
                        _cE(Fragment, null, RenderHelpers.renderList(unref(cateTypeList), fun(item, index, __index, _cached): Any {
                            // Each tab registers its element in cateItemRefs under its index. A
                            // tap passes the tab's id and index to clickCate.
                            return _cE("view", _uM("class" to "cate-item", "key" to index, "ref_for" to true, "ref" to fun(el: UniElement?){
                                if (el != null) {
                                    unref(cateItemRefs).set(index, el)
                                }
                            }, "onClick" to fun(){
                                clickCate(item["id"] as Number, index)
                            }), _uA(
                                _cE("text", _uM("class" to _nC(_uA("cate-item-name", _uM("cate-item-active" to numberEquals(unref(currentTab), index))))), _tD(item["name"]), 3),
                                if (numberEquals(unref(currentTab), index)) {
                                    _cE("view", _uM("key" to 0, "class" to "underline"))
                                } else {
                                    _cC("v-if", true)
                                }
                            ), 8, _uA(
                                "onClick"
                            ))
                        }), 128)
                    ), 12, _uA(
                        "scroll-left"
                    )),
                    _cE("view", _uM("style" to _nS(unref(cateListScrollPaddingTop))), _uA(
                        _cE("swiper", _uM("ref_key" to "listRef", "ref" to listRef, "class" to "swiper-box bg-white", "onChange" to changeTab, "current" to unref(currentTab), "style" to _nS(unref(goodsHeight))), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(unref(cateTypeList), fun(item, index, __index, _cached): Any {
                                // One swiper item per tab, each with its own vertical scroll-view.
                                // All items share listScrollTop, productList and loadingType, so
                                // every item shows the current category's products. Scrolling is
                                // disabled while the top reset runs.
                                return _cE("swiper-item", _uM("class" to "tab-content", "key" to index), _uA(
                                    _cE("scroll-view", _uM("class" to "list-scroll-content h-full", "direction" to "vertical", "scroll-top" to unref(listScrollTop), "onScrolltolower" to loadMore, "onScrolltoupper" to onScrollToUpper, "onScroll" to onListScroll, "show-scrollbar" to false, "enable-passive" to true, "fast-deceleration" to true, "scroll-enabled" to !unref(isResettingTop)), _uA(
                                        _cE("view", _uM("class" to "guess-section uni-row"), _uA(
                                            _cE(Fragment, null, RenderHelpers.renderList(unref(productList), fun(item, index, __index, _cached): Any {
                                                // The stop modifier keeps the tap from reaching
                                                // parent handlers. The tap opens the product by its
                                                // id.
                                                return _cE("view", _uM("key" to index, "class" to "guess-item", "onClick" to withModifiers(fun(){
                                                    goProduct(item["id"] as Number)
                                                }, _uA(
                                                    "stop"
                                                ))), _uA(
                                                    _cE("view", _uM("class" to "image-wrapper"), _uA(
                                                        _cE("image", _uM("src" to item["pic"], "mode" to "aspectFill", "class" to "h-full w-full"), null, 8, _uA(
                                                            "src"
                                                        ))
                                                    )),
                                                    _cE("view", _uM("class" to "tex-wrap"), _uA(
                                                        _cE("text", _uM("class" to "goods-title"), _tD(item["name"]), 1),
                                                        _cE("view", _uM("class" to "uni-row"), _uA(
                                                            _cE("view", _uM("class" to "uni-row items-end"), _uA(
                                                                _cE("text", _uM("class" to "price-unit"), "￥"),
                                                                _cE("text", _uM("class" to "price"), _tD(toFixed(item["price"] as Number)), 1)
                                                            )),
                                                            if (isTrue(item["originalPrice"] != null && item["price"] != null && isDiscount(item["originalPrice"], item["price"], item["promotionType"] as Number))) {
                                                                // The struck-through original price shows only when
                                                                // isDiscount holds.
                                                                _cE("text", _uM("key" to 0, "class" to "price-or"), " ￥" + _tD(toFixed(item["originalPrice"] as Number)), 1)
                                                            } else {
                                                                _cC("v-if", true)
                                                            }
                                                        ))
                                                    ))
                                                ), 8, _uA(
                                                    "onClick"
                                                ))
                                            }), 128)
                                        )),
                                        _cV(unref(GenComponentsPublicLoadMoreClass), _uM("loadingType" to unref(loadingType)), null, 8, _uA(
                                            "loadingType"
                                        ))
                                    ), 40, _uA(
                                        "scroll-top",
                                        "scroll-enabled"
                                    ))
                                ))
                            }), 128)
                        ), 44, _uA(
                            "current"
                        ))
                    ), 4)
                ))
            }
        }
        /**
         * Built once, on first access, from styles0.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * A getter, so the map is rebuilt on each read. guess-item and goods-title are keyed under
         * the descendant selectors ".guess-section " and ".tex-wrap ", so they style only elements
         * inside those containers.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                val pairs1 = _uM(
                    "whiteSpace" to "nowrap",
                    "WebkitOverflowScrolling" to "touch",
                    "willChange" to "scroll-position",
                    "WebkitTransform" to "translateZ(0)",
                    "transform" to "translateZ(0)",
                    "WebkitBackfaceVisibility" to "hidden",
                    "backfaceVisibility" to "hidden"
                )
                return _uM("scroll-view" to _pS(pairs1), "list-scroll-content" to _pS(_uM("WebkitOverflowScrolling" to "touch", "willChange" to "scroll-position", "WebkitTransform" to "translateZ(0)", "transform" to "translateZ(0)", "WebkitBackfaceVisibility" to "hidden", "backfaceVisibility" to "hidden", "scrollBehavior" to "smooth")), "cate-fixed" to _pS(_uM("position" to "fixed", "backgroundImage" to "none", "backgroundColor" to "#ffffff", "boxShadow" to "2px 2px 10px rgba(0, 0, 0, 0.08)", "zIndex" to 9)), "cate-item" to _pS(_uM("paddingTop" to 12, "paddingRight" to 12, "paddingBottom" to 12, "paddingLeft" to 12, "display" to "flex", "justifyContent" to "center", "alignItems" to "center", "position" to "relative")), "cate-item-name" to _pS(_uM("fontSize" to 15)), "cate-item-active" to _pS(_uM("color" to "#fc7305")), "underline" to _pS(_uM("position" to "absolute", "bottom" to 0, "width" to 30, "height" to 2, "borderTopLeftRadius" to 2, "borderTopRightRadius" to 2, "borderBottomRightRadius" to 2, "borderBottomLeftRadius" to 2, "paddingBottom" to 2, "left" to "50%", "transform" to "translateX(-50%)", "backgroundColor" to "#fc7305")), "guess-section" to _pS(_uM("flexWrap" to "wrap", "paddingTop" to 12, "paddingRight" to 12, "paddingBottom" to 12, "paddingLeft" to 12, "justifyContent" to "space-between", "backgroundImage" to "none", "backgroundColor" to "#ffffff", "borderTopWidth" to 1, "borderTopStyle" to "solid", "borderTopColor" to "#f5f3f2")), "guess-item" to _uM(".guess-section " to _uM("display" to "flex", "flexDirection" to "column", "width" to "48%", "marginBottom" to 12, "borderTopWidth" to 1, "borderRightWidth" to 1, "borderBottomWidth" to 1, "borderLeftWidth" to 1, "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#d1d1d1", "borderRightColor" to "#d1d1d1", "borderBottomColor" to "#d1d1d1", "borderLeftColor" to "#d1d1d1", "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8)), "image-wrapper" to _pS(_uM("borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8, "overflow" to "hidden", "width" to "100%", "height" to 170)), "goods-title" to _uM(".tex-wrap " to _uM("fontSize" to 16, "color" to "#303133", "overflow" to "hidden", "textOverflow" to "ellipsis", "whiteSpace" to "nowrap", "lineHeight" to "40px")), "tex-wrap" to _pS(_uM("paddingTop" to 8, "paddingRight" to 8, "paddingBottom" to 8, "paddingLeft" to 8)), "price" to _pS(_uM("fontSize" to 17, "fontWeight" to "bold", "color" to "#fc7305", "lineHeight" to 1)), "price-unit" to _pS(_uM("fontSize" to 14, "color" to "#fc7305", "paddingTop" to 3)), "price-or" to _pS(_uM("fontSize" to 12, "color" to "#a0a0a0", "textDecorationLine" to "line-through", "paddingLeft" to 6, "marginTop" to 5)))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        /**
         * The single event. Its payload is a target scroll offset in pixels for the parent, and 0
         * when a list returns to its top.
         */
        var emits: Map<String, Any?> = _uM("scrollParent" to null)
        /**
         * sourceType is a String prop with the default "home". Any value other than "category"
         * turns on the parent-scroll coordination.
         */
        var props = _nP(_uM(
            "sourceType" to _uM(
                "type" to "String",
                "default" to "home"
            )
        ))
        var propsNeedCastKeys = _uA(
            "sourceType"
        )
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
