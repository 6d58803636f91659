package uni.UNI7BC1C05

import hoststub.Host
import hoststub.Loop
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.wrapUTSPromise
import mallapi.MallApi
import java.io.File

/**
 * Starts the app through main(app) as the launcher does, on a virtual clock, against the mall API
 * stand-in on a free port. One start per JVM: each test class runs in its own.
 */
object TestApp {
    /** Storage holding the privacy consent, as a user's second start has it. */
    const val CONSENTED = """{"privacy_agreed":"true"}"""

    fun start(vararg args: String, storage: String = "{}"): String {
        val port = MallApi().start(0)
        // Timers run on a virtual clock, so "wait" commands move time forward without sleeping.
        Loop.useVirtualClock(System.currentTimeMillis())
        // Storage comes from a fresh temp file, so no start sees state stored by another.
        val file = File.createTempFile("storage", ".json").apply { deleteOnExit(); writeText(storage) }
        Host.configure("api.shop.example=http://127.0.0.1:$port", file.path)
        Host.launch(args.toList())
        return Host.screen()
    }

    /** Runs console commands; gives the last screen. */
    fun run(vararg commands: String): String = commands.fold(Host.screen()) { _, c -> Host.command(c) }

    /** A first start through the consent dialog to the home page with its data loaded. */
    fun startAtHome(): String {
        start()
        // The first 2000 ms is for the consent dialog; the second covers the 1000 ms home delay
        // and the loading of the home data.
        return run("wait 2000", "tap 同意", "wait 2000")
    }

    /** Runs app code on the loop as a task would, and lets it finish. */
    fun call(block: suspend () -> Unit) {
        Loop.run { wrapUTSPromise(block) }
        Loop.settle()
    }

    fun login(token: String = "token-member-1", nickname: String = "小明") = run(
        """message {"method":"setMallH5LoginInfo","data":{"hasLogin":true,"token":"$token","tokenHead":"Bearer ","userInfo":{"nickname":"$nickname"}}}""")

    /**
     * This counts how often text appears. For example, "a x a" split on "a" gives 3 parts, so the
     * count is 2.
     */
    fun count(screen: String, text: String) = screen.split(text).size - 1

    /** A storage file's text holding these values, stored as the app stores them. */
    fun storage(vararg values: Pair<String, Any?>): String =
        JSON.stringify(UTSJSONObject().also { o -> values.forEach { o[it.first] = JSON.stringify(it.second) } })
}
