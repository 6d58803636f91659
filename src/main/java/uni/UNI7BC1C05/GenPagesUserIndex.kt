/*
 * Builds the user tab page: an orange header that offers a login button or shows the nickname, and
 * a fixed list of three entry cells. The header choice and the nickname are computed values that
 * read state.loginInfo. On every page show, onPageShow calls setLoginInfo(SetupLoginFlag()) when
 * loginInfo is empty or is not an object with a Boolean hasLogin. Cell taps go through
 * onCellClick, which picks native navigation or navigateToView by the path's leading slash.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onPageShow
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.reactive
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.console

open class GenPagesUserIndex : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        var setup: (__props: GenPagesUserIndex) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesUserIndex
            val _cache = __ins.renderCache
            // The list is built once per page instance and never modified, so keying the rendered
            // cells by index stays stable.
            val cellList = _uA(
                reactive(CellItem(icon = "/static/dorvalix/home/home-main1.png", text = "优选商城简介", path = "/pages/kingKong/introduction")),
                reactive(CellItem(icon = "/static/dorvalix/home/home-main2.png", text = "售后无忧", path = "pages/menu/showImg?source=afterSales&title=售后无忧")),
                reactive(CellItem(icon = "/static/dorvalix/home/home-main4.png", text = "常见问题", path = "pages/menu/showImg?source=problem&title=常见问题"))
            )
            // Logged in only when loginInfo is an object whose hasLogin is true, as on the orders page.
            val hasLogin = computed(fun(): Boolean {
                return try {
                    // A null loginInfo also yields false. A non-object value, or a missing or
                    // non-Boolean hasLogin, makes a cast throw, and the catch turns that into
                    // false with a logged error.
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
            val nickname = computed(fun(): String {
                // Every cast here is a safe cast, so a missing userInfo, a non-object loginInfo or
                // a non-String nickname yields "" instead of throwing.
                val userInfo = (state.loginInfo as? UTSJSONObject)?.get("userInfo") as? UTSJSONObject
                return (userInfo?.get("nickname") as? String) ?: ""
            })
            val goLogin = fun(){
                // Login opens through navigateToView with "mallH5", the same route the cells
                // without a leading slash take.
                navigateToView("pages/public/login", "mallH5")
            }
            // Native pages open with navigateTo, the others as mall H5 pages in the web view.
            val onCellClick = fun(item: CellItem){
                // "/pages/kingKong/introduction" matches and opens natively, while
                // "pages/menu/showImg?source=afterSales&title=售后无忧" has no leading slash and goes
                // to navigateToView; a new native cell needs the slash.
                if (item.path.startsWith("/pages/")) {
                    uni_navigateTo(NavigateToOptions(url = item.path))
                } else {
                    navigateToView(item.path, "mallH5")
                }
            }
            onPageShow(fun(){
                // An empty string means no login info has been set up yet. A null value does not
                // match here and falls into the try below.
                if (state.loginInfo == "") {
                    setLoginInfo(SetupLoginFlag())
                } else {
                    try {
                        val loginInfo = state.loginInfo as UTSJSONObject
                        // The result is discarded: the casts only probe that loginInfo is an
                        // object with a Boolean hasLogin, and any failure resets it in the catch.
                        loginInfo.get("hasLogin") as Boolean
                    } catch (e: Throwable) {
                        console.error("处理登录信息失败:", e)
                        setLoginInfo(SetupLoginFlag())
                    }
                }
            })
            return fun(): Any? {
                return _cE("scroll-view", _uM("class" to "flex-1 bg-EB"), _uA(
                    _cE("view", _uM("class" to "user-header flex-middle"), _uA(
                        if (isTrue(!unref(hasLogin))) {
                            _cE("view", _uM("key" to 0, "class" to "login-btn", "onClick" to goLogin), _uA(
                                _cE("text", _uM("class" to "color-white"), "去登录")
                            ), 8, _uA(
                                "onClick"
                            ))
                        } else {
                            // When logged in without a userInfo object this text is empty, because
                            // nickname falls back to "".
                            _cE("text", _uM("key" to 1, "class" to "nickname text-18 font-bold"), _tD(unref(nickname)), 1)
                        }
                    )),
                    _cE("view", _uM("class" to "cell-list bg-white margin-x-12"), _uA(
                        _cE(Fragment, null, RenderHelpers.renderList(cellList, fun(item, index, __index, _cached): Any {
                            // Each handler closes over its own item, so a tap passes exactly that
                            // CellItem to onCellClick.
                            return _cE("view", _uM("key" to index, "class" to "cell uni-row items-center border-bottom", "onClick" to fun(){
                                onCellClick(item)
                            }), _uA(
                                _cE("image", _uM("src" to item.icon, "class" to "cell-icon", "mode" to "aspectFill"), null, 8, _uA(
                                    "src"
                                )),
                                _cE("text", _uM("class" to "flex-1 text-14 color-36 padding-l-8"), _tD(item.text), 1)
                            ), 8, _uA(
                                "onClick"
                            ))
                        }), 128)
                    ))
                ))
            }
        }
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            // styles0 holds only this page's own classes. Classes used above such as flex-1, bg-EB
            // and margin-x-12 are not defined in it, and GenApp.styles is passed alongside it.
            _nCS(_uA(styles0), _uA(GenApp.styles))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("user-header" to _pS(_uM("height" to 160, "backgroundColor" to "#fc7305")), "login-btn" to _pS(_uM("borderTopLeftRadius" to 22, "borderTopRightRadius" to 22, "borderBottomRightRadius" to 22, "borderBottomLeftRadius" to 22, "paddingTop" to 10, "paddingRight" to 30, "paddingBottom" to 10, "paddingLeft" to 30, "borderTopWidth" to 1, "borderRightWidth" to 1, "borderBottomWidth" to 1, "borderLeftWidth" to 1, "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#ffffff", "borderRightColor" to "#ffffff", "borderBottomColor" to "#ffffff", "borderLeftColor" to "#ffffff")), "nickname" to _pS(_uM("color" to "#ffffff")), "cell-list" to _pS(_uM("marginTop" to 12, "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8)), "cell" to _pS(_uM("paddingTop" to 14, "paddingRight" to 12, "paddingBottom" to 14, "paddingLeft" to 12)), "cell-icon" to _pS(_uM("width" to 24, "height" to 24)))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
