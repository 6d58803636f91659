// Stand-in for the uni-app x host's UTS library (io.dcloud.uts): the JS-like objects, arrays, maps
// and JSON that the mall app's compiled Kotlin calls, written from those callers.
package io.dcloud.uts

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KProperty

annotation class JsonNotNull

open class UTSError(message: String? = null) : Exception(message)

/** The Kotlin fields of a subclass, read and written by key as a JS object's properties. */
internal object Fields {
    private val cache = ConcurrentHashMap<Class<*>, LinkedHashMap<String, Field>>()
    fun of(obj: Any, stop: Class<*>): LinkedHashMap<String, Field> = cache.getOrPut(obj.javaClass) {
        val chain = ArrayList<Class<*>>()
        var c: Class<*>? = obj.javaClass
        while (c != null && c != stop && c != Any::class.java) { chain.add(0, c); c = c.superclass }
        val out = LinkedHashMap<String, Field>()
        for (k in chain) for (f in k.declaredFields) {
            if (Modifier.isStatic(f.modifiers) || f.isSynthetic || f.name.contains('$')) continue
            f.isAccessible = true
            out[f.name] = f
        }
        out
    }
}

open class UTSObject {
    open operator fun get(key: String): Any? = Fields.of(this, UTSObject::class.java)[key]?.get(this)
    override fun toString(): String = JSON.stringify(this)
}

open class UTSJSONObject() {
    private val extra = LinkedHashMap<String, Any?>()
    private fun fields() = Fields.of(this, UTSJSONObject::class.java)
    open operator fun get(key: String): Any? {
        val f = fields()[key]
        return if (f != null) f.get(this) else extra[key]
    }
    open operator fun set(key: String, value: Any?) {
        val f = fields()[key]
        if (f != null) f.set(this, value) else extra[key] = value
    }
    fun keyList(): List<String> = fields().keys.toList() + extra.keys
    override fun toString(): String = JSON.stringify(this)
    companion object {
        fun keys(obj: UTSJSONObject): UTSArray<String> = UTSArray(obj.keyList())
    }
}

open class UTSArray<T>() : ArrayList<T>() {
    constructor(items: Collection<T>) : this() { addAll(items) }
    val length: Number get() = size
    @Suppress("UNCHECKED_CAST")
    operator fun get(index: Number): T = (if (index.toInt() in 0 until size) super.get(index.toInt()) else null) as T
    fun push(vararg items: T): Number { addAll(items); return size }
    fun unshift(vararg items: T): Number { addAll(0, items.toList()); return size }
    fun concat(other: List<T>): UTSArray<T> = UTSArray<T>(this).also { it.addAll(other) }
    fun <R> map(fn: (T) -> R): UTSArray<R> = UTSArray(toList().map(fn))
    fun forEach(fn: (T) -> Unit) { toList().forEach(fn) }
    fun join(separator: String = ","): String = joinToString(separator) { if (it == null) "" else jsString(it) }
    companion object {
        fun isArray(value: Any?): Boolean = value is List<*>
    }
}

/** A JS Map; covariant in its values, so style and option tables of either value type fit. */
open class Map<K, out V>() {
    private val inner = LinkedHashMap<K, @UnsafeVariance V>()
    val size: Number get() = inner.size
    val entries: List<Pair<K, V>> get() = inner.entries.map { it.key to it.value }
    operator fun get(key: K): V? = inner[key]
    operator fun set(key: K, value: @UnsafeVariance V) { inner[key] = value }
    fun has(key: K): Boolean = inner.containsKey(key)
    fun forEach(callback: (V) -> Unit) { inner.values.toList().forEach(callback) }
    fun forEach(callback: (V, K) -> Unit) { inner.entries.toList().forEach { callback(it.value, it.key) } }
    @Suppress("UNCHECKED_CAST")
    operator fun <R> getValue(thisRef: Any?, property: KProperty<*>): R = inner[property.name as K] as R
    @Suppress("UNCHECKED_CAST")
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) { inner[property.name as K] = value as V }
    override fun toString(): String = JSON.stringify(this)
}

fun <T> _uA(vararg items: T): UTSArray<T> = UTSArray(items.toList())
fun <K, V> _uM(vararg pairs: Pair<K, V>): Map<K, V> = Map<K, V>().also { m -> pairs.forEach { m[it.first] = it.second } }
fun _uO(vararg pairs: Pair<String, Any?>): UTSJSONObject = UTSJSONObject().also { o -> pairs.forEach { o[it.first] = it.second } }

fun resolveUTSValueIterator(value: Any?): Iterable<Any?> = when (value) {
    is Iterable<*> -> value
    is Map<*, *> -> value.entries.map { it.second }
    else -> emptyList()
}

object UTSAndroid {
    fun `typeof`(value: Any?): String = when (value) {
        null -> "object"
        is String -> "string"
        is Number -> "number"
        is Boolean -> "boolean"
        is Function<*> -> "function"
        else -> "object"
    }
}

internal fun jsString(value: Any?): String = when (value) {
    null -> "null"
    is Number -> jsNumber(value)
    is String -> value
    else -> value.toString()
}

