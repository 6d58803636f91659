// The README's start: runs the mall API stand-in on 127.0.0.1 and the app on the uni-app x host
// stand-in, with the host map pointing api.shop.example at the stand-in. Settings (system
// properties): mallapi.port (0 = a free port), uniapp.storage, uniapp.log.
package mallapi

fun main(args: Array<String>) {
    val port = MallApi().start(System.getProperty("mallapi.port")?.toInt() ?: 0)
    System.setProperty("uniapp.hosts", "api.shop.example=http://127.0.0.1:$port")
    if (System.getProperty("uniapp.storage") == null) System.setProperty("uniapp.storage", "target/storage.json")
    if (System.getProperty("uniapp.log") == null) System.setProperty("uniapp.log", "target/app.log")
    hoststub.main(args)
}
