// Stand-in for the uni-app x host's Vue runtime (io.dcloud.uniapp.vue), written from the mall
// app's callers: refs and reactive objects whose writes re-render the pages at the end of the task,
// component instances with props, emits, expose and lifecycle hooks, and the render helpers.
package io.dcloud.uniapp.vue

import hoststub.Host
import hoststub.Loop
import hoststub.invokeHandler
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.numberEquals

private fun changed(old: Any?, new: Any?): Boolean =
    if (old is Number && new is Number) !numberEquals(old, new) else if (old is String || old is Boolean) old != new else old !== new

open class Ref<T>(private var current: T) {
    open var value: T
        get() = current
        set(v) {
            val old = current
            current = v
            // Unlike Vue, which reruns only the effects that read this ref, any changed write here
            // just calls Host.changed(), with no dependency tracking at all.
            if (changed(old, v)) Host.changed()
        }
}

/**
 * The getter runs again on every read with no caching, and writes are silently dropped, whereas
 * Vue's computed caches its value until a dependency changes and warns in development when a
 * getter-only computed is written.
 */
class ComputedRef<T>(private val getter: () -> T) : Ref<T?>(null) {
    @Suppress("UNCHECKED_CAST")
    override var value: T?
        get() = getter()
        set(v) {}
}

fun <T> ref(value: T): Ref<T> = Ref(value)
@Suppress("UNCHECKED_CAST")
fun <T> computed(getter: () -> T): Ref<T> = ComputedRef(getter) as Ref<T>
fun <T> unref(ref: Ref<T>): T = ref.value
@Suppress("UNCHECKED_CAST")
fun <T> unref(value: T): T = if (value is Ref<*>) value.value as T else value

fun setRefValue(target: Map<String, Any?>, key: String, value: Any?) {
    val r = target[key]
    if (r is Ref<*>) @Suppress("UNCHECKED_CAST") (r as Ref<Any?>).value = value else target[key] = value
}

abstract class UTSReactiveObject {
    abstract fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject
    /** False while a reactive proxy is still being built (its raw object not yet set) or readonly. */
    open fun __v_canSet(key: String): Boolean {
        val proxy = this as? IUTSReactive<*> ?: return true
        return proxy.__v_raw != null && !proxy.__v_isReadonly
    }
}

interface IUTSReactive<T> {
    var __v_raw: T
    var __v_isReadonly: Boolean
    var __v_isShallow: Boolean
    var __v_skip: Boolean
    fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): IUTSReactive<T>
}

@Suppress("UNCHECKED_CAST")
fun <T : UTSReactiveObject> reactive(target: T): T = target.__v_create(false, false, false) as T

@Suppress("UNUSED_PARAMETER")
fun <T> _tRG(target: Any, key: String, value: T, isReadonly: Boolean, isShallow: Boolean): T = value

@Suppress("UNUSED_PARAMETER")
fun _tRS(target: Any, key: String, oldValue: Any?, newValue: Any?) { if (changed(oldValue, newValue)) Host.changed() }

fun nextTick(fn: (() -> Unit)? = null): UTSPromise<Unit> = UTSPromise { resolve, _ ->
    Loop.nextTick { fn?.invoke(); resolve(Unit) }
}

class VueComponentOptions(
    val type: String = "component",
    val name: String = "",
    val inheritAttrs: Boolean = true,
    val inject: Map<String, Map<String, Any?>>? = null,
    val props: Map<String, Map<String, Any?>>? = null,
    val propsNeedCastKeys: UTSArray<String>? = null,
    val emits: Map<String, Any?>? = null,
    val components: Map<String, CreateVueComponent>? = null,
    val styles: Map<String, Map<String, Map<String, Any?>>>? = null,
    /** (VueComponent?) -> Any? or (VueComponent?, SetupContext) -> Any?: both forms occur. */
    val setup: Any? = null,
)

open class CreateVueComponent(
    val clazz: Class<*>,
    private val optionsFn: () -> VueComponentOptions,
    val factory: (ComponentInternalInstance, String?) -> VueComponent,
) {
    val options: VueComponentOptions by lazy { optionsFn() }
}

class CreateVueAppComponent(
    clazz: Class<*>,
    optionsFn: () -> VueComponentOptions,
    appFactory: (ComponentInternalInstance) -> VueComponent,
) : CreateVueComponent(clazz, optionsFn, { ins, _ -> appFactory(ins) })

/**
 * Carries only expose, whereas Vue's setup context also provides attrs, slots and emit.
 */
class SetupContext(val expose: (Map<String, Any?>) -> Unit)

