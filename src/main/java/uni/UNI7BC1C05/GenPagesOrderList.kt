/*
 * Shows a member's orders split into status tabs, or a login prompt when the shared login state
 * has no true hasLogin flag. Setup keeps reactive state (selected tab, measured tab rectangles,
 * loaded orders, paging values) around one mutable request object, orderParam, whose status and
 * pageNum go with every call to order/getOrderList. Page show, a swiper change, scrolling to the
 * bottom and a successful cancel or receive all lead to getOrderList, which replaces the list when
 * pageNum is 1 and appends otherwise. The render function returned by setup draws the tab strip
 * and one swiper item per tab, and every item shows the same loaded list. Styles merge a local
 * table with the app-wide one.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.hideLoading
import io.dcloud.uniapp.extapi.showLoading
import io.dcloud.uniapp.extapi.showModal
import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onPageShow
import io.dcloud.uniapp.runtime.DOMRect
import io.dcloud.uniapp.runtime.UniElement
import io.dcloud.uniapp.runtime.UniSwiperChangeEvent
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniModal.UniShowModalResult
import uts.sdk.modules.DCloudUniPrompt.ShowLoadingOptions
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

/**
 * Page component for the order list; all behaviour lives in the companion's setup and style
 * tables.
 */
open class GenPagesOrderList : Page {
    /**
     * Passes the component instance and renderer straight to Page; no state of its own is created
     * here.
     */
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}

    companion object {
        /**
         * Builds the page state and handlers once per instance and returns the render function,
         * which reads that state on every render.
         */
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesOrderList) -> Any? = fun(__props): Any? {
            // The current instance must exist while setup runs; the non-null assertion throws
            // otherwise.
            val __ins = getCurrentInstance()!!;
            val _ctx = __ins.proxy as GenPagesOrderList
            val _cache = __ins.renderCache;
            // Tab definitions in display order; the tab index doubles as the swiper index, and
            // each status string is copied into orderParam when its tab becomes current.
            val navList = _uA<UTSJSONObject>(
                object : UTSJSONObject() { var status = "10"; var name = "全部" },
                object : UTSJSONObject() { var status = "0"; var name = "待付款" },
                object : UTSJSONObject() { var status = "2"; var name = "待收货" },
                object : UTSJSONObject() { var status = "4"; var name = "待评价" },
                object : UTSJSONObject() { var status = "1"; var name = "待发货" },
                object : UTSJSONObject() { var status = "6"; var name = "售后/退款" }
            )
            // horizontal offset of the category tab strip
            val scrollLeft = ref<Number>(0);
            // Screen rectangles of the tab views, filled only after the page is shown while logged
            // in; until then it is empty and the tab strip is not scrolled.
            val navItems = ref(_uA<DOMRect>());
            // Index of the current tab and swiper page; the swiper reads it through its current
            // binding, and the tab highlight and underline compare against it.
            val cateIndex = ref<Number>(0);
            // True only when loginInfo is a non-empty object whose hasLogin is true; a non-object
            // loginInfo, or a hasLogin that is missing or not Boolean, throws inside the try and
            // yields false.
            val hasLogin = computed(fun(): Boolean {
                return try {
                    if (state.loginInfo != "" && state.loginInfo != null) {
                        val loginInfo = state.loginInfo as UTSJSONObject
                        loginInfo.get("hasLogin") as Boolean
                    } else {
                        false
                    }
                } catch (e: Throwable) {
                    console.error("检查登录状态失败:", e)
                    false
                }
            })
            // Tab elements keyed by tab index, written by each tab's ref callback during render
            // and measured after page show.
            val navRefs = ref(Map<Number, UniElement>());
            // Orders loaded so far for the current tab, across all fetched pages.
            val orderListData = ref<UTSArray<UTSJSONObject>>(_uA<UTSJSONObject>());
            // Request body for order/getOrderList, mutated in place: status changes with the tab
            // and pageNum with paging, while memberId and pageSize stay as set here. status starts
            // null, so a fetch at page show before any tab change sends no status.
            val orderParam: UTSJSONObject = object : UTSJSONObject() {
                var memberId: Number = 0
                var status: Any? = null
                var pageNum: Number = 1
                var pageSize: Number = 10
            }
            // Passed to the load-more footer; it is "loading" only while a fetch is in flight and
            // "more" at every other time, including after errors and empty pages.
            val loadingType = ref<String>("more");
            // Total page count reported by the server, defaulting to 1; loadMore reads it as a
            // Number to stop paging.
            val pageCount = ref<Any>(1);
            val goLogin = fun(){
                navigateToView("pages/public/login", "mallH5");
            }
            // Only moves the selection; it triggers no fetch and does not touch orderParam.
            val onCateChangeNum = fun(val_: Number){
                cateIndex.value = val_;
            }
            // Maps a numeric order status to its label; codes outside 0 to 7 get the
            // unknown-status label.
            val statusText = fun(status: Number): String {
                return when {
                    numberEquals(status, 0) -> "待付款"
                    numberEquals(status, 1) -> "待发货"
                    numberEquals(status, 2) -> "待收货"
                    numberEquals(status, 3) -> "已完成"
                    numberEquals(status, 4) -> "已关闭"
                    numberEquals(status, 5) -> "已签收"
                    numberEquals(status, 6) -> "售后中"
                    numberEquals(status, 7) -> "售后已完成"
                    else -> "未知状态"
                }
            }
            // Colour for the status label; statuses 4 and 7 and any unknown code fall through to
            // the same grey as 3.
            val statusColor = fun(status: Number): String {
                return when {
                    numberEquals(status, 0) -> "#FF1A25" // 红色
                    numberEquals(status, 1) -> "#FC7305" // 橙色
                    numberEquals(status, 2) -> "#FC7305" // 橙色
                    numberEquals(status, 3) -> "#666666" // 灰色
                    numberEquals(status, 5) -> "#9D3BF9" // 紫色
                    numberEquals(status, 6) -> "#1E76FB" // 蓝色
                    else -> "#666666"
                }
            }
            // Fetches one page using orderParam as it stands at call time, so callers set pageNum
            // and status first; the returned promise resolves after the list is updated or the
            // error toast is shown.
            val getOrderList = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    loadingType.value = "loading"
                    try {
                        val res = await(request.post<Any>("order/getOrderList", orderParam))
                        // A missing data object makes both pageCount and list fall back, to 1 and
                        // to null.
                        val data = res.data as UTSJSONObject?
                        pageCount.value = data?.get("totalPage") ?: 1;
                        val list = data?.get("list") as UTSArray<UTSJSONObject>?
                        if (list == null || numberEquals(list.length, 0)) {
                            // An empty or missing page leaves the current list untouched, so an
                            // earlier page stays on screen.
                            loadingType.value = "more"
                            return@w
                        }
                        // Page 1 starts a fresh list; any later page is appended. Example: pages 1
                        // and 2 of 10 orders each leave 20 entries.
                        if (numberEquals(orderParam.get("pageNum"), 1)) {
                            orderListData.value = _uA<UTSJSONObject>();
                        }
                        orderListData.value = orderListData.value.concat(list);
                        loadingType.value = "more"
                    } catch (error: Throwable) {
                        // Any failure, including a cast error on the response, resets the footer
                        // so scrolling can retry.
                        loadingType.value = "more"
                        showToast(ShowToastOptions(title = "请求失败，请稍后重试", icon = "none"));
                    }
                })
            }
            // Full height with 42px bottom padding for the swiper; the value never changes, as the
            // function reads no reactive state.
            val navStyle = computed(fun(): String {
                return "height: 100%; padding-bottom: 42px"
            })
            // Two fixed decimals, e.g. 12.5 gives "12.50"; a non-number price throws on the cast.
            val formatPrice = fun(price: Any?): String {
                return (price as Number).toFixed(2);
            }
            // Runs when the swiper page changes: clears the list so the new tab starts empty,
            // moves the tab strip, resets to page 1 with the new tab's status, then fetches.
            val onSwiperChange = fun(event: UniSwiperChangeEvent){
                orderListData.value = _uA();
                cateIndex.value = event.detail.current;
                // Scrolls so the selected tab sits 15px from the left edge; a tab measured at left
                // 120 gives scrollLeft 105. The check skips scrolling until the tabs are measured.
                if (navItems.value.length > 0 && cateIndex.value < navItems.value.length) {
                    scrollLeft.value = navItems.value[cateIndex.value].left - 15;
                }
                orderParam.set("pageNum", 1);
                orderParam.set("status", navList[cateIndex.value].get("status"));
                getOrderList();
            }
            // Turns a JSON array of key/value objects into one line, e.g.
            // [{"key":"Color","value":"Red"},{"key":"Size","value":42}] gives "Color:Red;Size:42".
            // Entries missing key or value are skipped, and input that parses to a non-array gives
            // an empty string.
            val formatProductAttr = fun(str: String): String {
                val kvList = JSON.parse(str);
                val strList: UTSArray<String> = _uA<String>();
                if (kvList != null && UTSArray.isArray(kvList)) {
                    val kvArray = kvList as UTSArray<*>;
                    var i: Number = 0;
                    while(i < kvArray.length){
                        // Each element is cast to an object; an element that is not one throws
                        // here.
                        val e = kvArray[i] as UTSJSONObject;
                        if (e.get("key") != null && e.get("value") != null) {
                            strList.push((e.get("key") as String) + ":" + e.get("value").toString(10));
                        }
                        i++;
                    }
                }
                return strList.join(";");
            }
            // Returns the order's item list, or an empty array when the field is missing or not an
            // array, so rendering and counting need no null checks.
            val orderItems = fun(order: UTSJSONObject): UTSArray<UTSJSONObject> {
                val orderItemList = order.get("orderItemList");
                return if (orderItemList != null && UTSArray.isArray(orderItemList)) orderItemList as UTSArray<UTSJSONObject> else _uA();
            }
            // Sums productQuantity over all items, e.g. quantities 2 and 3 give 5; an empty list
            // gives 0.
            val totalQuantity = fun(items: UTSArray<UTSJSONObject>): Number {
                var quantityCount: Number = 0;
                if (items.length > 0) {
                    items.forEach(fun(item){
                        quantityCount = item.get("productQuantity") as Number + quantityCount;
                    }
                    );
                }
                return quantityCount;
            }
            // Asks for confirmation, then posts the order action. "cancel" and "receive" pick the
            // endpoint and prompt text; any other mode keeps an empty url.
            val showConfirm = fun(mode: String, itemId: Number) {
                var url = "";
                var content = "";
                if (mode == "cancel") {
                    url = "order/cancelUserOrder";
                    content = "是否要取消该订单？";
                } else if (mode == "receive") {
                    url = "order/confirmReceiveOrder";
                    content = "是否要确认收货？";
                } else {
                    url = "";
                    content = "未知操作";
                }
                showModal(ShowModalOptions(title = "提示", content = content, cancelText = "取消", confirmText = "确定", success = fun(result: UniShowModalResult){
                    if (result.confirm) {
                        showLoading(ShowLoadingOptions(title = "请稍后"))
                        // The token is read from loginInfo when the user confirms, so loginInfo
                        // must be an object by then or the cast throws.
                        request.post<Any>(url, object : UTSJSONObject() {
                            var memberId = -1;
                            var orderId = itemId
                            var token = (state.loginInfo as UTSJSONObject).get("token") as String
                        }
                        ).then(fun(res: Response<Any>){
                            hideLoading()
                            // Codes 0 and 200 both count as success; on success the list is
                            // cleared and page 1 of the current tab is fetched again so the
                            // changed order shows its new status.
                            if (numberEquals(res.code, 0) || numberEquals(res.code, 200)) {
                                showToast(ShowToastOptions(title = "操作成功", icon = "success"));
                                orderParam.set("pageNum", 1);
                                orderListData.value = _uA();
                                getOrderList();
                            } else {
                                // Shows the server message when there is one, else a generic
                                // failure text.
                                showToast(ShowToastOptions(title = if (res.message != null) res.message!! else "操作失败", icon = "none"));
                            }
                        }
                        ).`catch`(fun(error: Any?){
                            // The loading overlay is hidden on both the success and the error
                            // path, so it never stays on screen after a reply or failure.
                            hideLoading()
                            console.error("请求失败:", error)
                            showToast(ShowToastOptions(title = "网络错误，请重试", icon = "none"))
                        })
                    }
                    if (result.cancel) {
                        console.log("用户点击取消")
                    }
                }
                ))
            }
            // Orders with payType 3 open by order number on the orderInfo page; all others open by
            // id on orderDetail.
            val navigateDetail = fun(item: UTSJSONObject) {
                if (numberEquals(item.get("payType"), 3)) {
                    navigateToView("pages/order/orderInfo?orderSn=" + item.get("orderSn").toString(10), "mallH5");
                } else {
                    navigateToView("pages/order/orderDetail?orderId=" + item.get("id").toString(10), "mallH5");
                }
            }
            
            val onCancel = fun(itemId: Number){
                showConfirm("cancel", itemId);
            }
            // Opens the pay page with the order id and a fixed title in the query string.
            val onPay = fun(itemId: Number){
                navigateToView("pages/money/pay?orderId=" + itemId.toString(10) + "&title=支付", "mallH5");
            }
            val onReceive = fun(itemId: Number){
                showConfirm("receive", itemId);
            }
            // Advances pageNum before the bound check, so at page 3 of 3 it becomes 4, exceeds
            // pageCount, and returns without fetching; pageNum then stays at 4 until a tab change,
            // page show or successful action resets it to 1.
            val loadMore = fun(){
                val currentPageNum = orderParam.get("pageNum") as Number + 1;
                orderParam.set("pageNum", currentPageNum);
                val pageCountValue = pageCount.value as Number;
                if (currentPageNum > pageCountValue) {
                    return;
                }
                getOrderList();
            }
            // Runs on every page show: an empty loginInfo is replaced by a logged-out object, and
            // a logged-in user gets page 1 reloaded plus the tab rectangles measured.
            onPageShow(fun(){
                // 当登录信息为空字符串时，直接设置默认登录信息
                if (state.loginInfo == "") {
                    setLoginInfo(object : UTSJSONObject() {
                        var hasLogin = false
                    });
                } else {
                    // A loginInfo that is neither an empty string nor an object with a Boolean
                    // hasLogin throws into the catch, which resets it to logged out.
                    try {
                        val loginInfo = state.loginInfo as UTSJSONObject
                        val hasLogin = loginInfo.get("hasLogin") as Boolean

                        if (hasLogin) {
                            // A page shown again reloads from the first page.
                            orderParam.set("pageNum", 1);
                            getOrderList();
                            // Measurement waits for the next tick so the tab elements in navRefs
                            // are rendered before their rectangles are read.
                            nextTick(fun(){
                                getNavItems(navRefs.value, fun(domLs: UTSArray<DOMRect>){
                                    navItems.value = domLs;
                                }
                                );
                            }
                            );
                        }
                    } catch (e: Throwable) {
                        console.error("处理登录信息失败:", e)
                        // 设置默认登录信息
                        setLoginInfo(object : UTSJSONObject() {
                            var hasLogin = false
                        });
                    }
                }
            }
            );
            // Root is a flexible scroll view; the logged-out branch (key 0) and the list branch
            // (key 1) swap on hasLogin.
            return fun(): Any? {
                return _cE("scroll-view", _uM("style" to _nS(_uM("flex" to "1"))), _uA(
                    if (isTrue(!unref(hasLogin))) {
                        // Logged-out view: placeholder image and a button that opens the login
                        // page.
                        _cE("view", _uM("key" to 0, "class" to "h-full w-full flex-middle"), _uA(
                            _cE("image", _uM("src" to "/static/dorvalix/order-nodata.png", "style" to _nS(_uM("width" to "200px", "height" to "200px"))), null, 4),
                            _cE("view", _uM("class" to "login-btn", "onClick" to goLogin), _uA(
                                _cE("text", _uM("class" to "color-white"), "去登录")
                            ))
                        ))
                    } else {
                        // Logged-in view: horizontal tab strip on top, then a swiper with one page
                        // per tab.
                        _cE("view", _uM("key" to 1, "class" to "order-list-wrap"), _uA(
                            _cE("view", _uM("class" to "w-full"), _uA(
                                _cE("scroll-view", _uM("ref" to "cateListRef", "direction" to "horizontal", "scroll-left" to unref(scrollLeft), "scroll-with-animation" to true, "class" to "cate-type bg-white w-full uni-row"), _uA(
                                    _cE(Fragment, null, RenderHelpers.renderList(navList, fun(item, index, __index, _cached): Any {
                                        // The ref callback registers each tab element under its
                                        // index; null, passed when an element goes away, is
                                        // ignored, so earlier entries stay.
                                        return _cE("view", _uM("class" to "cate-item", "key" to index, "ref_for" to true, "ref" to fun(el: UniElement?){
                                            if (el != null) {
                                                unref(navRefs)[index] = el;
                                            }
                                        }
                                        , "onClick" to fun(){
                                            // A tap only changes cateIndex; the swiper follows
                                            // through its current binding.
                                            onCateChangeNum(index);
                                        }
                                        ), _uA(
                                            _cE("text", _uM("class" to _nC(_uA(
                                                "cate-item-name",
                                                _uM("cate-item-active" to numberEquals(unref(cateIndex), index))
                                            ))), _tD(item.get("name")), 3),
                                            if (numberEquals(unref(cateIndex), index)) {
                                                // Underline drawn only under the selected tab; the
                                                // other tabs get a placeholder comment node.
                                                _cE("view", _uM("key" to 0, "class" to "underline"))
                                            } else {
                                                _cC("v-if", true)
                                            }
                                        ), 8, _uA(
                                            "onClick"
                                        ))
                                    }
                                    ), 64)
                                ), 8, _uA(
                                    "scroll-left"
                                ))
                            )),
                            _cE("swiper", _uM("ref" to "listRef", "class" to "swiper-box bg-EB", "onChange" to onSwiperChange, "current" to unref(cateIndex), "style" to _nS(unref(navStyle))), _uA(
                                _cE(Fragment, null, RenderHelpers.renderList(navList, fun(item, index, __index, _cached): Any {
                                    // Every swiper page renders the same orderListData, so only
                                    // the current tab's orders exist at any time.
                                    return _cE("swiper-item", _uM("class" to "tab-content", "key" to index), _uA(
                                        _cE("scroll-view", _uM("class" to "list-scroll-content h-full", "direction" to "vertical", "onScrolltolower" to loadMore), _uA(
                                            if ((unref(orderListData).length > 0)) {
                                                // Order cards; tapping anywhere on a card outside
                                                // its buttons opens its detail page.
                                                _cE(Fragment, _uM("key" to 0), RenderHelpers.renderList(unref(orderListData), fun(item, index, __index, _cached): Any {
                                                    return _cE("view", _uM("key" to index, "class" to "order-item bg-white", "onClick" to fun(){
                                                        navigateDetail(item);
                                                    }
                                                    ), _uA(
                                                        _cE("view", _uM("class" to "order-item-head uni-row"), _uA(
                                                            _cE("text", _uM("class" to "color-666 text-14"), " 订单号：" + _tD(item.get("orderSn")), 1),
                                                            _cE("view", null, _uA(
                                                                _cE("text", _uM("class" to "text-14", "style" to _nS(_uM("color" to statusColor(item.get("status") as Number)))), _tD(statusText((item.get("status") as Number))), 5)
                                                            ))
                                                        )),
                                                        _cE(Fragment, null, RenderHelpers.renderList(orderItems(item), fun(product, index, __index, _cached): Any {
                                                            // One row per product with image, name, unit price,
                                                            // formatted attributes and quantity.
                                                            return _cE("view", _uM("class" to "order-goods", "key" to index), _uA(
                                                                _cE("view", _uM("class" to "padding-t-12 uni-row"), _uA(
                                                                    _cE("image", _uM("class" to "goods-img", "src" to product.get("productPic"), "mode" to "aspectFill"), null, 8, _uA(
                                                                        "src"
                                                                    )),
                                                                    _cE("view", _uM("class" to "goods-right padding-l-8"), _uA(
                                                                        _cE("view", _uM("class" to "uni-row justify-between"), _uA(
                                                                            _cE("text", _uM("class" to "goods-name text-14 clamp2"), _tD(product.get("productName")), 1),
                                                                            _cE("view", _uM("class" to "price flex-1 uni-row"), _uA(
                                                                                _cE("text", _uM("class" to "price-unit margin-3"), "￥"),
                                                                                _cE("text", _uM("class" to "text-16"), _tD(formatPrice((product.get("productPrice") as Number))), 1)
                                                                            ))
                                                                        )),
                                                                        _cE("view", _uM("class" to "uni-row justify-between padding-t-12"), _uA(
                                                                            _cE("text", _uM("class" to "color-999 text-12"), _tD(formatProductAttr(product.get("productAttr") as String)), 1),
                                                                            _cE("text", _uM("class" to "color-666 text-14"), "x" + _tD(product.get("productQuantity")), 1)
                                                                        ))
                                                                    ))
                                                                ))
                                                            ))
                                                        }
                                                        ), 128),
                                                        _cE("view", _uM("class" to "price-box uni-row"), _uA(
                                                            _cE("text", _uM("class" to "text-13"), "共"),
                                                            _cE("text", _uM("class" to "num text-13"), _tD(totalQuantity(orderItems(item))), 1),
                                                            _cE("text", _uM("class" to "text-13"), "件商品 应付："),
                                                            _cE("view", _uM("class" to "price uni-row"), _uA(
                                                                _cE("text", _uM("class" to "price-unit text-14 margin-5"), "￥"),
                                                                _cE("text", _uM("class" to "text-20 font-bold"), _tD(formatPrice((item.get("payAmount") as Number))), 1)
                                                            ))
                                                        )),
                                                        if (isTrue(numberEquals(item.get("status"), 0) && !numberEquals(item.get("payType"), 3))) {
                                                            // Cancel and pay are offered only for status 0 with
                                                            // a payType other than 3; the stop modifier keeps
                                                            // the tap from also opening the detail page.
                                                            _cE("view", _uM("key" to 0, "class" to "action-box uni-row"), _uA(
                                                                _cE("button", _uM("class" to "action-btn", "onClick" to withModifiers(fun(){
                                                                    onCancel((item.get("id") as Number));
                                                                }
                                                                , _uA(
                                                                    "stop"
                                                                ))), " 取消订单 ", 8, _uA(
                                                                    "onClick"
                                                                )),
                                                                _cE("button", _uM("class" to "action-btn pay", "onClick" to withModifiers(fun(){
                                                                    onPay((item.get("id") as Number));
                                                                }
                                                                , _uA(
                                                                    "stop"
                                                                ))), " 立即付款 ", 8, _uA(
                                                                    "onClick"
                                                                ))
                                                            ))
                                                        } else {
                                                            _cC("v-if", true)
                                                        },
                                                        if (numberEquals(item.get("status"), 2)) {
                                                            // Status 2 orders get a confirm-receipt button, also
                                                            // stopped from reaching the card.
                                                            _cE("view", _uM("key" to 1, "class" to "action-box uni-row"), _uA(
                                                                _cE("button", _uM("class" to "action-btn qshou", "onClick" to withModifiers(fun(){
                                                                    onReceive((item.get("id") as Number));
                                                                }
                                                                , _uA(
                                                                    "stop"
                                                                ))), " 确认签收 ", 8, _uA(
                                                                    "onClick"
                                                                ))
                                                            ))
                                                        } else {
                                                            _cC("v-if", true)
                                                        }
                                                    ), 8, _uA(
                                                        "onClick"
                                                    ))
                                                }
                                                ), 128)
                                            } else {
                                                // With no orders, only the load-more footer below is
                                                // rendered.
                                                _cC("v-if", true)
                                            },
                                            _cV(unref(GenComponentsPublicLoadMoreClass), _uM("loadingType" to unref(loadingType), "class" to "padding-t-12"), null, 8, _uA(
                                                "loadingType"
                                            ))
                                        ), 32)
                                    ))
                                }
                                ), 64)
                            ), 44, _uA(
                                "current"
                            ))
                        ))
                    }
                ), 4)
            }
            ;
        }
        /**
         * Merged once, on first access, from this page's table and the app-wide styles.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0), _uA(GenApp.styles))
        }
        /**
         * Builds a fresh map on each read; the lazy styles value reads it once. Entries keyed by a
         * class then an ancestor selector such as ".order-item " hold rules for that class inside
         * that ancestor.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM(
                    "login-btn" to _pS(_uM("borderTopLeftRadius" to 22, "borderTopRightRadius" to 22, "borderBottomRightRadius" to 22, "borderBottomLeftRadius" to 22, "marginTop" to 24, "paddingTop" to 10, "paddingRight" to 30, "paddingBottom" to 10, "paddingLeft" to 30, "backgroundImage" to "none", "backgroundColor" to "#fc7305")),
                    "order-list-wrap" to _pS(_uM("height" to "100%")),
                    "scroll-view" to _pS(_uM("position" to "fixed", "boxShadow" to "2px 2px 10px rgba(0, 0, 0, 0.08)", "zIndex" to 9)),
                    "cate-item" to _pS(_uM("paddingTop" to 12, "paddingRight" to 12, "paddingBottom" to 12, "paddingLeft" to 12, "display" to "flex", "justifyContent" to "center", "alignItems" to "center", "position" to "relative")),
                    "cate-item-name" to _pS(_uM("fontSize" to 15)),
                    "cate-item-active" to _pS(_uM("color" to "#fc7305")),
                    "underline" to _pS(_uM("position" to "absolute", "bottom" to 0, "width" to 30, "height" to 2, "borderTopLeftRadius" to 2, "borderTopRightRadius" to 2, "borderBottomRightRadius" to 2, "borderBottomLeftRadius" to 2, "paddingBottom" to 2, "left" to "50%", "transform" to "translateX(-50%)", "backgroundColor" to "#fc7305")),
                    "order-item" to _pS(_uM("display" to "flex", "flexDirection" to "column", "paddingLeft" to 12, "marginTop" to 12, "marginRight" to 12, "marginBottom" to 0, "marginLeft" to 12, "paddingTop" to 12, "paddingRight" to 12, "paddingBottom" to 12, "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8)),
                    "margin-3" to _uM(".order-item " to _uM("marginTop" to 3)),
                    "margin-5" to _uM(".order-item " to _uM("marginTop" to 5, "fontWeight" to "bold")),
                    "order-item-head" to _pS(_uM("justifyContent" to "space-between")),
                    "goods-right" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "overflow" to "hidden")),
                    "goods-img" to _pS(_uM("width" to 60, "height" to 60, "borderTopLeftRadius" to 4, "borderTopRightRadius" to 4, "borderBottomRightRadius" to 4, "borderBottomLeftRadius" to 4)),
                    "goods-name" to _uM(".goods-right " to _uM("width" to 144)),
                    "price-unit" to _pS(_uM("fontSize" to 13, "fontWeight" to "400")),
                    "price" to _uM(".goods-right " to _uM("paddingLeft" to 8, "flexShrink" to 0, "display" to "flex", "justifyContent" to "flex-end")),
                    "price-box" to _uM(".list-scroll-content " to _uM("justifyContent" to "flex-end", "alignItems" to "center", "paddingTop" to 8)),
                    "action-box" to _pS(_uM("justifyContent" to "flex-end", "paddingTop" to 14)),
                    "action-btn" to _uM(".action-box " to _uM("borderTopLeftRadius" to 50, "borderTopRightRadius" to 50, "borderBottomRightRadius" to 50, "borderBottomLeftRadius" to 50, "borderTopWidth" to 1, "borderRightWidth" to 1, "borderBottomWidth" to 1, "borderLeftWidth" to 1, "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#cccccc", "borderRightColor" to "#cccccc", "borderBottomColor" to "#cccccc", "borderLeftColor" to "#cccccc", "fontSize" to 13, "backgroundImage" to "none", "backgroundColor" to "#ffffff", "marginLeft" to 12, "color" to "#666666", "display" to "flex", "justifyContent" to "center", "alignItems" to "center", "paddingTop" to 0, "paddingRight" to 10, "paddingBottom" to 0, "paddingLeft" to 10, "height" to 28, "lineHeight" to "28px")),
                    "pay" to _uM(".action-box " to _uM("backgroundImage" to "linear-gradient(90deg, #ff2e39, #f50915)", "backgroundColor" to "rgba(0,0,0,0)", "color" to "#ffffff", "borderTopWidth" to 1, "borderRightWidth" to 1, "borderBottomWidth" to 1, "borderLeftWidth" to 1, "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "rgba(0,0,0,0)", "borderRightColor" to "rgba(0,0,0,0)", "borderBottomColor" to "rgba(0,0,0,0)", "borderLeftColor" to "rgba(0,0,0,0)")),
                    "qshou" to _uM(".action-box " to _uM("backgroundImage" to "linear-gradient(-90deg, #ff5f14, #ff963b)", "backgroundColor" to "rgba(0,0,0,0)", "color" to "#ffffff", "borderTopWidth" to 1, "borderRightWidth" to 1, "borderBottomWidth" to 1, "borderLeftWidth" to 1, "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "rgba(0,0,0,0)", "borderRightColor" to "rgba(0,0,0,0)", "borderBottomColor" to "rgba(0,0,0,0)", "borderLeftColor" to "rgba(0,0,0,0)"))
                )
            }
        /**
         * The page declares no props, emits, injections or child component registrations; the
         * load-more footer is used directly by its class in render.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
