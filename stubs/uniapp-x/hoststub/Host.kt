// Stand-in for the uni-app x host (the Android program that loads the app by calling main(app) and
// renders its pages), written from the mall app's callers: app mount and hooks, the page stack and
// tab bar, storage, the fixed Android device, toast/loading/modal, the text screen and its commands.
package hoststub

import io.dcloud.uniapp.appframe.AppConfig
import io.dcloud.uniapp.framework.OnPageScrollOptions
import io.dcloud.uniapp.framework.UniAppImpl
import io.dcloud.uniapp.framework.UniPageRoute
import io.dcloud.uniapp.framework.__uniConfig
import io.dcloud.uniapp.framework.__uniRoutes
import io.dcloud.uniapp.framework.appVm
import io.dcloud.uniapp.framework.extapi.OnLaunchOptions
import io.dcloud.uniapp.framework.extapi.PageScrollToOptions
import io.dcloud.uniapp.framework.uniAppInstance
import io.dcloud.uniapp.extapi.AsyncApiSuccessResult
import io.dcloud.uniapp.runtime.UniElement
import io.dcloud.uniapp.runtime.UniEvent
import io.dcloud.uniapp.runtime.UniNativeApp
import io.dcloud.uniapp.runtime.UniScrollEvent
import io.dcloud.uniapp.runtime.UniScrollEventDetail
import io.dcloud.uniapp.runtime.UniSwiperChangeEvent
import io.dcloud.uniapp.runtime.UniSwiperChangeEventDetail
import io.dcloud.uniapp.runtime.UniWebViewElement
import io.dcloud.uniapp.runtime.UniWebViewMessageEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueAppComponent
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.decodeURIComponent
import io.dcloud.uts.jsString
import uts.sdk.modules.DCloudUniGetSystemInfo.GetSystemInfoResult
import uts.sdk.modules.DCloudUniGetSystemInfo.GetWindowInfoResult
import uts.sdk.modules.DCloudUniGetSystemInfo.SafeArea
import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniModal.UniShowModalResult
import java.io.File
import java.io.PrintStream
import java.net.URI

class PageInst(val route: UniPageRoute, val query: UTSJSONObject) {
    lateinit var ins: ComponentInternalInstance
    var title: String = route.style["navigationBarTitleText"] as? String ?: ""
    var scrollTop: Number = 0
    var ready = false
    val root: UniElement? get() = ins.subTree?.el
}

class Device {
    var networkType = "wifi"
    var cameraAuthorized = "denied"
}

class Overlay {
    var toast: String? = null
    var toastUntil = 0L
    var loading: String? = null
    var modal: ShowModalOptions? = null
    var appSettingsOpened = false
    var exited = false
}

object Host {
    /** Host map setting: a url's host sent to another origin, like a hosts file. */
    val hostMap = LinkedHashMap<String, String>()
    var storageFile: File? = null
    var logOut: PrintStream = System.err
    lateinit var appConfig: AppConfig
    val device = Device()
    val overlay = Overlay()
    val bus = HashMap<String, MutableList<Any>>()
    var appInstance: ComponentInternalInstance? = null
    val stack = ArrayList<PageInst>()
    val tabPages = LinkedHashMap<String, PageInst>()
    private val storage = LinkedHashMap<String, String>()
    private var dirty = false
    private var opening: PageInst? = null
    private var notice: String? = null

    val current: PageInst? get() = stack.lastOrNull()

    fun changed() { dirty = true }

    fun log(level: String, args: Array<out Any?>) {
        logOut.println((if (level == "log") "" else "[$level] ") + args.joinToString(" ") { jsString(it) })
    }

    // Settings

    fun configure(hosts: String?, storagePath: String?) {
        hosts?.split(',')?.filter { '=' in it }?.forEach { hostMap[it.substringBefore('=').trim()] = it.substringAfter('=').trim() }
        storageFile = storagePath?.let { File(it) }
        storageFile?.takeIf { it.exists() }?.let { f ->
            (JSON.parse(f.readText()) as? UTSJSONObject)?.let { o -> o.keyList().forEach { storage[it] = o[it] as String } }
        }
    }

    fun mapUrl(url: String): String {
        val u = URI(url)
        val origin = hostMap[u.host] ?: return url
        return origin.trimEnd('/') + (u.rawPath ?: "") + (u.rawQuery?.let { "?$it" } ?: "")
    }

    // Storage: values kept as JSON text, "" for a missing key as uni-app gives it.

    fun storageGet(key: String): Any? = storage[key]?.let { JSON.parse(it) } ?: ""

    fun storageSet(key: String, value: Any?) {
        storage[key] = JSON.stringify(value)
        storageFile?.let { f ->
            f.absoluteFile.parentFile?.mkdirs()
            val o = UTSJSONObject()
            storage.forEach { (k, v) -> o[k] = v }
            f.writeText(JSON.stringify(o))
        }
    }

