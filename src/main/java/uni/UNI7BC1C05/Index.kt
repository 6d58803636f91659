/*
 * Starts the app: main registers the page routes, then writes the app config and tab bar, and then
 * mounts the root component made by createSSRApp. It also holds module-level shared state. A
 * reactive state object reloads login info from local storage when the file loads, and
 * setLoginInfo writes it back. An environment config is chosen once from env, and a single
 * HttpClient is created. Helpers route any link through the web-view page, measure elements after
 * the next render, and build a per-frame scroll throttle. Each page and component is paired with a
 * factory that supplies its options, its setup and its instance constructor.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.getStorageSync as uni_getStorageSync
import io.dcloud.uniapp.extapi.getSystemInfoSync as uni_getSystemInfoSync
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.redirectTo as uni_redirectTo
import io.dcloud.uniapp.extapi.setStorageSync as uni_setStorageSync
import io.dcloud.uniapp.extapi.reLaunch as uni_reLaunch
import io.dcloud.uniapp.framework.UniPageMeta
import io.dcloud.uniapp.framework.UniPageRoute
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.extapi.RedirectToOptions
import io.dcloud.uniapp.framework.extapi.ReLaunchOptions
import io.dcloud.uniapp.framework.__uniConfig
import io.dcloud.uniapp.framework.__uniRoutes
import io.dcloud.uniapp.framework.getUniApp
import io.dcloud.uniapp.runtime.DOMRect
import io.dcloud.uniapp.runtime.UniElement
import io.dcloud.uniapp.runtime.UniNativeApp
import io.dcloud.uniapp.runtime.cancelAnimationFrame
import io.dcloud.uniapp.runtime.requestAnimationFrame
import io.dcloud.uniapp.vue.CreateVueAppComponent
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.SetupContext
import io.dcloud.uniapp.vue.VueApp
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.VueComponentOptions
import io.dcloud.uniapp.vue.createSSRApp
import io.dcloud.uniapp.vue.nextTick
import io.dcloud.uniapp.vue.reactive
import io.dcloud.uniapp.vue.ref
import io.dcloud.uts.Date
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.Math
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts._uO
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.encodeURIComponent
import io.dcloud.uts.minus
import io.dcloud.uts.split

// Registers the app-level styles with the framework config.
val runBlock1 = run {
    // The lambda is stored rather than called, so GenApp.styles is read each time the framework
    // asks for app styles.
    __uniConfig.getAppStyles = { GenApp.styles };
}
// Login info is restored from storage unless it is empty or an object without hasLogin.
val state = reactive(State(0, UTSJSONObject(), run {
    // This reads the same userInfo key that setLoginInfo writes, so a saved login is picked up
    // again when the app starts.
    val storedLoginInfo = uni_getStorageSync("userInfo");
    // Example: a stored object without hasLogin fails this test and is replaced by the default. A
    // non-empty value that is not an object, such as a string, passes and is kept as it is.
    if (storedLoginInfo != null && storedLoginInfo !== "" && !(UTSAndroid.`typeof`(storedLoginInfo) === "object" && (storedLoginInfo as UTSJSONObject).get("hasLogin") == null)) {
        storedLoginInfo
    } else {
        // The fallback has the logged-out shape: hasLogin is false, the user object is empty, and
        // both token strings are empty.
        object : UTSJSONObject() {
            public var hasLogin: Boolean = false;
            public var userInfo: UTSJSONObject = UTSJSONObject();
            public var token: String = "";
            public var tokenHead: String = "";
        }
    }
}));
/**
 * The JSON stringify and parse round trip turns the typed system info into a plain UTSJSONObject,
 * which the cast then hands to state.
 */
val setSystemInfo = fun() {
    val systemInfo = uni_getSystemInfoSync();
    state.systemInfo = JSON.parse(JSON.stringify(systemInfo)) as UTSJSONObject;
}
;
/**
 * Saves a login result to reactive state and to storage. The argument must be a UTSJSONObject, or
 * the cast throws before anything is saved.
 */
