// Stand-in for the uni-app x host's UTS library (io.dcloud.uts): JS number, string and URI
// operations, Date, Math and console, written from the mall app's callers.
package io.dcloud.uts

import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLDecoder
import java.net.URLEncoder

private fun Number.integral() = this is Int || this is Long || this is Short || this is Byte

internal fun normalize(l: Long): Number = if (l in Int.MIN_VALUE..Int.MAX_VALUE) l.toInt() else l

private fun op(a: Number, b: Number, l: (Long, Long) -> Long, d: (Double, Double) -> Double): Number =
    if (a.integral() && b.integral()) normalize(l(a.toLong(), b.toLong())) else d(a.toDouble(), b.toDouble())

operator fun Number.plus(other: Number): Number = op(this, other, Long::plus, Double::plus)
operator fun Number.minus(other: Number): Number = op(this, other, Long::minus, Double::minus)
operator fun Number.inc(): Number = this + 1
operator fun Number.compareTo(other: Number): Int =
    if (integral() && other.integral()) toLong().compareTo(other.toLong()) else toDouble().compareTo(other.toDouble())

fun numberEquals(a: Any?, b: Any?): Boolean =
    if (a is Number && b is Number) a.compareTo(b) == 0 else a == b

/** JS display of a number: 5 not 5.0. */
fun jsNumber(n: Number): String {
    if (n.integral()) return n.toString()
    val d = n.toDouble()
    if (d.isNaN()) return "NaN"
    if (d.isInfinite()) return if (d > 0) "Infinity" else "-Infinity"
    // Whole values of 1e21 and above fall through to Kotlin's form, such as 1.0E21, where JS
    // prints 1e+21.
    if (d == kotlin.math.floor(d) && kotlin.math.abs(d) < 1e21) return BigDecimal(d).toPlainString()
    return d.toString()
}

fun Number.toFixed(digits: Number): String = BigDecimal(toDouble()).setScale(digits.toInt(), RoundingMode.HALF_UP).toPlainString()

/**
 * A non-integral number ignores the radix here and prints in base 10, unlike JS Number toString,
 * which also writes the fraction in the given radix.
 */
fun Any?.toString(radix: Number): String =
    if (this is Number && integral() && radix.toInt() != 10) java.lang.Long.toString(toLong(), radix.toInt()) else jsString(this)

fun String.split(separator: String): UTSArray<String> {
    val out = UTSArray<String>()
    if (separator.isEmpty()) { forEach { out.add(it.toString().intern()) }; return out }
    var from = 0
    while (true) {
        val i = indexOf(separator, from)
        if (i < 0) { out.add(substring(from).intern()); return out }
        out.add(substring(from, i).intern())
        from = i + separator.length
    }
}

fun String.includes(searchString: String): Boolean = contains(searchString)

fun encodeURIComponent(s: String): String? = URLEncoder.encode(s, Charsets.UTF_8)
    .replace("+", "%20").replace("%21", "!").replace("%27", "'")
    .replace("%28", "(").replace("%29", ")").replace("%7E", "~")

fun decodeURIComponent(s: String): String? = try {
    URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)
} catch (e: IllegalArgumentException) {
    null
}

class Date {
    companion object {
        fun now(): Number = hoststub.Loop.now()
    }
}

object Math {
    fun abs(x: Number): Number = if (x < 0) 0 - x else x
    /**
     * With no arguments, reduce throws here, unlike JS Math.max, which returns -Infinity.
     */
    fun max(vararg values: Number): Number = values.reduce { a, b -> if (b > a) b else a }
}

@Suppress("ClassName")
object console {
    fun log(vararg args: Any?) = hoststub.Host.log("log", args)
    fun error(vararg args: Any?) = hoststub.Host.log("error", args)
}
