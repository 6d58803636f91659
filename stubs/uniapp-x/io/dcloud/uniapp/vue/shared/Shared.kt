// Stand-in for the uni-app x host's Vue shared helpers (io.dcloud.uniapp.vue.shared), written from
// the mall app's callers: display text, class and style normalisation, JS truthiness.
package io.dcloud.uniapp.vue.shared

import io.dcloud.uts.Map
import io.dcloud.uts.jsNumber

fun _tD(value: Any?): String = when (value) {
    null -> ""
    is Number -> jsNumber(value)
    else -> value.toString()
}

fun _nC(value: Any?): String = when (value) {
    null -> ""
    is String -> value
    is Iterable<*> -> value.map { _nC(it) }.filter { it.isNotEmpty() }.joinToString(" ")
    is Map<*, *> -> value.entries.filter { isTrue(it.second) }.joinToString(" ") { it.first.toString() }
    else -> value.toString()
}

fun _nS(value: Any?): String = when (value) {
    null -> ""
    is String -> value
    is Map<*, *> -> value.entries.joinToString("; ") { (k, v) ->
        k.toString().replace(Regex("[A-Z]")) { "-" + it.value.lowercase() } + ": " + _tD(v)
    }
    else -> value.toString()
}

fun isTrue(value: Any?): Boolean = when (value) {
    null -> false
    is Boolean -> value
    is Number -> value.toDouble().let { it != 0.0 && !it.isNaN() }
    is String -> value.isNotEmpty()
    else -> true
}