val setLoginInfo = fun(loginInfo: Any?) {
    val info = loginInfo as UTSJSONObject;
    console.log(loginInfo);
    console.log(info);
    // The stored token is tokenHead followed by token. For example, tokenHead "Bearer " and token
    // "abc" give "Bearer abc". A null or empty token stores an empty string instead.
    val token = if (info.get("token") == null || info.get("token") == "") "" else (info.get("tokenHead") as String) + (info.get("token") as String);
    // A missing channelCode falls back to "default", so each call that gets this far writes some
    // channel value.
    val channelCode = if (info.get("channelCode") != null) {
        info.get("channelCode") as String
    } else {
        "default"
    };
    // userInfo keeps the whole object, while token, channelCode and hasLogin also get their own
    // storage keys. hasLogin must be a Boolean in the object, or the cast in the last write throws
    // after the other keys are already saved.
    state.loginInfo = info;
    uni_setStorageSync("channelCode", channelCode);
    uni_setStorageSync("userInfo", info);
    uni_setStorageSync("token", token);
    uni_setStorageSync("hasLogin", info.get("hasLogin") as Boolean);
}
;
var firstBackTime: Number = 0;
/**
 * Pairs the root component class with its options and its constructor; createApp passes this to
 * createSSRApp.
 */
val GenAppClass = CreateVueAppComponent(GenApp::class.java, fun(): VueComponentOptions {
    // The root app declares no props, emits, injections or child components; only the GenApp
    // styles are supplied.
    return VueComponentOptions(type = "app", name = "", inheritAttrs = true, inject = Map(), props = Map(), propsNeedCastKeys = UTSArray(), emits = Map(), components = Map(), styles = GenApp.styles);
}
, fun(instance): GenApp {
    return GenApp(instance);
}
);
/**
 * Each environment bundles an API base URL, the H5 base URL that navigateToView prepends, a
 * display name and a debug flag.
 */
val testConfig = EnvConfig(baseURL = "https://api-test.shop.example/", H5URL = "https://h5-test.shop.example/", envName = "开发环境", debug = true);
val stagingConfig = EnvConfig(baseURL = "https://api.staging.com/", H5URL = "https://h5.shop.example/", envName = "预发布环境", debug = false);
val productionConfig = EnvConfig(baseURL = "https://api.shop.example/", H5URL = "https://h5.shop.example/", envName = "生产环境", debug = false);
/**
 * With env set to "1", neither branch below matches, so currentConfig is productionConfig. The
 * choice is made once when the property is initialized, so changing env later does not switch it.
 */
var env: String = "1";
// Picks the configuration matching the environment key; anything else uses production.
var currentConfig: EnvConfig = if (env == "test") {
    testConfig
} else if (env == "staging") {
    stagingConfig
} else {
    productionConfig
};
val runBlock2 = Unit;
val navItems = ref(UTSArray<DOMRect>());
/**
 * Resolves with the bounding rectangles of the given elements. Measuring waits for nextTick so
 * that elements just rendered have layout.
 */
val getNavItems = fun(navElements: Map<Number, UniElement?>, callback: ((UTSArray<DOMRect>) -> Unit)?): UTSPromise<UTSArray<DOMRect>> {
    return UTSPromise(fun(resolve, reject){
        nextTick(fun(){
            val rectPromises = UTSArray<UTSPromise<DOMRect>>();
            // Null entries are skipped, and so are elements whose async measure call gives null.
            // The result can therefore be shorter than the map, in the map's iteration order.
            navElements.forEach(fun(element){
                if (element != null) {
                    element.getBoundingClientRectAsync()?.let(fun(it){
                        rectPromises.push(it);
                    }
                    );
                }
            }
            );
            // An empty map still resolves, with an empty array, because all over no promises
            // settles at once.
            UTSPromise.all(rectPromises).then(fun(items: UTSArray<DOMRect>){
                callback?.invoke(items);
                resolve(items);
            }
            ).`catch`(fun(err: Any?){
                console.error("获取导航项位置失败:", err);
                resolve(UTSArray<DOMRect>());
            }
            );
        }
        );
    }
    );
}
;
/**
 * Opens any path inside the web-view page, passing the target as a URL-encoded url query
 * parameter. An empty path does nothing.
 */