    // The fixed Android device

    private val safeArea get() = SafeArea(24, 676)
    /**
     * Gives the same fixed values on every run, unlike the real host, which reads them from the
     * device it runs on.
     */
    fun systemInfo() = GetSystemInfoResult(appConfig.versionName, "android", 24, 700, 0, safeArea)
    fun windowInfo() = GetWindowInfoResult(700, safeArea)

    // App and pages

    fun mountApp(root: CreateVueAppComponent, app: UniNativeApp, uniApp: UniAppImpl) {
        val ins = ComponentInternalInstance(root, null)
        ins.proxy = root.factory(ins, null)
        appVm = ins.proxy
        uniAppInstance = uniApp
        appInstance = ins
        callHooks(ins, "launch", app.launchOptions)
    }

    private fun callHooks(ins: ComponentInternalInstance, name: String, arg: Any? = null) {
        ins.hooks[name]?.toList()?.forEach { invokeHandler(it, arg) }
    }

    private fun pageHooks(page: PageInst, name: String, arg: Any? = null) {
        Render.instances(page.ins).forEach { callHooks(it, name, arg) }
    }

    private fun livePages() = (stack + tabPages.values).distinct()

    /** Re-renders the live pages after a write through a ref or reactive object. */
    fun flush() {
        var rounds = 0
        // Any change re-renders every live page whole, and a write made during a round starts
        // another round, up to 20 rounds; Vue instead re-renders only the components whose
        // reactive reads changed.
        while (dirty && rounds++ < 20) {
            dirty = false
            livePages().forEach { Render.renderComponent(it.ins) }
            Render.runMounted()
        }
    }

    private fun pathOf(url: String) = url.substringBefore('?').trimStart('/')

    @Suppress("UNCHECKED_CAST")
    private fun tabs(): List<io.dcloud.uts.Map<String, Any?>> =
        (__uniConfig.tabBar?.get("list") as? List<*>)?.map { it as io.dcloud.uts.Map<String, Any?> } ?: emptyList()

    private fun tabPaths(): List<String> = tabs().mapNotNull { it["pagePath"] as? String }

    private fun openPage(url: String): PageInst? {
        val route = __uniRoutes.find { it.path == pathOf(url) }
        if (route == null) { log("error", arrayOf("page not found:", url)); return null }
        val query = UTSJSONObject()
        url.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.forEach { query[it.substringBefore('=')] = it.substringAfter('=', "").intern() }
        val page = PageInst(route, query)
        opening = page
        try {
            page.ins = Render.createComponent(route.component, null, io.dcloud.uts.Map())
            callHooks(page.ins, "load", query)
            Render.renderComponent(page.ins)
            Render.runMounted()
        } finally {
            opening = null
        }
        return page
    }

    private fun show(page: PageInst) {
        pageHooks(page, "show")
        if (!page.ready) { page.ready = true; pageHooks(page, "ready") }
    }

    private fun unload(page: PageInst) { if (page !in tabPages.values) pageHooks(page, "unload") }

    fun reLaunch(url: String) {
        val page = openPage(url) ?: return
        stack.forEach { unload(it) }
        stack.clear()
        if (pathOf(url) in tabPaths()) tabPages[pathOf(url)] = page
        stack.add(page)
        show(page)
    }

    fun navigateTo(url: String) {
        if (pathOf(url) in tabPaths()) { log("error", arrayOf("navigateTo:fail can not navigateTo a tabbar page")); return }
        val page = openPage(url) ?: return
        stack.add(page)
        show(page)
    }

    fun redirectTo(url: String) {
        if (pathOf(url) in tabPaths()) { log("error", arrayOf("redirectTo:fail can not redirectTo a tabbar page")); return }
        val page = openPage(url) ?: return
        stack.removeLastOrNull()?.let { unload(it) }
        stack.add(page)
        show(page)
    }

    fun switchTab(url: String) {
        val path = pathOf(url)
        if (path !in tabPaths()) { log("error", arrayOf("switchTab:fail page \"$path\" is not found in tabBar")); return }
        val target = tabPages[path] ?: openPage(url)?.also { tabPages[path] = it } ?: return
        if (stack.size == 1 && stack[0] === target) return
        stack.reversed().forEach { unload(it) }
        stack.clear()
        stack.add(target)
        show(target)
    }

    fun navigateBack(delta: Int) {
        if (stack.size <= 1) return
        repeat(minOf(delta, stack.size - 1)) { unload(stack.removeLast()) }
        show(stack.last())
    }

    fun setTitle(title: String) { (opening ?: current)?.title = title }

