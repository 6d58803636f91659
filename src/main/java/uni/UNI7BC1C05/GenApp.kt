/*
 * Sets up app-wide behaviour. On launch it records system info and, one second later, reads the
 * launch options to decide whether to switch to a tab page. On the last page it turns the back
 * button into a press-twice-to-exit gesture. Launch handling runs handleLaunchOptions, which
 * schedules processLaunchParams. That method either reads a query object directly or hands a path
 * string to handleUniversalLink, and both routes end in navigateToNativePage and switchTab. Each
 * step is held in an open var pointing at its gen_ function, and calls go through those vars; the
 * companion holds the shared global style classes.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.exit
import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.extapi.switchTab
import io.dcloud.uniapp.framework.BaseApp
import io.dcloud.uniapp.framework.extapi.OnLaunchOptions
import io.dcloud.uniapp.framework.extapi.SwitchTabOptions
import io.dcloud.uniapp.framework.onLaunch
import io.dcloud.uniapp.framework.onLastPageBackPress
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._pS
import io.dcloud.uts.Date
import io.dcloud.uts.Map
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.encodeURIComponent
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import io.dcloud.uts.resolveUTSValueIterator
import io.dcloud.uts.setTimeout
import io.dcloud.uts.split
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

open class GenApp : BaseApp {
    constructor(__ins: ComponentInternalInstance) : super(__ins) {
        // The launch hook calls setSystemInfo before anything else and forwards the options only
        // when the platform supplies them, so a launch with null options does no routing.
        onLaunch(fun(options: OnLaunchOptions?) {
            setSystemInfo()
            if (options != null) {
                this.handleLaunchOptions(options)
            }
        }, __ins)
        onLastPageBackPress(fun(){
            console.log("App LastPageBackPress")
            // firstBackTime is 0 when no recent back press is pending. The first press shows the
            // toast, stores the current time and schedules a reset to 0 after 2000 ms, so only a
            // press inside that window can exit.
            if (numberEquals(firstBackTime, 0)) {
                showToast(ShowToastOptions(title = "再按一次退出应用", position = "bottom"));
                firstBackTime = Date.now();
                setTimeout(fun(){
                    firstBackTime = 0;
                }, 2000);
            } else if (((Date.now() - firstBackTime) < 2000)) {
                firstBackTime = Date.now();
                exit(null);
            }
        }, __ins)
    }
    /**
     * Callers invoke this property rather than the function, so reassigning or overriding it
     * replaces the launch handling for the whole flow.
     */
    open var handleLaunchOptions = this::gen_handleLaunchOptions_fn
    open fun gen_handleLaunchOptions_fn(options: OnLaunchOptions) {
        // Parameters are processed one second after launch rather than inside the launch hook
        // itself.
        setTimeout(fun(){
            this.processLaunchParams(options)
        }, 1000)
    }
    open var processLaunchParams = this::gen_processLaunchParams_fn
    open fun gen_processLaunchParams_fn(options: OnLaunchOptions) {
        // A non-null query takes precedence: once it has been read the method returns, and the
        // path is never examined, even when the query leads to no navigation.
        if (options.get("query") != null) {
            val query = (options.get("query") as UTSJSONObject?)
            if (query != null) {
                val type = (query.get("type") as String?)
                val page = (query.get("page") as String?)
                // Navigation needs both type equal to native and a page value; for example, a
                // query of type native and page mine switches to /pages/mine/index.
                if (type == "native" && page != null) {
                    this.navigateToNativePage(page)
                } else if (UTSAndroid.`typeof`(query) === "string") {
                    this.handleUniversalLink(query as String)
                }
                return
            }
        }
        // The path is consulted only when the options carry no query or a null one.
        if (options.get("path") != null) {
            val path = (options.get("path") as String?)
            if (path != null) {
                this.handleUniversalLink(path)
            }
        }
    }
    open var handleUniversalLink = this::gen_handleUniversalLink_fn
    open fun gen_handleUniversalLink_fn(path: String) {
        // 从路径中提取参数
        val parts = path.split("?");
        if (parts.length >= 2 && parts[1] !== "") {
            val queryParams = parts[1];
            val paramsArray = queryParams.split("&");
            var type = "";
            var query = "";
            var page = "";
            
            // Parameter order does not matter, because type and page are picked out by key. When a
            // key repeats, the later value overwrites the earlier one, so "page=a&page=b" ends
            // with page b.
            for(param in resolveUTSValueIterator(paramsArray)){
                val keyValue = (param as String).split("=");
                val key = keyValue[0];
                // Each param is split on "=", so a pair with no "=" gets an empty value; a value
                // that itself contains "=" keeps only the text up to its second "=".
                val value = if (keyValue.length > 1) keyValue[1] else "";
                
                if (key == "type") {
                    type = value;
                } else {
                    
                    if (key == "page") {
                        page = value;
                    }
                    // Every key other than type is re-encoded into query with encodeURIComponent,
                    // the first pair prefixed with a question mark and later pairs with an
                    // ampersand; this string is not passed on by this method.
                    if (query === "") {
                        query = "?" + key + "=" + encodeURIComponent(value);
                    }else{
                        query = query + "&" + key + "=" + encodeURIComponent(value);
                    }
                }
            }
            
            // If type is native but no page key appeared, page stays empty and the URL becomes
            // /pages//index.
            if (type == "native") {
                // The "page" value names the tab, so "page=home" opens "/pages/home/index".
                this.navigateToNativePage(page);
            }
        }
    }
    open var navigateToNativePage = this::gen_navigateToNativePage_fn
    open fun gen_navigateToNativePage_fn(page: String) {
        // switchTab only opens tab pages, so the page name must match one; it is inserted
        // unencoded between /pages/ and /index.
        switchTab(SwitchTabOptions(
            url = "/pages/" + page + "/index"
        ))
    }
    companion object {
        /**
         * Built once on first access from styles0 through _nCS and then reused for every later
         * read.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * The getter builds a fresh map on every read, mapping utility class names to style
         * properties. Numeric values such as fontSize 12 or padding 8 carry no unit, while
         * percentages and colours are strings.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM(
                    "w-full" to _pS(_uM("width" to "100%")),
                    "h-full" to _pS(_uM("height" to "100%")),
                    "flex-1" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")),
                    "flex" to _pS(_uM("display" to "flex")),
                    "flex-middle" to _pS(_uM("display" to "flex", "alignItems" to "center", "justifyContent" to "center")),
                    "justify-between" to _pS(_uM("justifyContent" to "space-between")),
                    "items-center" to _pS(_uM("display" to "flex", "alignItems" to "center")),
                    "items-end" to _pS(_uM("display" to "flex", "alignItems" to "flex-end")),
                    "flex-column" to _pS(_uM("flexDirection" to "column")),
                    "relative" to _pS(_uM("position" to "relative")),
                    "absolute" to _pS(_uM("position" to "absolute")),
                    "fixed" to _pS(_uM("position" to "fixed")),
                    "absolute-center" to _pS(_uM("position" to "absolute", "top" to "50%", "left" to "50%", "transform" to "translate(-50%, -50%)")),
                    "bg-EB" to _pS(_uM("backgroundImage" to "none", "backgroundColor" to "#ebe6e8")),
                    "bg-white" to _pS(_uM("backgroundImage" to "none", "backgroundColor" to "#ffffff")),
                    "text-10" to _pS(_uM("fontSize" to 10)),
                    "text-12" to _pS(_uM("fontSize" to 12)),
                    "text-13" to _pS(_uM("fontSize" to 13)),
                    "text-14" to _pS(_uM("fontSize" to 14)),
                    "text-16" to _pS(_uM("fontSize" to 16)),
                    "text-18" to _pS(_uM("fontSize" to 18)),
                    "text-20" to _pS(_uM("fontSize" to 20)),
                    "text-center" to _pS(_uM("textAlign" to "center")),
                    "color-white" to _pS(_uM("color" to "#FFFFFF")),
                    "color-theme" to _pS(_uM("color" to "#fc7305")),
                    "color-666" to _pS(_uM("color" to "#666666")),
                    "color-999" to _pS(_uM("color" to "#999999")),
                    "color-36" to _pS(_uM("color" to "#363636")),
                    "rounded-25" to _pS(_uM("borderTopLeftRadius" to 25, "borderTopRightRadius" to 25, "borderBottomRightRadius" to 25, "borderBottomLeftRadius" to 25)),
                    "font-bold" to _pS(_uM("fontWeight" to "bold")),
                    "border" to _pS(_uM("borderTopWidth" to 1, "borderRightWidth" to 1, "borderBottomWidth" to 1, "borderLeftWidth" to 1, "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#eeeeee", "borderRightColor" to "#eeeeee", "borderBottomColor" to "#eeeeee", "borderLeftColor" to "#eeeeee")),
                    "border-top" to _pS(_uM("borderTopWidth" to 1, "borderTopStyle" to "solid", "borderTopColor" to "#eeeeee")),
                    "border-bottom" to _pS(_uM("borderBottomWidth" to 1, "borderBottomStyle" to "solid", "borderBottomColor" to "#eeeeee")),
                    "border-left" to _pS(_uM("borderLeftWidth" to 1, "borderLeftStyle" to "solid", "borderLeftColor" to "#eeeeee")),
                    "border-right" to _pS(_uM("borderRightWidth" to 1, "borderRightStyle" to "solid", "borderRightColor" to "#eeeeee")),
                    "p-4" to _pS(_uM("paddingTop" to 4, "paddingRight" to 4, "paddingBottom" to 4, "paddingLeft" to 4)),
                    "p-8" to _pS(_uM("paddingTop" to 8, "paddingRight" to 8, "paddingBottom" to 8, "paddingLeft" to 8)),
                    "p-10" to _pS(_uM("paddingTop" to 10, "paddingRight" to 10, "paddingBottom" to 10, "paddingLeft" to 10)),
                    "p-y-10" to _pS(_uM("paddingTop" to 10, "paddingRight" to 0, "paddingBottom" to 10, "paddingLeft" to 0)),
                    "padding-l-8" to _pS(_uM("paddingLeft" to 8)),
                    "padding-t-12" to _pS(_uM("paddingTop" to 12)),
                    "margin-l-12" to _pS(_uM("marginLeft" to 12)),
                    "margin-r-12" to _pS(_uM("marginRight" to 12)),
                    "margin-x-12" to _pS(_uM("marginLeft" to 12, "marginRight" to 12)),
                    "margin-b-16" to _pS(_uM("marginBottom" to 16)),
                    "clamp2" to _pS(_uM("overflow" to "hidden", "textOverflow" to "ellipsis", "lines" to 2)),
                    "uni-row" to _pS(_uM("flexDirection" to "row")),
                    "uni-column" to _pS(_uM("flexDirection" to "column"))
                )
            }
    }
}