fun navigateToView(path: String, type: String, navToFun: String = "navigateTo") {
    if (path == "") {
        return;
    }
    var url = path;
    // For mallH5 links the path becomes a hash route on the H5 site. Example: "goods?id=7" keeps
    // its query and becomes H5URL + "#/goods?id=7", while "goods?" has an empty query and drops
    // the trailing mark, giving H5URL + "#/goods". Other types use the path unchanged.
    if (type == "mallH5") {
        val parts = path.split("?");
        val pagePath = parts[0];
        val query = if (parts.length > 1) {
            parts[1]
        } else {
            ""
        };
        if (query == "") {
            url = pagePath;
        }
        url = currentConfig.H5URL + "#/" + url;
    }
    // navToFun chooses how the page stack changes. redirectTo replaces the current page, switchTab
    // relaunches, and any other value, including the default, pushes a new page.
    if (navToFun == "redirectTo") {
        uni_redirectTo(RedirectToOptions(url = "/pages/webView/index?url=" + encodeURIComponent(url)));
        return;
    }
    // switchTab opens only tab pages, so this mode closes every page and opens the web view alone.
    if (navToFun == "switchTab") {
        uni_reLaunch(ReLaunchOptions(url = "/pages/webView/index?url=" + encodeURIComponent(url)));
        return;
    }
    uni_navigateTo(NavigateToOptions(url = "/pages/webView/index?url=" + encodeURIComponent(url)));
}
/**
 * The setup lambda casts the framework instance to the concrete class before calling its static
 * setup. The second lambda builds a component instance from the framework instance alone.
 */
val GenComponentsPublicPrivacyDialogClass = CreateVueComponent(GenComponentsPublicPrivacyDialog::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "component", name = "", inheritAttrs = GenComponentsPublicPrivacyDialog.inheritAttrs, inject = GenComponentsPublicPrivacyDialog.inject, props = GenComponentsPublicPrivacyDialog.props, propsNeedCastKeys = GenComponentsPublicPrivacyDialog.propsNeedCastKeys, emits = GenComponentsPublicPrivacyDialog.emits, components = GenComponentsPublicPrivacyDialog.components, styles = GenComponentsPublicPrivacyDialog.styles, setup = fun(__props: VueComponent?): Any? {
        return GenComponentsPublicPrivacyDialog.setup(__props as GenComponentsPublicPrivacyDialog);
    }
    );
}
, fun(instance, renderer): GenComponentsPublicPrivacyDialog {
    return GenComponentsPublicPrivacyDialog(instance);
}
);
/**
 * Pages differ from components here: type is "page", and the constructor also receives the
 * renderer.
 */
val GenPagesSplashIndexClass = CreateVueComponent(GenPagesSplashIndex::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "page", name = "", inheritAttrs = GenPagesSplashIndex.inheritAttrs, inject = GenPagesSplashIndex.inject, props = GenPagesSplashIndex.props, propsNeedCastKeys = GenPagesSplashIndex.propsNeedCastKeys, emits = GenPagesSplashIndex.emits, components = GenPagesSplashIndex.components, styles = GenPagesSplashIndex.styles, setup = fun(__props: VueComponent?): Any? {
        return GenPagesSplashIndex.setup(__props as GenPagesSplashIndex);
    }
    );
}
, fun(instance, renderer): GenPagesSplashIndex {
    return GenPagesSplashIndex(instance, renderer);
}
);
/**
 * One client instance is created when the file's properties are initialized, and every use of
 * request goes through it.
 */