    /** Scrolls the current page over the duration, a scroll event each 16 ms frame. */
    fun pageScrollTo(o: PageScrollToOptions) {
        val page = current ?: return
        val from = page.scrollTop.toDouble()
        val to = (o.scrollTop ?: 0).toDouble()
        val duration = (o.duration ?: 300).toLong()
        val frames = maxOf(1L, duration / 16)
        for (i in 1..frames) Loop.timer({
            val y = from + (to - from) * i / frames
            page.scrollTop = if (y == Math.floor(y)) y.toInt() else y
            pageHooks(page, "pageScroll", OnPageScrollOptions(page.scrollTop))
            if (i == frames) o.success?.invoke(AsyncApiSuccessResult("pageScrollTo:ok"))
        }, duration * i / frames, false)
    }

    fun exitApp() { overlay.exited = true }

    fun toast(title: String, duration: Long) { overlay.toast = title; overlay.toastUntil = Loop.now() + duration }

    // Elements of the screen

    private fun all(el: UniElement?, visibleOnly: Boolean, out: MutableList<UniElement> = ArrayList()): List<UniElement> {
        if (el == null) return out
        out.add(el)
        val kids = if (visibleOnly && el.tagName == "swiper") listOfNotNull(el.children.getOrNull(el.current)) else el.children
        kids.forEach { all(it, visibleOnly, out) }
        return out
    }

    fun elementById(id: String): UniElement? = all(current?.root, false).find { it.id == id }

    fun measure(el: UniElement): io.dcloud.uniapp.runtime.DOMRect {
        // Rects come from the stub's plain stacked layout of every live page at a width of 375,
        // redone on each call, not from positions a real renderer drew.
        livePages().forEach { p -> p.root?.let { Render.layout(it, 0.0, 0.0, 375.0) } }
        return el.rect
    }

    /** The n-th (1-based) shown element matching ".class", "#id" or its text (exact, else contained). */
    fun find(selector: String, n: Int = 1, exactOnly: Boolean = false): UniElement? {
        val els = all(current?.root, true)
        val matches = when {
            selector.startsWith("#") -> els.filter { it.id == selector.drop(1) }
            selector.startsWith(".") -> selector.drop(1).split('.').let { cs -> els.filter { e -> cs.all { it in e.classes } } }
            else -> els.filter { it.text?.trim() == selector }.let { ex -> if (ex.isNotEmpty() || exactOnly) ex else els.filter { it.text?.contains(selector) == true } }
        }
        return matches.getOrNull(n - 1)
    }

    // Commands: the console and the tests share this one path.

    fun command(line: String): String {
        val words = line.trim().split(Regex("\\s+"), limit = 2)
        val cmd = words[0]
        val rest = words.getOrElse(1) { "" }
        notice = null
        overlay.appSettingsOpened = false
        when {
            overlay.exited && cmd != "screen" -> notice = "the app has exited"
            cmd == "wait" -> rest.trim().toLongOrNull()?.let { ms -> if (Loop.virtual) Loop.advance(ms) else Loop.runFor(ms); Unit } ?: run { notice = "wait needs milliseconds" }
            cmd == "screen" || cmd.isEmpty() -> Loop.settle()
            else -> { Loop.run { execute(cmd, rest) }; Loop.settle() }
        }
        return (notice?.let { "! $it\n" } ?: "") + screen()
    }

    private fun targetAndIndex(rest: String): Pair<String, Int> {
        val parts = rest.trim().split(Regex("\\s+"))
        val n = parts.last().toIntOrNull()
        return if (parts.size > 1 && n != null) parts.dropLast(1).joinToString(" ") to n else rest.trim() to 1
    }

    private fun need(selector: String, n: Int = 1): UniElement? = find(selector, n).also { if (it == null) notice = "nothing on the screen matches $selector" }

