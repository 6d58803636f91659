/*
 * Shows a full-screen splash image and decides on mount whether to ask for privacy consent or go
 * to the home tab. setup creates a reactive show flag that the render function passes to the
 * privacy dialog. onMounted runs checkPrivacy, which either sets show after a delay or calls
 * goToHome. The dialog's callbacks then either store consent and navigate, or exit the app, and
 * the stored privacy_agreed flag lets later launches skip the dialog.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.exit as uni_exit
import io.dcloud.uniapp.extapi.getStorageSync as uni_getStorageSync
import io.dcloud.uniapp.extapi.setStorageSync as uni_setStorageSync
import io.dcloud.uniapp.extapi.switchTab as uni_switchTab
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.SwitchTabOptions
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.onMounted
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uts.Date
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.console
import io.dcloud.uts.setTimeout

@Suppress("UNCHECKED_CAST", "USELESS_CAST")
open class GenPagesSplashIndex : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        var setup: (__props: GenPagesSplashIndex) -> Any? = fun(__props: GenPagesSplashIndex): Any? {
            var __ins = getCurrentInstance()!!
            var _ctx = __ins.proxy as GenPagesSplashIndex
            var _cache = __ins.renderCache
            // Starts false, so the dialog stays hidden until checkPrivacy or its error path sets
            // it.
            var show = ref(false)
            // 跳转到首页
            val goToHome = fun(){
                // 延迟跳转
                setTimeout(fun(){
                    // switchTab needs /pages/home/index to be a tab page, and the 1000 ms delay
                    // keeps the splash visible for a second.
                    uni_switchTab(SwitchTabOptions(url = "/pages/home/index"))
                }, 1000)
            }
            // 检查用户是否已经同意隐私政策
            val checkPrivacy = fun(){
                try {
                    // If the stored value is not a Boolean, this cast throws and the catch branch
                    // below takes over.
                    val privacyAgreed = uni_getStorageSync("privacy_agreed") as Boolean
                    // The dialog appears only when consent is not recorded and the platform is not
                    // "ios", so on iOS the page goes straight to home.
                    if (!privacyAgreed && state.systemInfo["platform"] !== "ios") {
                        // 显示隐私政策弹窗
                        setTimeout(fun(){
                            show.value = true
                        }, 1000)
                    } else {
                        // 已经同意隐私政策，直接跳转到首页
                        goToHome()
                    }
                }
                catch (e: Throwable) {
                    console.log("检查隐私政策同意状态失败:", e)
                    // 发生错误时也显示隐私政策弹窗
                    setTimeout(fun(){
                        show.value = true
                    }, 2000)
                }
            }
            // 用户同意隐私政策
            val onAgree = fun(){
                show.value = false
                try {
                    uni_setStorageSync("privacy_agreed", true)
                    uni_setStorageSync("privacy_agreed_time", Date.now())
                }
                catch (e: Throwable) {
                    console.error("保存隐私政策同意状态失败:", e)
                }
                // Navigation runs even if saving failed, and in that case the dialog can appear
                // again on the next launch.
                goToHome()
            }
            // 用户拒绝隐私政策
            val onDisagree = fun(){
                // 退出应用
                uni_exit(null)
                show.value = false
            }
            // checkPrivacy runs once, after first mount, so the splash is already on screen while
            // the decision is made.
            onMounted(fun(){
                checkPrivacy()
            })
            return fun(): Any? {
                // Patch flag 8 with the "show" list marks show as the only dialog prop to diff on
                // updates.
                return _cE("view", _uM("class" to "splash-page"), _uA(
                    _cE("view", _uM("class" to "splash-background w-full h-full"), _uA(
                        _cE("image", _uM("class" to "splash-logo", "src" to "/static/dorvalix/splash@2x.png", "mode" to "aspectFill"))
                    )),
                    _cV(unref(GenComponentsPublicPrivacyDialogClass), _uM("show" to unref(show), "onAgree" to onAgree, "onDisagree" to onDisagree), null, 8, _uA(
                        "show"
                    ))
                ))
            }
        }
        
        // Built once, on first access, from this page's styles0 and the app-wide GenApp.styles.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ), _uA(
                GenApp.styles
            ))
        }
        
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // This getter builds a new map on every read; both classes fill their parent, and
                // splash-page also clips overflow.
                return _uM("splash-page" to _pS(_uM("width" to "100%", "height" to "100%", "position" to "relative", "overflow" to "hidden")), "splash-logo" to _pS(_uM("width" to "100%", "height" to "100%", "position" to "relative")))
            }
        
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