val request = HttpClient();
val GenComponentsPublicLoadMoreClass = CreateVueComponent(GenComponentsPublicLoadMore::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "component", name = "", inheritAttrs = GenComponentsPublicLoadMore.inheritAttrs, inject = GenComponentsPublicLoadMore.inject, props = GenComponentsPublicLoadMore.props, propsNeedCastKeys = GenComponentsPublicLoadMore.propsNeedCastKeys, emits = GenComponentsPublicLoadMore.emits, components = GenComponentsPublicLoadMore.components, styles = GenComponentsPublicLoadMore.styles, setup = fun(__props: VueComponent?): Any? {
        return GenComponentsPublicLoadMore.setup(__props as GenComponentsPublicLoadMore);
    }
    );
}
, fun(instance, renderer): GenComponentsPublicLoadMore {
    return GenComponentsPublicLoadMore(instance);
}
);
/**
 * This setup forwards the SetupContext as well as the props, unlike the dialog registrations
 * above.
 */
val GenComponentsCategoryCategoryListClass = CreateVueComponent(GenComponentsCategoryCategoryList::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "component", name = "", inheritAttrs = GenComponentsCategoryCategoryList.inheritAttrs, inject = GenComponentsCategoryCategoryList.inject, props = GenComponentsCategoryCategoryList.props, propsNeedCastKeys = GenComponentsCategoryCategoryList.propsNeedCastKeys, emits = GenComponentsCategoryCategoryList.emits, components = GenComponentsCategoryCategoryList.components, styles = GenComponentsCategoryCategoryList.styles, setup = fun(__props: VueComponent?, ctx: SetupContext): Any? {
        return GenComponentsCategoryCategoryList.setup(__props as GenComponentsCategoryCategoryList, ctx);
    }
    );
}
, fun(instance, renderer): GenComponentsCategoryCategoryList {
    return GenComponentsCategoryCategoryList(instance);
}
);
// Throttles scroll handling to at most one callback per animation frame.
fun createScrollOptimizer(): ScrollOptimizer {
    // rafId, lastScrollTop and lastTime live in this closure. Each optimizer therefore keeps its
    // own throttle state, shared only by its handleScroll and cancel.
    var rafId: Number? = null;
    var lastScrollTop: Number = 0;
    var lastTime: Number = 0;
    // The platform is read once, when the optimizer is built. iOS gets a shorter time window and a
    // smaller distance threshold.
    val isIOS = uni_getSystemInfoSync().platform === "ios";
    val handleScroll = fun(scrollTop: Number, callback: Function1<Number, Unit>) {
        val now = Date.now();
        val throttleTime = if (isIOS) 2 else 4;
        // Example on a non-iOS device: with lastTime 1000 and now 1003, the gap of 3 ms is under
        // 4, so the call is dropped. A dropped call is not replayed later.
        if (now - lastTime < throttleTime) {
            return;
        }
        val threshold: Number = if (isIOS) 0.5 else 1;
        // A move smaller than the threshold is also dropped, without updating lastTime. For
        // example, 100 to 100.8 is dropped on non-iOS, but on iOS it passes.
        if (Math.abs(scrollTop - lastScrollTop) < threshold) {
            return;
        }
        // Both marks update before the frame runs. The next call is measured against this accepted
        // one even if its frame is later cancelled.
        lastTime = now;
        lastScrollTop = scrollTop;
        // Cancelling the pending frame means that only the newest accepted scrollTop reaches the
        // callback within one frame.
        if (rafId != null) {
            cancelAnimationFrame(rafId as Number);
        }
        rafId = requestAnimationFrame(fun(timestamp: Number){
            callback.invoke(scrollTop);
            // Clearing rafId after the callback lets cancel skip a frame that has already run.
            rafId = null;
        }
        );
    }
    ;
    // Stops any pending frame. It leaves lastTime and lastScrollTop as they are, so the next call
    // is still compared with the last accepted scroll.
    val cancel = fun() {
        if (rafId != null) {
            cancelAnimationFrame(rafId as Number);
            rafId = null;
        }
    }
    ;
    return ScrollOptimizer(handleScroll, cancel);
}
val GenComponentsPublicServiceDialogClass = CreateVueComponent(GenComponentsPublicServiceDialog::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "component", name = "", inheritAttrs = GenComponentsPublicServiceDialog.inheritAttrs, inject = GenComponentsPublicServiceDialog.inject, props = GenComponentsPublicServiceDialog.props, propsNeedCastKeys = GenComponentsPublicServiceDialog.propsNeedCastKeys, emits = GenComponentsPublicServiceDialog.emits, components = GenComponentsPublicServiceDialog.components, styles = GenComponentsPublicServiceDialog.styles, setup = fun(__props: VueComponent?, ctx: SetupContext): Any? {
        return GenComponentsPublicServiceDialog.setup(__props as GenComponentsPublicServiceDialog, ctx);
    }
    );
}
, fun(instance, renderer): GenComponentsPublicServiceDialog {
    return GenComponentsPublicServiceDialog(instance);
}
);
/**
 * Each page class registered from here on is the component of one route in definePageRoutes.
 */
