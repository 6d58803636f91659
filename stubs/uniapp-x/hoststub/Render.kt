// Stand-in for the uni-app x host's renderer, written from the mall app's render functions: patches
// each render's vnode tree onto kept elements and component instances, sets refs, fires swiper
// changes and web-view loads, lays elements out in plain stacked rects. No pixels are drawn.
package hoststub

import io.dcloud.uniapp.runtime.DOMRect
import io.dcloud.uniapp.runtime.UniElement
import io.dcloud.uniapp.runtime.UniEvent
import io.dcloud.uniapp.runtime.UniSwiperChangeEvent
import io.dcloud.uniapp.runtime.UniSwiperChangeEventDetail
import io.dcloud.uniapp.runtime.UniWebViewElement
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.ModifiedHandler
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue.SetupContext
import io.dcloud.uniapp.vue.VNode
import io.dcloud.uniapp.vue.currentInstance
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.Map

/**
 * Only handlers of at most two parameters are called; a handler with more parameters, or a value
 * that is no function, is skipped and gives null.
 */
@Suppress("UNCHECKED_CAST")
fun invokeHandler(handler: Any?, vararg args: Any?): Any? = when (handler) {
    is ModifiedHandler -> invokeHandler(handler.fn, *args)
    is Function0<*> -> handler()
    is Function1<*, *> -> (handler as (Any?) -> Any?)(args.getOrNull(0))
    is Function2<*, *, *> -> (handler as (Any?, Any?) -> Any?)(args.getOrNull(0), args.getOrNull(1))
    else -> null
}

object Render {
    private val mountedQueue = ArrayList<ComponentInternalInstance>()

    fun createComponent(type: CreateVueComponent, parent: ComponentInternalInstance?, vnodeProps: Map<String, Any?>): ComponentInternalInstance {
        val ins = ComponentInternalInstance(type, parent)
        applyProps(ins, vnodeProps)
        ins.proxy = type.factory(ins, null)
        val prev = currentInstance
        currentInstance = ins
        try {
            val setup = type.options.setup
            val r = when (setup) {
                is Function2<*, *, *> -> invokeHandler(setup, ins.proxy, SetupContext { m -> m.entries.forEach { ins.exposed[it.first] = it.second } })
                is Function1<*, *> -> invokeHandler(setup, ins.proxy)
                else -> null
            }
            @Suppress("UNCHECKED_CAST")
            ins.render = r as? () -> Any?
        } finally {
            currentInstance = prev
        }
        return ins
    }

    private fun applyProps(ins: ComponentInternalInstance, vnodeProps: Map<String, Any?>) {
        ins.vnodeProps = vnodeProps
        // Each declared prop takes the passed value or its declared default unchanged, with no
        // type or required check, where Vue warns in development.
        ins.type.options.props?.entries?.forEach { (name, def) ->
            ins.props[name] = if (vnodeProps.has(name)) vnodeProps[name] else def["default"]
        }
    }

    fun renderComponent(ins: ComponentInternalInstance) {
        val render = ins.render ?: return
        val next = render() as? VNode ?: return
        patch(ins.subTree, next, ins)
        ins.subTree = next
        if (!ins.isMounted) { ins.isMounted = true; mountedQueue.add(ins) }
    }

    /** Calls the mounted hooks of the components mounted since the last call, children first. */
    fun runMounted() {
        while (mountedQueue.isNotEmpty()) {
            val list = mountedQueue.toList()
            mountedQueue.clear()
            list.forEach { ins -> ins.hooks["mounted"]?.toList()?.forEach { invokeHandler(it) } }
        }
    }

    private fun sameType(a: VNode, b: VNode) = if (a.type is String) a.type == b.type else a.type === b.type

    private fun patch(old: VNode?, new: VNode, owner: ComponentInternalInstance) {
        val reuse = old?.takeIf { sameType(it, new) }
        when (val t = new.type) {
            is CreateVueComponent -> {
                val props = new.props ?: Map()
                val ins = reuse?.component?.also { applyProps(it, props) } ?: createComponent(t, owner, props)
                new.component = ins
                renderComponent(ins)
                new.el = ins.subTree?.el
                setRef(new.props, ins.proxy)
            }
            is String -> if (t != "#comment") patchElement(reuse, new, owner, t)
        }
    }