object JSON {
    fun stringify(value: Any?): String = StringBuilder().also { write(it, value) }.toString()

    private fun write(sb: StringBuilder, v: Any?) {
        when (v) {
            null -> sb.append("null")
            is String -> quote(sb, v)
            is Boolean -> sb.append(v)
            is Number -> sb.append(if (v.toDouble().isFinite()) jsNumber(v) else "null")
            is UTSJSONObject -> obj(sb, v.keyList().map { it to v[it] })
            is Map<*, *> -> obj(sb, v.entries.map { it.first.toString() to it.second })
            is Iterable<*> -> { sb.append('['); v.forEachIndexed { i, x -> if (i > 0) sb.append(','); write(sb, x) }; sb.append(']') }
            is Array<*> -> write(sb, v.toList())
            else -> obj(sb, Fields.of(v, if (v is UTSObject) UTSObject::class.java else Any::class.java).map { it.key to it.value.get(v) })
        }
    }

    private fun obj(sb: StringBuilder, entries: List<Pair<String, Any?>>) {
        sb.append('{')
        var first = true
        for ((k, x) in entries) {
            if (x is Function<*>) continue
            if (!first) sb.append(',')
            first = false
            quote(sb, k); sb.append(':'); write(sb, x)
        }
        sb.append('}')
    }

    private fun quote(sb: StringBuilder, s: String) {
        sb.append('"')
        for (ch in s) when {
            ch == '"' -> sb.append("\\\"")
            ch == '\\' -> sb.append("\\\\")
            ch == '\n' -> sb.append("\\n")
            ch == '\r' -> sb.append("\\r")
            ch == '\t' -> sb.append("\\t")
            ch < ' ' -> sb.append(String.format("\\u%04x", ch.code))
            else -> sb.append(ch)
        }
        sb.append('"')
    }

    /** Gives null for text that is not JSON. */
    fun parse(text: String): Any? = try {
        Parser(text).run { val v = value(); skip(); if (pos != s.length) null else v }
    } catch (e: IllegalArgumentException) {
        null
    }

    private class Parser(val s: String) {
        var pos = 0
        fun skip() { while (pos < s.length && s[pos].isWhitespace()) pos++ }
        fun fail(): Nothing = throw IllegalArgumentException("bad JSON at $pos")
        fun value(): Any? {
            skip()
            if (pos >= s.length) fail()
            return when (s[pos]) {
                '{' -> obj()
                '[' -> arr()
                '"' -> string()
                't' -> word("true", true)
                'f' -> word("false", false)
                'n' -> word("null", null)
                else -> number()
            }
        }
        fun obj(): UTSJSONObject {
            pos++
            val o = UTSJSONObject()
            skip()
            if (s.getOrNull(pos) == '}') { pos++; return o }
            while (true) {
                skip()
                if (s.getOrNull(pos) != '"') fail()
                val k = string()
                skip()
                if (s.getOrNull(pos) != ':') fail()
                pos++
                o[k] = value()
                skip()
                when (s.getOrNull(pos)) { ',' -> pos++; '}' -> { pos++; return o }; else -> fail() }
            }
        }
        fun arr(): UTSArray<Any?> {
            pos++
            val a = UTSArray<Any?>()
            skip()
            if (s.getOrNull(pos) == ']') { pos++; return a }
            while (true) {
                a.add(value())
                skip()
                when (s.getOrNull(pos)) { ',' -> pos++; ']' -> { pos++; return a }; else -> fail() }
            }
        }
        fun word(w: String, v: Any?): Any? { if (!s.startsWith(w, pos)) fail(); pos += w.length; return v }
        fun string(): String {
            pos++
            val sb = StringBuilder()
            while (true) {
                if (pos >= s.length) fail()
                // A raw control character such as a newline is taken into the string unchanged,
                // whereas JSON requires it to be escaped and JS JSON.parse throws on it.
                val ch = s[pos++]
                when (ch) {
                    '"' -> return sb.toString().intern()
                    '\\' -> {
                        val e = s.getOrNull(pos++) ?: fail()
                        when (e) {
                            'n' -> sb.append('\n'); 't' -> sb.append('\t'); 'r' -> sb.append('\r')
                            'b' -> sb.append('\b'); 'f' -> sb.append('\u000c')
                            'u' -> { if (pos + 4 > s.length) fail(); sb.append(s.substring(pos, pos + 4).toInt(16).toChar()); pos += 4 }
                            '"', '\\', '/' -> sb.append(e)
                            else -> fail()
                        }
                    }
                    else -> sb.append(ch)
                }
            }
        }
        fun number(): Number {
            val start = pos
            // The scan takes any run of digits, signs, dots and exponent letters, so text such as
            // "+1", "01" or ".5" parses to a number here, though JSON grammar forbids it and JS
            // JSON.parse throws.
            while (pos < s.length && (s[pos].isDigit() || s[pos] in "+-.eE")) pos++
            val t = s.substring(start, pos)
            if (t.isEmpty()) fail()
            if (t.none { it in ".eE" }) t.toLongOrNull()?.let { return normalize(it) }
            return t.toDoubleOrNull() ?: fail()
        }
    }
}
