// Stand-in for the uni-app x host's UTS library (io.dcloud.uts): promises, await and timers on the
// host's one event loop, written from the mall app's callers.
package io.dcloud.uts

import hoststub.Loop
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine

class UTSPromise<T>(executor: (resolve: (T) -> Unit, reject: (Any?) -> Unit) -> Unit) {
    private var state = 0 // 0 pending, 1 fulfilled, 2 rejected
    private var result: Any? = null
    private val waiting = ArrayList<Pair<(Any?) -> Unit, (Any?) -> Unit>>()
    private var handled = false

    init {
        try {
            executor({ settle(1, it) }, { settle(2, it) })
        } catch (e: Throwable) {
            settle(2, e)
        }
    }

    private fun settle(s: Int, value: Any?) {
        if (state != 0) return
        if (s == 1 && value is UTSPromise<*>) {
            value.subscribe({ settle(1, it) }, { settle(2, it) })
            return
        }
        state = s
        result = value
        if (s == 2 && waiting.isEmpty()) Loop.microtask { if (waiting.isEmpty() && !handled) console.error("Uncaught (in promise)", value) }
        waiting.forEach { notify(it) }
        waiting.clear()
    }

    private fun notify(w: Pair<(Any?) -> Unit, (Any?) -> Unit>) {
        handled = true
        val v = result
        Loop.microtask { if (state == 1) w.first(v) else w.second(v) }
    }

    internal fun subscribe(onValue: (Any?) -> Unit, onError: (Any?) -> Unit) {
        val w = onValue to onError
        if (state == 0) waiting.add(w) else notify(w)
    }

    @Suppress("UNCHECKED_CAST")
    fun <R> then(onFulfilled: (T) -> R): UTSPromise<R> = UTSPromise { resolve, reject ->
        subscribe({ v -> try { resolve(onFulfilled(v as T)) } catch (e: Throwable) { reject(e) } }, reject)
    }

    fun then(onFulfilled: () -> Unit): UTSPromise<Unit> = then<Unit> { _: T -> onFulfilled() }

    @Suppress("UNCHECKED_CAST")
    fun `catch`(onRejected: (Any?) -> Unit): UTSPromise<Any?> = UTSPromise { resolve, reject ->
        subscribe({ resolve(it) }, { e -> try { resolve(onRejected(e)) } catch (x: Throwable) { reject(x) } })
    }

    companion object {
        fun <T> all(promises: List<UTSPromise<T>>): UTSPromise<UTSArray<T>> = UTSPromise { resolve, reject ->
            val out = ArrayList<Any?>(promises.map { null })
            var left = promises.size
            @Suppress("UNCHECKED_CAST")
            if (left == 0) resolve(UTSArray())
            promises.forEachIndexed { i, p ->
                p.subscribe({ v ->
                    out[i] = v
                    if (--left == 0) @Suppress("UNCHECKED_CAST") resolve(UTSArray(out as List<T>))
                }, reject)
            }
        }
    }
}

@Suppress("UNCHECKED_CAST")
suspend fun <T> await(promise: UTSPromise<T>): T = suspendCoroutine { c ->
    promise.subscribe({ c.resume(it as T) }, { e -> c.resumeWithException(e as? Throwable ?: UTSError(jsString(e))) })
}

fun <T> wrapUTSPromise(block: suspend () -> T): UTSPromise<T> = UTSPromise { resolve, reject ->
    block.startCoroutine(Continuation(EmptyCoroutineContext) { r -> r.fold(resolve, reject) })
}

fun setTimeout(handler: () -> Unit, timeout: Number = 0): Number = Loop.timer(handler, timeout.toLong(), false)
fun setInterval(handler: () -> Unit, timeout: Number = 0): Number = Loop.timer(handler, timeout.toLong(), true)
fun clearTimeout(id: Number?) { if (id != null) Loop.clear(id.toInt()) }
fun clearInterval(id: Number?) = clearTimeout(id)
