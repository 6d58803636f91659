// Stand-in for the uni-app x host's page framework (io.dcloud.uniapp.framework), written from the
// mall app's callers: app config and routes, app and page base classes, lifecycle hooks.
package io.dcloud.uniapp.framework

import io.dcloud.uniapp.framework.extapi.OnLaunchOptions
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.currentInstance
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject

class UniConfig {
    var getAppStyles: (() -> Map<String, Map<String, Map<String, Any?>>>)? = null
    var entryPagePath: String = ""
    var globalStyle: Map<String, Any?> = Map()
    var getTabBarConfig: () -> Map<String, Any?> = { Map() }
    var tabBar: Map<String, Any?>? = null
    var conditionUrl: String = ""
    var uniIdRouter: Map<String, Any?> = Map()
    var ready: Boolean = false
}

val __uniConfig = UniConfig()
val __uniRoutes = UTSArray<UniPageRoute>()

class UniPageMeta(val isQuit: Boolean = false)
class UniPageRoute(val path: String, val component: CreateVueComponent, val meta: UniPageMeta, val style: Map<String, Any?>)

open class BaseApp(__ins: ComponentInternalInstance) : VueComponent(__ins)
open class Page(__ins: ComponentInternalInstance, @Suppress("UNUSED_PARAMETER") __renderer: String?) : VueComponent(__ins)
open class UniAppImpl

var appVm: VueComponent? = null
internal var uniAppInstance: UniAppImpl? = null
fun getUniApp(): UniAppImpl? = uniAppInstance

class OnPageScrollOptions(val scrollTop: Number) : UTSObject()

/**
 * With no current instance the hook is dropped silently, whereas Vue's lifecycle registration
 * functions warn about this in development builds.
 */
fun onLaunch(hook: (OnLaunchOptions) -> Unit, target: ComponentInternalInstance? = currentInstance) { target?.addHook("launch", hook) }
fun onLastPageBackPress(hook: () -> Unit, target: ComponentInternalInstance? = currentInstance) { target?.addHook("lastPageBackPress", hook) }
fun onLoad(hook: (UTSJSONObject) -> Unit, target: ComponentInternalInstance? = currentInstance) { target?.addHook("load", hook) }
fun onReady(hook: () -> Unit, target: ComponentInternalInstance? = currentInstance) { target?.addHook("ready", hook) }
fun onPageShow(hook: () -> Unit, target: ComponentInternalInstance? = currentInstance) { target?.addHook("show", hook) }
fun onPageScroll(hook: (OnPageScrollOptions) -> Unit, target: ComponentInternalInstance? = currentInstance) { target?.addHook("pageScroll", hook) }
fun onReachBottom(hook: () -> Unit, target: ComponentInternalInstance? = currentInstance) { target?.addHook("reachBottom", hook) }
fun onUnload(hook: () -> Unit, target: ComponentInternalInstance? = currentInstance) { target?.addHook("unload", hook) }
