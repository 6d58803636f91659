// Stand-in for the uni-app x host: its one event loop. All app code runs on one thread: tasks,
// timers, promise callbacks, nextTick and network replies posted back from worker threads.
// Real time in the console; in tests a virtual clock that advance(ms) moves from timer to timer.
package hoststub

import java.util.PriorityQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object Loop {
    @Volatile var virtual = false
    private var clock = 0L
    private var seq = 0L
    private var nextId = 1

    private class Timer(val id: Int, var due: Long, val every: Long?, val fn: () -> Unit, var seq: Long)

    private val timers = PriorityQueue<Timer>(compareBy<Timer>({ it.due }, { it.seq }))
    private val byId = HashMap<Int, Timer>()
    private val tasks = ArrayDeque<() -> Unit>()
    private val micro = ArrayDeque<() -> Unit>()
    private val ticks = ArrayList<() -> Unit>()
    private val posted = LinkedBlockingQueue<() -> Unit>()
    val inflight = AtomicInteger()

    fun now(): Long = if (virtual) clock else System.currentTimeMillis()

    fun useVirtualClock(start: Long) { virtual = true; clock = start }

    fun timer(fn: () -> Unit, ms: Long, repeat: Boolean): Int {
        val d = maxOf(0L, ms)
        val t = Timer(nextId++, now() + d, if (repeat) maxOf(d, 1L) else null, fn, seq++)
        timers.add(t)
        byId[t.id] = t
        return t.id
    }

    fun clear(id: Int) { byId.remove(id)?.let { timers.remove(it) } }
    fun task(fn: () -> Unit) { tasks.add(fn) }
    fun microtask(fn: () -> Unit) { micro.add(fn) }
    fun nextTick(fn: () -> Unit) { ticks.add(fn) }

    /** Thread-safe: how worker threads hand results back to the loop. */
    fun post(fn: () -> Unit) { posted.put(fn) }

    /** Runs one task, then its microtasks, the re-render and the nextTick callbacks. */
    fun run(fn: () -> Unit) {
        guard(fn)
        while (true) {
            while (micro.isNotEmpty()) guard(micro.removeFirst())
            Host.flush()
            if (ticks.isEmpty()) break
            micro.addAll(ticks)
            ticks.clear()
        }
    }

    private fun guard(fn: () -> Unit) {
        try { fn() } catch (e: Throwable) { Host.log("error", arrayOf("uncaught:", e.toString())); if (System.getProperty("uniapp.trace") != null) e.printStackTrace() }
    }

    private fun untilNextTimer(): Long = timers.peek()?.let { maxOf(0L, it.due - now()) } ?: Long.MAX_VALUE

    /** Runs one unit of ready work; false when nothing is ready now. */
    fun step(): Boolean {
        tasks.removeFirstOrNull()?.let { run(it); return true }
        posted.poll()?.let { run(it); return true }
        val t = timers.peek()
        if (t != null && t.due <= now()) { fire(t); return true }
        return false
    }

    private fun fire(t: Timer) {
        timers.poll()
        if (t.every != null) { t.due += t.every; t.seq = seq++; timers.add(t) } else byId.remove(t.id)
        run(t.fn)
    }

    /** Runs everything ready now and waits for the requests in flight. */
    fun settle() {
        while (true) {
            if (step()) continue
            if (inflight.get() <= 0) return
            val wait = if (virtual) 30_000L else minOf(untilNextTimer(), 20L)
            val p = posted.poll(wait, TimeUnit.MILLISECONDS)
            if (p != null) run(p) else if (virtual) return
        }
    }

    /** Virtual clock: moves time by ms, firing each timer at its own time. */
    fun advance(ms: Long) {
        val target = clock + ms
        settle()
        while (true) {
            val t = timers.peek() ?: break
            if (t.due > target) break
            clock = maxOf(clock, t.due)
            fire(t)
            settle()
        }
        clock = target
        settle()
    }

    /** Real clock: keeps the loop going for ms, or until more input comes when ms < 0. */
    fun runFor(ms: Long, input: LinkedBlockingQueue<String>? = null): String? {
        val until = if (ms < 0) Long.MAX_VALUE else now() + ms
        while (now() < until) {
            if (step()) continue
            val line = input?.poll(minOf(untilNextTimer(), until - now(), 20L), TimeUnit.MILLISECONDS)
            if (line != null) return line
            if (input == null) posted.poll(minOf(untilNextTimer(), until - now(), 20L), TimeUnit.MILLISECONDS)?.let { run(it) }
        }
        settle()
        return null
    }
}
