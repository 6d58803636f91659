// Stand-in for the uni-app x host: its console launcher. Reads one command a line from stdin and
// prints the text screen after each. Settings (system properties): uniapp.hosts (host map, e.g.
// "api.shop.example=http://127.0.0.1:8080"), uniapp.storage (storage JSON file), uniapp.log (log file).
package hoststub

import java.io.File
import java.io.PrintStream
import java.util.concurrent.LinkedBlockingQueue

fun main(args: Array<String>) {
    System.getProperty("uniapp.log")?.let { f -> File(f).absoluteFile.parentFile?.mkdirs(); Host.logOut = PrintStream(File(f), "UTF-8") }
    Host.configure(System.getProperty("uniapp.hosts"), System.getProperty("uniapp.storage"))
    Host.launch(args.toList())
    val out = PrintStream(System.out, true, "UTF-8")
    out.print(Host.screen())
    val input = LinkedBlockingQueue<String>()
    Thread {
        System.`in`.bufferedReader(Charsets.UTF_8).forEachLine { input.put(it) }
        input.put("quit")
    }.apply { isDaemon = true }.start()
    while (true) {
        val line = Loop.runFor(-1, input) ?: continue
        if (line.trim() == "quit") break
        out.println("> $line")
        out.print(Host.command(line))
        if (Host.overlay.exited) break
    }
    out.flush()
    System.exit(0)
}