val GenPagesHomeIndexClass = CreateVueComponent(GenPagesHomeIndex::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "page", name = "", inheritAttrs = GenPagesHomeIndex.inheritAttrs, inject = GenPagesHomeIndex.inject, props = GenPagesHomeIndex.props, propsNeedCastKeys = GenPagesHomeIndex.propsNeedCastKeys, emits = GenPagesHomeIndex.emits, components = GenPagesHomeIndex.components, styles = GenPagesHomeIndex.styles, setup = fun(__props: VueComponent?): Any? {
        return GenPagesHomeIndex.setup(__props as GenPagesHomeIndex);
    }
    );
}
, fun(instance, renderer): GenPagesHomeIndex {
    return GenPagesHomeIndex(instance, renderer);
}
);
val GenPagesKingKongIntroductionClass = CreateVueComponent(GenPagesKingKongIntroduction::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "page", name = "", inheritAttrs = GenPagesKingKongIntroduction.inheritAttrs, inject = GenPagesKingKongIntroduction.inject, props = GenPagesKingKongIntroduction.props, propsNeedCastKeys = GenPagesKingKongIntroduction.propsNeedCastKeys, emits = GenPagesKingKongIntroduction.emits, components = GenPagesKingKongIntroduction.components, styles = GenPagesKingKongIntroduction.styles, setup = fun(__props: VueComponent?): Any? {
        return GenPagesKingKongIntroduction.setup(__props as GenPagesKingKongIntroduction);
    }
    );
}
, fun(instance, renderer): GenPagesKingKongIntroduction {
    return GenPagesKingKongIntroduction(instance, renderer);
}
);
val GenPagesCategoryIndexClass = CreateVueComponent(GenPagesCategoryIndex::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "page", name = "", inheritAttrs = GenPagesCategoryIndex.inheritAttrs, inject = GenPagesCategoryIndex.inject, props = GenPagesCategoryIndex.props, propsNeedCastKeys = GenPagesCategoryIndex.propsNeedCastKeys, emits = GenPagesCategoryIndex.emits, components = GenPagesCategoryIndex.components, styles = GenPagesCategoryIndex.styles, setup = fun(__props: VueComponent?): Any? {
        return GenPagesCategoryIndex.setup(__props as GenPagesCategoryIndex);
    }
    );
}
, fun(instance, renderer): GenPagesCategoryIndex {
    return GenPagesCategoryIndex(instance, renderer);
}
);
val GenPagesOrderListClass = CreateVueComponent(GenPagesOrderList::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "page", name = "", inheritAttrs = GenPagesOrderList.inheritAttrs, inject = GenPagesOrderList.inject, props = GenPagesOrderList.props, propsNeedCastKeys = GenPagesOrderList.propsNeedCastKeys, emits = GenPagesOrderList.emits, components = GenPagesOrderList.components, styles = GenPagesOrderList.styles, setup = fun(__props: VueComponent?): Any? {
        return GenPagesOrderList.setup(__props as GenPagesOrderList);
    }
    );
}
, fun(instance, renderer): GenPagesOrderList {
    return GenPagesOrderList(instance, renderer);
}
);
val GenPagesUserIndexClass = CreateVueComponent(GenPagesUserIndex::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "page", name = "", inheritAttrs = GenPagesUserIndex.inheritAttrs, inject = GenPagesUserIndex.inject, props = GenPagesUserIndex.props, propsNeedCastKeys = GenPagesUserIndex.propsNeedCastKeys, emits = GenPagesUserIndex.emits, components = GenPagesUserIndex.components, styles = GenPagesUserIndex.styles, setup = fun(__props: VueComponent?): Any? {
        return GenPagesUserIndex.setup(__props as GenPagesUserIndex);
    }
    );
}
, fun(instance, renderer): GenPagesUserIndex {
    return GenPagesUserIndex(instance, renderer);
}
);
val GenComponentsPublicCameraPermissionDialogClass = CreateVueComponent(GenComponentsPublicCameraPermissionDialog::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "component", name = "", inheritAttrs = GenComponentsPublicCameraPermissionDialog.inheritAttrs, inject = GenComponentsPublicCameraPermissionDialog.inject, props = GenComponentsPublicCameraPermissionDialog.props, propsNeedCastKeys = GenComponentsPublicCameraPermissionDialog.propsNeedCastKeys, emits = GenComponentsPublicCameraPermissionDialog.emits, components = GenComponentsPublicCameraPermissionDialog.components, styles = GenComponentsPublicCameraPermissionDialog.styles, setup = fun(__props: VueComponent?): Any? {
        return GenComponentsPublicCameraPermissionDialog.setup(__props as GenComponentsPublicCameraPermissionDialog);
    }
    );
}
, fun(instance, renderer): GenComponentsPublicCameraPermissionDialog {
    return GenComponentsPublicCameraPermissionDialog(instance);
}
);
/**
 * The web-view page is the only target of navigateToView, which passes the link in its url query.
 */