    private fun patchElement(old: VNode?, new: VNode, owner: ComponentInternalInstance, tag: String) {
        val el = old?.el ?: if (tag == "web-view") UniWebViewElement() else UniElement(tag)
        val fresh = old?.el == null
        new.el = el
        el.owner = owner
        val oldCurrent = el.props["current"] as? Number
        el.props = new.props ?: Map()
        val kids = new.children
        if (kids is String || kids is Number) {
            el.text = _tD(kids)
            el.children.clear()
        } else {
            el.text = null
            val olds = flatten(old?.children).toMap(HashMap())
            val news = flatten(kids)
            for ((id, v) in news) patch(olds.remove(id), v, owner)
            // Old child vnodes that were not reused are simply dropped here, and their components
            // get no unmounted hooks, unlike Vue, which runs them when a component leaves the
            // tree.
            el.children.clear()
            news.mapNotNull { it.second.el }.forEach { it.parent = el; el.children.add(it) }
        }
        if (tag == "swiper") {
            val c = (el.props["current"] as? Number)?.toInt()
            if (fresh) el.current = c ?: 0
            else if (c != null && c != oldCurrent?.toInt() && c != el.current) {
                el.current = c
                Loop.task { dispatch(el, "onChange", UniSwiperChangeEvent(UniSwiperChangeEventDetail(c, "")), bubbles = false) }
            }
        }
        // A new web-view reports load on the next task without fetching its src.
        if (fresh && el is UniWebViewElement) Loop.task { dispatch(el, "onLoad", UniEvent("load"), bubbles = false) }
        setRef(new.props, el)
    }

    @Suppress("UNCHECKED_CAST")
    private fun setRef(props: Map<String, Any?>?, value: Any?) {
        when (val r = props?.get("ref")) {
            is Ref<*> -> (r as Ref<Any?>).value = value
            is Function1<*, *> -> invokeHandler(r, value)
        }
    }

    /** The children as (identity, vnode), fragments flattened in place. */
    fun flatten(children: Any?, prefix: String = "", out: MutableList<Pair<String, VNode>> = ArrayList()): List<Pair<String, VNode>> {
        if (children is List<*>) children.forEachIndexed { i, c ->
            if (c is VNode) {
                if (c.type === Fragment) flatten(c.children, "$prefix$i/", out)
                else out.add(prefix + (c.key?.let { "k$it" } ?: "i$i") to c)
            }
        }
        return out
    }

    /** The component instances of a tree, the root first. */
    fun instances(ins: ComponentInternalInstance, out: MutableList<ComponentInternalInstance> = ArrayList()): List<ComponentInternalInstance> {
        out.add(ins)
        fun walk(v: VNode) {
            val c = v.component
            if (c != null) instances(c, out) else flatten(v.children).forEach { walk(it.second) }
        }
        ins.subTree?.let { walk(it) }
        return out
    }

    fun dispatch(el: UniElement, name: String, event: UniEvent, bubbles: Boolean = true) {
        var e: UniElement? = el
        while (e != null) {
            val h = e.props[name]
            if (h != null) {
                invokeHandler(h, event)
                if (h is ModifiedHandler && "stop" in h.modifiers) return
            }
            if (!bubbles) return
            e = e.parent
        }
    }

    // Layout: a text line is 20 high, a numeric height or width style counts as given, swiper items
    // overlap, items of a row stand side by side, anything else stacks.

    private val px = HashMap<String, Regex>()

    private fun styleNum(el: UniElement, prop: String): Double? {
        val inline = el.props["style"] as? String
        if (inline != null) {
            // Only a plain px number counts, so other units in the inline style are ignored,
            // unlike real style handling.
            val re = px.getOrPut(prop) { Regex("(?:^|;)\\s*$prop\\s*:\\s*([0-9.]+)px") }
            re.find(inline)?.let { return it.groupValues[1].toDouble() }
        }
        val styles = el.owner?.type?.options?.styles ?: return null
        for (cls in el.classes) (styles[cls]?.get("")?.get(prop) as? Number)?.let { return it.toDouble() }
        return null
    }

    private fun isRow(el: UniElement) = "uni-row" in el.classes || (el.tagName == "scroll-view" && el.props["direction"] == "horizontal")

    private fun intrinsicWidth(el: UniElement): Double = styleNum(el, "width")
        ?: el.text?.let { it.trim().length * 14.0 }
        ?: el.children.map { intrinsicWidth(it) }.let { ws -> if (isRow(el)) ws.sum() else ws.maxOrNull() ?: 0.0 }

    fun layout(el: UniElement, top: Double, left: Double, width: Double): Double {
        val w = styleNum(el, "width") ?: width
        var content = el.text?.let { 20.0 * (it.count { c -> c == '\n' } + 1) } ?: 0.0
        when {
            el.tagName == "swiper" -> el.children.forEach { content = maxOf(content, layout(it, top, left, w)) }
            isRow(el) -> {
                var x = left
                el.children.forEach { val cw = intrinsicWidth(it); content = maxOf(content, layout(it, top, x, cw)); x += cw }
            }
            else -> {
                var y = top
                el.children.forEach { y += layout(it, y, left, w) }
                content = maxOf(content, y - top)
            }
        }
        val h = styleNum(el, "height") ?: content
        el.rect = DOMRect(num(left), num(top), num(h))
        return h
    }

    private fun num(d: Double): Number = if (d == Math.floor(d) && kotlin.math.abs(d) < Int.MAX_VALUE) d.toInt() else d
}