    private fun execute(cmd: String, rest: String) {
        val page = current
        when (cmd) {
            "tap" -> {
                val (target, n) = targetAndIndex(rest)
                val tab = tabs().find { it["text"] == target }?.takeIf { page?.route?.path in tabPaths() }
                val el = find(target, n, exactOnly = tab != null)
                when {
                    el != null -> Render.dispatch(el, "onClick", UniEvent("click"))
                    tab != null -> switchTab("/" + tab["pagePath"])
                    else -> need(target, n)
                }
            }
            "change" -> {
                val (target, n) = targetAndIndex(rest)
                need(target)?.let { el ->
                    if (n !in el.children.indices) { notice = "$target has no item $n"; return }
                    el.current = n
                    Render.dispatch(el, "onChange", UniSwiperChangeEvent(UniSwiperChangeEventDetail(n, "touch")), bubbles = false)
                }
            }
            "scroll" -> page?.let { p -> val y = rest.trim().toInt(); p.scrollTop = y; pageHooks(p, "pageScroll", OnPageScrollOptions(y)) }
            "bottom" -> page?.let { pageHooks(it, "reachBottom") }
            "lower", "upper" -> need(rest.trim())?.let { Render.dispatch(it, if (cmd == "lower") "onScrolltolower" else "onScrolltoupper", UniEvent(cmd), bubbles = false) }
            "listscroll" -> {
                val (target, y) = targetAndIndex(rest)
                need(target)?.let { Render.dispatch(it, "onScroll", UniScrollEvent(UniScrollEventDetail(y, 0)), bubbles = false) }
            }
            "back" -> if (stack.size > 1) navigateBack(1) else appInstance?.let { callHooks(it, "lastPageBackPress") }
            "message" -> {
                val el = all(page?.root, false).firstOrNull { it is UniWebViewElement }
                val data = JSON.parse(rest.trim())
                when {
                    el == null -> notice = "no web-view on this page"
                    data == null -> notice = "not JSON: $rest"
                    else -> Render.dispatch(el, "onMessage", UniWebViewMessageEvent(UTSJSONObject().also { it["data"] = UTSArray<Any?>().also { a -> a.add(data) } }), bubbles = false)
                }
            }
            "modal" -> {
                val m = overlay.modal
                if (m == null) notice = "no modal is open" else {
                    overlay.modal = null
                    val confirm = rest.trim() == "confirm"
                    m.success?.invoke(UniShowModalResult(confirm, !confirm))
                }
            }
            "network" -> device.networkType = if (rest.trim() == "none") "none" else "wifi"
            "camera" -> device.cameraAuthorized = if (rest.trim() == "authorized") "authorized" else "denied"
            else -> notice = "unknown command: $cmd"
        }
    }

    // The text screen

    fun screen(): String {
        val sb = StringBuilder()
        if (overlay.exited) return "[app exited]\n"
        val page = current ?: return "[no page]\n"
        sb.append("== ${page.title} (${page.route.path}) pages: ${stack.size}\n")
        fun line(el: UniElement, depth: Int) {
            sb.append("  ".repeat(depth)).append(el.tagName)
            el.id?.let { sb.append('#').append(it) }
            el.classes.forEach { sb.append('.').append(it) }
            el.text?.let { sb.append(" \"").append(it.trim()).append('"') }
            (el.props["src"] as? String)?.takeIf { it.isNotEmpty() }?.let { sb.append(" src=").append(it) }
            (el.props["style"] as? String)?.takeIf { it.isNotBlank() }?.let { sb.append(" style=\"").append(it).append('"') }
            if (el is UniWebViewElement && el.evalJSCalls.isNotEmpty()) sb.append(" evalJS=").append(el.evalJSCalls.size)
            sb.append('\n')
            val kids = if (el.tagName == "swiper") listOfNotNull(el.children.getOrNull(el.current)) else el.children
            kids.forEach { line(it, depth + 1) }
        }
        page.root?.let { line(it, 0) }
        if (page.route.path in tabPaths()) {
            sb.append("tabBar: ").append(tabs().joinToString(" ") { if (it["pagePath"] == page.route.path) "[${it["text"]}]" else "${it["text"]}" }).append('\n')
        }
        overlay.toast?.takeIf { Loop.now() < overlay.toastUntil }?.let { sb.append("toast: ").append(it).append('\n') }
        overlay.loading?.let { sb.append("loading: ").append(it).append('\n') }
        overlay.modal?.let { sb.append("modal: ${it.title ?: ""} / ${it.content ?: ""} [${it.cancelText ?: "取消"}] [${it.confirmText ?: "确定"}]\n") }
        if (overlay.appSettingsOpened) sb.append("app settings: opened\n")
        return sb.toString()
    }

    // The start

    /** Builds the app's UniAppConfig, calls its main(app) and opens the entry page. */
    fun launch(args: List<String>, appPackage: String = System.getProperty("uniapp.package") ?: "uni.UNI7BC1C05") {
        fun arg(name: String) = args.indexOf(name).takeIf { it >= 0 }?.let { args.getOrNull(it + 1) }
        val query = arg("--query")?.let { q ->
            UTSJSONObject().also { o -> q.split('&').filter { it.isNotEmpty() }.forEach { o[it.substringBefore('=')] = (decodeURIComponent(it.substringAfter('=', "")) ?: "").intern() } }
        }
        appConfig = Class.forName("$appPackage.UniAppConfig").getDeclaredConstructor().newInstance() as AppConfig
        val app = UniNativeApp(OnLaunchOptions(arg("--path"), query))
        val main = Class.forName("$appPackage.IndexKt").getMethod("main", UniNativeApp::class.java)
        Loop.run {
            try { main.invoke(null, app) } catch (e: java.lang.reflect.InvocationTargetException) { throw e.targetException }
        }
        Loop.run { reLaunch(__uniConfig.entryPagePath) }
        Loop.settle()
    }
}