val GenPagesWebViewIndexClass = CreateVueComponent(GenPagesWebViewIndex::class.java, fun(): VueComponentOptions {
    return VueComponentOptions(type = "page", name = "", inheritAttrs = GenPagesWebViewIndex.inheritAttrs, inject = GenPagesWebViewIndex.inject, props = GenPagesWebViewIndex.props, propsNeedCastKeys = GenPagesWebViewIndex.propsNeedCastKeys, emits = GenPagesWebViewIndex.emits, components = GenPagesWebViewIndex.components, styles = GenPagesWebViewIndex.styles, setup = fun(__props: VueComponent?): Any? {
        return GenPagesWebViewIndex.setup(__props as GenPagesWebViewIndex);
    }
    );
}
, fun(instance, renderer): GenPagesWebViewIndex {
    return GenPagesWebViewIndex(instance, renderer);
}
);
/**
 * Wraps the app under the "app" key; main reads it back with a cast to VueApp.
 */
fun createApp(): UTSJSONObject {
    return _uO("app" to createSSRApp(GenAppClass));
}
/**
 * Routes and config, including ready = true, are set before the app is mounted with a new
 * GenUniApp. getApp later casts the framework's app back to that type.
 */
fun main(app: UniNativeApp) {
    definePageRoutes();
    defineAppConfig();
    (createApp()["app"] as VueApp).mount(app, GenUniApp());
}
fun definePageRoutes() {
    // Splash is the only route marked isQuit. Route paths have no leading slash, unlike
    // entryPagePath in defineAppConfig.
    __uniRoutes.push(UniPageRoute(path = "pages/splash/index", component = GenPagesSplashIndexClass, meta = UniPageMeta(isQuit = true), style = _uM("navigationBarTitleText" to "优选商城", "navigationStyle" to "custom")));
    __uniRoutes.push(UniPageRoute(path = "pages/home/index", component = GenPagesHomeIndexClass, meta = UniPageMeta(isQuit = false), style = _uM("navigationBarTitleText" to "优选商城")));
    __uniRoutes.push(UniPageRoute(path = "pages/kingKong/introduction", component = GenPagesKingKongIntroductionClass, meta = UniPageMeta(isQuit = false), style = _uM("navigationBarTitleText" to "优选商城简介")));
    __uniRoutes.push(UniPageRoute(path = "pages/category/index", component = GenPagesCategoryIndexClass, meta = UniPageMeta(isQuit = false), style = _uM("navigationBarTitleText" to "分类")));
    __uniRoutes.push(UniPageRoute(path = "pages/order/index", component = GenPagesOrderListClass, meta = UniPageMeta(isQuit = false), style = _uM("navigationBarTitleText" to "订单")));
    __uniRoutes.push(UniPageRoute(path = "pages/user/index", component = GenPagesUserIndexClass, meta = UniPageMeta(isQuit = false), style = _uM("navigationBarTitleText" to "我的")));
    __uniRoutes.push(UniPageRoute(path = "pages/webView/index", component = GenPagesWebViewIndexClass, meta = UniPageMeta(isQuit = false), style = _uM("navigationBarTitleText" to "", "navigationStyle" to "custom")));
}
/**
 * Holds the same tab bar data that getTabBarConfig builds. Each of the four pagePath values
 * matches a route registered in definePageRoutes.
 */
