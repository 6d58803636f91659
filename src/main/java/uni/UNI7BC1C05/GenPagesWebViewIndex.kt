/*
 * Hosts an H5 page inside a web-view. onLoad decodes the url and title options, sets the source
 * and scans the URL for a channelCode parameter. When the page finishes loading, injected script
 * passes it app info and asks it to post back its real URL. onMessage then routes the page's
 * messages to login, home-tab, close or URL handling. A channelCode sighting on Android starts a
 * delayed camera-authorization check that can raise a permission dialog, and the check runs again
 * each time the page is shown after loading. All state lives in refs created in setup and shared
 * by these closures, and the render function binds them to the web-view and the dialog.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.getElementById
import io.dcloud.uniapp.extapi.setNavigationBarTitle
import io.dcloud.uniapp.extapi.switchTab
import io.dcloud.uniapp.extapi.navigateBack
import io.dcloud.uniapp.extapi.getSystemInfoSync
import io.dcloud.uniapp.extapi.getAppAuthorizeSetting
import io.dcloud.uniapp.extapi.openAppAuthorizeSetting
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.onPageShow
import io.dcloud.uniapp.framework.onReady
import io.dcloud.uniapp.framework.extapi.NavigateBackOptions
import io.dcloud.uniapp.framework.extapi.SetNavigationBarTitleOptions
import io.dcloud.uniapp.framework.extapi.SwitchTabOptions
import io.dcloud.uniapp.runtime.UniElement
import io.dcloud.uniapp.runtime.UniWebViewElement
import io.dcloud.uniapp.runtime.UniWebViewMessageEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uts.Date
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.compareTo
import io.dcloud.uts.decodeURIComponent
import io.dcloud.uts.inc
import io.dcloud.uts.includes
import io.dcloud.uts.setTimeout
import io.dcloud.uts.split
import io.dcloud.uts.toString
import uts.sdk.modules.DCloudUniOpenAppAuthorizeSetting.OpenAppAuthorizeSettingOptions

open class GenPagesWebViewIndex : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesWebViewIndex) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesWebViewIndex
            val _cache = __ins.renderCache
            val srcUrl = ref("");
            val webviewStyles = ref(WebViewStyles());
            val webView = ref<UniWebViewElement?>(null);
            val webviewContext = ref<UniElement?>(null);
            val loginInfo = ref(UTSJSONObject());
            val isLoading = ref(false);
            val isWebViewLoaded = ref(false);
            val showPermissionDialog = ref(false);
            // Becomes true once any URL seen contains channelCode. Nothing here sets it back to
            // false, so camera checks stay enabled for the rest of the page's life.
            val hasChannelCode = ref(false);
            // onLoad seeds this list with the decoded URL and sets urlIndex to 0; the index stays
            // -1 until a url option has been handled.
            val urlList = ref(UTSArray<String>());
            val urlIndex = ref(-1);
            val statusBarHeight = computed<String>(fun(): String {
                val res = state.systemInfo["safeArea"] as UTSJSONObject;
                return "padding-top: " + (res["top"] as Number).toString(10) + "px;";
            }
            );
            val pageTitle = ref("");
            // 相机权限检查方法
            val checkCameraPermission = fun() {
                // 先检查满足条件才去获取权限状态
                console.log("先检查路由是否存在:", srcUrl.value);
                console.log("channelCode是否存在:", hasChannelCode.value);
                // Both guards must pass: a channelCode must have been seen and the platform must
                // be android. Otherwise the method returns without reading any permission state.
                if (!hasChannelCode.value) return;
                if (getSystemInfoSync().platform !== "android") return;
                // Authorization is read 500 ms later. This method only ever raises the dialog and
                // never hides it, so closing it is left to the confirm and cancel handlers.
                setTimeout(fun() {
                    // 获取相机权限状态
                    val authSetting = getAppAuthorizeSetting();
                    if (authSetting.cameraAuthorized !== "authorized") {
                        showPermissionDialog.value = true;
                    }
                }
                , 500);
            }
            ;
            // 处理URL方法
            val handleUrl = fun(url: String) {
                console.log("checkUrl");
                // 解析URL参数
                if (url.includes("channelCode")) {
                    hasChannelCode.value = true;
                    console.log("checkUrl__hasChannelCode");
                    checkCameraPermission();
                }
                val urlParts = url.split("?");
                if (urlParts.length >= 2) {
                    val urlLocalParts = urlParts[1].split("&");
                    // 检查是否有 channelCode 参数
                    run {
                        var i: Number = 0;
                        while (i < urlLocalParts.length) {
                            val urlLocalPart = urlLocalParts[i];
                            val keyValue = urlLocalPart.split("=");
                            // Pairs with no '=' are skipped. Only the text between the first and
                            // second '=' is used as the value, so "k=b=c" yields "b".
                            if (keyValue.length >= 2) {
                                val key = decodeURIComponent(keyValue[0]);
                                val value = decodeURIComponent(keyValue[1]);
                                if (key == "channelCode") {
                                    // An empty or null value does not set the flag in this loop,
                                    // and the loop stops at the first non-empty channelCode.
                                    if (value != null && value !== "") {
                                        hasChannelCode.value = true;
                                        console.log("checkUrl__hasChannelCode");
                                        break;
                                    }
                                }
                            }
                            i++;
                        }
                    }
                }
            };
            // 页面加载处理
            val onWebViewLoad = fun() {
                val res = getSystemInfoSync();
                val messageData: WebViewMessage = WebViewMessage(res);
                // The page receives 'appInvocation' with a timestamp and the serialized
                // WebViewMessage. If window.h5Function is missing, a console-logging stub is
                // defined first so the call still succeeds.
                val js = "\n" + "  if (typeof window.h5Function === 'function') {\n" + "    window.h5Function('appInvocation', {\n" + "      timestamp: " + Date.now().toString(10) + ",\n" + "      data: " + JSON.stringify(messageData) + "\n" + "    });\n" + "  } else {\n" + "    window.h5Function = function(message, data) {\n" + "      console.log('H5 函数被调用:', message, data);\n" + "    };\n" + "    window.h5Function('appInvocation', {\n" + "      timestamp: " + Date.now().toString(10) + ",\n" + "      data: " + JSON.stringify(messageData) + "\n" + "    });\n" + "  }\n";
                webView.value?.evalJS(js);
                // Asks the page to post back window.location.href as a 'currentUrl' message.
                // onMessage passes that value to handleUrl, so parameters added after redirects
                // are also scanned.
                webView.value?.evalJS("\n" + "        var currentUrl = window.location.href;\n" + "        uni.webView.postMessage({\n" + "          data: {\n" + "            type: 'currentUrl',\n" + "            value: currentUrl\n" + "          }\n" + "        });\n" + "      ");
                // This flag gates the onPageShow recheck, so permission is not checked on show
                // before the first load.
                isWebViewLoaded.value = true;
                console.log("isWebViewLoaded:", isWebViewLoaded.value);
                checkCameraPermission();
            }
            ;
            val containerStyle = computed(fun(): String {
                val res = state.systemInfo["safeArea"] as UTSJSONObject;
                return "padding-top: " + (res["top"] as Number).toString(10) + "px";
            }
            );
            onPageShow(fun() {
                // Returning to this page, for example from the system settings opened by the
                // dialog, re-evaluates the camera authorization.
                if (isWebViewLoaded.value) {
                    console.log("onPageShow");
                    checkCameraPermission();
                }
            }
            );
            // 页面初始化
            onReady(fun() {
                // The web-view element gives evalJS its target. While it is null, the ?. calls in
                // onWebViewLoad do nothing.
                webView.value = getElementById("web-view") as UniWebViewElement;
            }
            );
            onLoad(fun(option: Any?) {
                console.log("option:", option);
                val opt = option as UTSJSONObject;
                // 设置导航栏标题
                if (opt["title"] as String? != null) {
                    val title = opt["title"] as String;
                    pageTitle.value = title;
                    setNavigationBarTitle(SetNavigationBarTitleOptions(title = title));
                }
                // 处理URL
                if (opt["url"] != null) {
                    val url = decodeURIComponent(opt["url"] as String);
                    if (url != null) {
                        handleUrl(url);
                        val finalUrl: String = url + "&enableConsole=1";
                        // srcUrl is bound to the web-view's src, so assigning it starts loading
                        // the page.
                        srcUrl.value = url;
                        console.log("WebView URL:", finalUrl);
                        urlList.value = _uA(
                            url
                        );
                        urlIndex.value = 0;
                    }
                }
            }
            );
            // 权限框确认
            val onPermissionConfirm = fun() {
                // The dialog is hidden before the settings screen opens. If opening settings
                // fails, the fail callback shows the dialog again.
                showPermissionDialog.value = false;
                // 打开授权设置
                setTimeout(fun() {
                    openAppAuthorizeSetting(OpenAppAuthorizeSettingOptions(success = fun(res){
                        showPermissionDialog.value = false;
                    }
                    , fail = fun(res){
                        showPermissionDialog.value = true;
                    }
                    ));
                }
                , 500);
            }
            ;
            // 权限框取消
            val onPermissionCancel = fun() {
                showPermissionDialog.value = false;
            }
            ;
            val onMessage = fun(event: UniWebViewMessageEvent){
                // 收到 H5 消息，事件对象:
                console.log("收到 H5 消息，事件对象:", event.detail);
                try {
                    val detail = event.detail;
                    console.log("onMessage_detail", detail);
                    // Round-tripping detail through JSON turns it into a UTSJSONObject that can be
                    // read by key.
                    val jsonData = JSON.parse(JSON.stringify(detail)) as UTSJSONObject;
                    val dataField = jsonData["data"];
                    if (dataField != null && UTSAndroid.`typeof`(dataField) === "object") {
                        // data is expected to be an array whose first entry is the message. A
                        // failed cast or a missing entry throws, and the catch below only logs it.
                        val dataList = dataField as UTSArray<Any?>;
                        val data = dataList[0] as UTSJSONObject;
                        val method = data["method"] as String?;
                        // 根据不同的 methodName 执行不同的操作
                        console.log(data);
                        // A missing or unknown method matches no branch and does nothing; the type
                        // check below still runs.
                        when(method){
                            "setMallH5LoginInfo" -> setLoginInfo(data["data"] as UTSJSONObject);
                            "goBackHome" -> switchTab(SwitchTabOptions(url = "/pages/home/index"));
                            "closeWebview" -> navigateBack(NavigateBackOptions(delta = 1));
                        }
                        // Any non-null type string makes value be treated as a URL. This is how
                        // the 'currentUrl' reply requested in onWebViewLoad reaches handleUrl.
                        if (data["type"] as String? != null) {
                            // 处理 H5 回传的 URL
                            val url = data["value"] as String?;
                            if (url != null) handleUrl(url);
                        }
                    }
                } catch (e: Throwable) {
                    console.error("处理 H5 消息时出错:", e);
                }
            }
            ;
            // 渲染函数
            return fun(): Any? {
                // The root view is padded by the safe-area top. The web-view gets its source,
                // styles and both event handlers, and the permission dialog's visibility follows
                // showPermissionDialog.
                return _cE("view", _uM("class" to "flex-1", "style" to _nS(unref(containerStyle))), _uA(
                    _cE("web-view", _uM("id" to "web-view", "ref_key" to "webviewRef", "ref" to webView, "src" to unref(srcUrl), "webview-styles" to unref(webviewStyles), "onMessage" to onMessage, "onLoad" to onWebViewLoad), null, 40, _uA(
                        "src",
                        "webview-styles"
                    )),
                    _cV(unref(GenComponentsPublicCameraPermissionDialogClass), _uM("visible" to unref(showPermissionDialog), "onConfirm" to onPermissionConfirm, "onCancel" to onPermissionCancel), null, 8, _uA(
                        "visible"
                    ))
                ), 4)
            }
            ;
        }
        ;
        // The component declares no props, emits, injections or child components.
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props: Map<String, Map<String, Any?>> = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
        // Built once on first access by combining this page's styles with GenApp.styles.
        val styles: Map<String, Map<String, Map<String, Any?>>> by lazy { 
            _nCS(_uA(
                styles0
            ), _uA(
                GenApp.styles
            ))
         }
        val styles0: Map<String, Map<String, Map<String, Any?>>>
            get() {
                // The getter builds a new map on every access; the lazy styles property reads it
                // only once.
                return _uM("custom-navbar" to _pS(_uM("position" to "fixed", "top" to 0, "left" to 0, "right" to 0, "height" to 44, "backgroundImage" to "none", "backgroundColor" to "#ffffff", "borderBottomWidth" to 1, "borderBottomStyle" to "solid", "borderBottomColor" to "#e5e5e5", "display" to "flex", "alignItems" to "center", "justifyContent" to "space-between", "zIndex" to 1000)), "navbar-left" to _pS(_uM("width" to 60, "display" to "flex", "alignItems" to "center", "justifyContent" to "center")), "navbar-title" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "textAlign" to "center", "fontSize" to 16, "color" to "#333333")), "navbar-right" to _pS(_uM("width" to 60, "display" to "flex", "alignItems" to "center", "justifyContent" to "center")), "back-btn" to _pS(_uM("width" to 32, "height" to 32, "display" to "flex", "alignItems" to "center", "justifyContent" to "center", "borderTopLeftRadius" to 16, "borderTopRightRadius" to 16, "borderBottomRightRadius" to 16, "borderBottomLeftRadius" to 16, "backgroundImage" to "none", "backgroundColor" to "rgba(0,0,0,0.1)")), "back-icon" to _pS(_uM("fontSize" to 20, "color" to "#333333", "fontWeight" to "bold")))
            }
            ;
    }
}