class ComponentInternalInstance(val type: CreateVueComponent, val parent: ComponentInternalInstance?) {
    lateinit var proxy: VueComponent
    val renderCache = UTSArray<Any?>()
    val props = Map<String, Any?>()
    val exposed = Map<String, Any?>()
    var vnodeProps: Map<String, Any?> = Map()
    val hooks = HashMap<String, MutableList<Any>>()
    var render: (() -> Any?)? = null
    var subTree: VNode? = null
    var isMounted = false

    fun emit(event: String, vararg args: Any?) {
        // Only the first letter is raised, so "my-event" looks up "onMy-event" and no "Once"
        // handler is ever tried, whereas Vue's emit also tries the camelized key "onMyEvent" and
        // the "Once" variant of the handler key.
        val handler = vnodeProps["on" + event.replaceFirstChar { it.uppercaseChar() }] ?: return
        invokeHandler(handler, *args)
    }

    fun addHook(name: String, fn: Any) { hooks.getOrPut(name) { ArrayList() }.add(fn) }
}

open class VueComponent(val `$ins`: ComponentInternalInstance) {
    val `$props`: Map<String, Any?> get() = `$ins`.props
    val `$exposed`: Map<String, Any?> get() = `$ins`.exposed
    fun `$callMethod`(name: String, vararg args: Any?): Any? = invokeHandler(unref(`$exposed`[name]), *args)
}

@get:JvmName("readCurrentInstance")
@set:JvmName("writeCurrentInstance")
var currentInstance: ComponentInternalInstance? = null
fun getCurrentInstance(): ComponentInternalInstance? = currentInstance

fun onMounted(hook: () -> Unit, target: ComponentInternalInstance? = currentInstance) { target?.addHook("mounted", hook) }

class VueApp(private val root: CreateVueAppComponent) {
    fun mount(app: io.dcloud.uniapp.runtime.UniNativeApp, uniApp: io.dcloud.uniapp.framework.UniAppImpl) = Host.mountApp(root, app, uniApp)
}

fun createSSRApp(root: CreateVueAppComponent): VueApp = VueApp(root)

// Render tree

object Fragment

class VNode(val type: Any, val props: Map<String, Any?>?, val children: Any?) {
    var el: io.dcloud.uniapp.runtime.UniElement? = null
    var component: ComponentInternalInstance? = null
    val key: Any? get() = props?.get("key")
}

internal const val COMMENT = "#comment"

@Suppress("UNUSED_PARAMETER")
fun _cE(type: Any, props: Map<String, Any?>? = null, children: Any? = null, patchFlag: Number = 0, dynamicProps: UTSArray<String>? = null): VNode =
    VNode(type, props, children)

@Suppress("UNUSED_PARAMETER")
fun _cV(type: Any, props: Map<String, Any?>? = null, children: Any? = null, patchFlag: Number = 0, dynamicProps: UTSArray<String>? = null): VNode =
    VNode(type, props, children)

@Suppress("UNUSED_PARAMETER")
fun _cC(text: String, asBlock: Boolean = false): VNode = VNode(COMMENT, null, text)

object RenderHelpers {
    fun <T> renderList(source: UTSArray<T>, renderItem: (T, Number, Number, Any?) -> Any): UTSArray<Any> =
        UTSArray(source.toList().mapIndexed { i, item -> renderItem(item, i, i, null) })
}

/** A handler with event modifiers; "stop" ends bubbling. */
class ModifiedHandler(val fn: Any, val modifiers: List<String>)

fun withModifiers(fn: Any, modifiers: UTSArray<String>): Any = ModifiedHandler(fn, modifiers.toList())

@Suppress("UNCHECKED_CAST")
fun <T> _nCS(vararg sheets: UTSArray<*>): T {
    val out = LinkedHashMap<String, LinkedHashMap<String, Any?>>()
    for (sheet in sheets) for (m in sheet) for ((cls, sel) in (m as Map<String, Any?>).entries) {
        val target = out.getOrPut(cls) { LinkedHashMap() }
        for ((k, v) in (sel as Map<String, Any?>).entries) if (!target.containsKey(k)) target[k] = v
    }
    return Map<String, Map<String, Any?>>().also { r -> out.forEach { (k, v) -> r[k] = Map<String, Any?>().also { m -> v.forEach { (a, b) -> m[a] = b } } } } as T
}

fun _pS(style: Map<String, Any>): Map<String, Map<String, Any>> = Map<String, Map<String, Any>>().also { it[""] = style }

fun _nP(props: Map<String, Map<String, Any?>>): Map<String, Map<String, Any?>> = props