val __uniTabBar: Map<String, Any?> = _uM("color" to "#363636", "selectedColor" to "#fc7305", "borderStyle" to "black", "backgroundColor" to "#ffffff", "list" to _uA(
    _uM("pagePath" to "pages/home/index", "iconPath" to "static/shop/home.png", "selectedIconPath" to "static/shop/homeActive.png", "text" to "首页"),
    _uM("pagePath" to "pages/category/index", "iconPath" to "static/shop/classification.png", "selectedIconPath" to "static/shop/classificationActive.png", "text" to "分类"),
    _uM("pagePath" to "pages/order/index", "iconPath" to "static/shop/order.png", "selectedIconPath" to "static/shop/orderActive.png", "text" to "订单"),
    _uM("pagePath" to "pages/user/index", "iconPath" to "static/shop/me.png", "selectedIconPath" to "static/shop/meActive.png", "text" to "我的")
));
/**
 * The launch page data mirrors the splash route's path and style.
 */
val __uniLaunchPage: Map<String, Any?> = _uM("url" to "pages/splash/index", "style" to _uM("navigationBarTitleText" to "优选商城", "navigationStyle" to "custom"));
fun defineAppConfig() {
    __uniConfig.entryPagePath = "/pages/splash/index";
    __uniConfig.globalStyle = _uM("navigationBarTextStyle" to "black", "navigationBarTitleText" to "mall-app-web", "navigationBarBackgroundColor" to "#FFFFFF", "backgroundColor" to "#f8f8f8");
    // Builds a new map on each call; tabBar is filled from a single call right after.
    __uniConfig.getTabBarConfig = fun(): Map<String, Any?> {
        return _uM("color" to "#363636", "selectedColor" to "#fc7305", "borderStyle" to "black", "backgroundColor" to "#ffffff", "list" to _uA(
            _uM("pagePath" to "pages/home/index", "iconPath" to "static/shop/home.png", "selectedIconPath" to "static/shop/homeActive.png", "text" to "首页"),
            _uM("pagePath" to "pages/category/index", "iconPath" to "static/shop/classification.png", "selectedIconPath" to "static/shop/classificationActive.png", "text" to "分类"),
            _uM("pagePath" to "pages/order/index", "iconPath" to "static/shop/order.png", "selectedIconPath" to "static/shop/orderActive.png", "text" to "订单"),
            _uM("pagePath" to "pages/user/index", "iconPath" to "static/shop/me.png", "selectedIconPath" to "static/shop/meActive.png", "text" to "我的")
        ));
    }
    ;
    __uniConfig.tabBar = __uniConfig.getTabBarConfig();
    __uniConfig.conditionUrl = "";
    __uniConfig.uniIdRouter = _uM();
    // ready is set last, after every other config field has been written.
    __uniConfig.ready = true;
}
/**
 * The cast throws if the framework's running app is not a GenUniApp.
 */
fun getApp(): GenUniApp {
    return getUniApp() as GenUniApp;
}
