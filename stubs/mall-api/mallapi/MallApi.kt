// Stand-in for the mall app's server API (https://api.shop.example/), which can't be had here; written from the app's callers.
package mallapi

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.UTF_8

/**
 * A small HTTP server answering the paths the mall app calls, from the data in [dataFile].
 * Every reply is HTTP 200 with a JSON body `{"code", "message", "data"}`.
 * Data is read once per instance; order status changes live in memory only.
 */
class MallApi(dataFile: String = "stubs/mall-api/mall-data.json") {

    private val db: JsonObject = JsonParser.parseString(File(dataFile).readText(UTF_8)).asJsonObject
    private val advertise: JsonObject = db.getAsJsonObject("advertise")
    private val categories: List<JsonObject> = db.getAsJsonArray("categories").map { it.asJsonObject }
    private val products: List<JsonObject> = db.getAsJsonArray("products").map { it.asJsonObject }
    private val members: List<JsonObject> = db.getAsJsonArray("members").map { it.asJsonObject }
    private val orders: List<JsonObject> = db.getAsJsonArray("orders").map { it.asJsonObject }

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private var server: HttpServer? = null

    /** Binds 127.0.0.1:[port] (0 = any free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        check(server == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // ---- plumbing ----

    /** What a handler answers: code, message and data of the JSON envelope. */
    private class Reply(val code: Int, val message: String, val data: JsonElement = JsonNull.INSTANCE)

    private fun ok(data: JsonElement = JsonNull.INSTANCE) = Reply(200, "操作成功", data)
    private fun fail(code: Int, message: String) = Reply(code, message)
    private val notFound get() = fail(404, "接口不存在")
    private val unauthorized get() = fail(401, "暂未登录或token已经过期")

    private fun handle(ex: HttpExchange) {
        val reply = try {
            synchronized(this) { route(ex) }
        } catch (e: Exception) {
            fail(500, "服务器内部错误: ${e.message}")
        }
        val body = JsonObject().apply {
            addProperty("code", reply.code)
            addProperty("message", reply.message)
            add("data", reply.data)
        }
        val bytes = gson.toJson(body).toByteArray(UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Parses `a=1&b=%E4%B8%AD` into a map; empty values are dropped (treated as absent). */
    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        if (text.isNullOrEmpty()) return
        for (pair in text.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            val key = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), UTF_8)
            val value = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), UTF_8)
            if (value.isNotEmpty()) into[key] = value else into.remove(key)
        }
    }

    private fun route(ex: HttpExchange): Reply {
        // Query-string parameters, then form-body parameters (body parsed as a form whatever the Content-Type says).
        val params = mutableMapOf<String, String>()
        parseForm(ex.requestURI.rawQuery, params)
        parseForm(ex.requestBody.readBytes().toString(UTF_8).trim(), params)
        val path = ex.requestURI.path.replace(Regex("/+"), "/").trimEnd('/')
        val auth = ex.requestHeaders.getFirst("Authorization")

        if (path.startsWith("/home/productCateList/")) {
            val parentId = num(path.removePrefix("/home/productCateList/")) ?: return notFound
            return ok(toArray(categories.filter { it.int("parentId") == parentId }.map { categoryJson(it) }))
        }
        return when (path) {
            "/home/content" -> homeContent(params["channelCode"])
            "/home/hot/StoreHot" -> ok(toArray(hotProducts()))
            "/home/recommend/list" -> recommendList(params)
            "/home/hotProductList" -> {
                val size = pos(params["pageSize"]) ?: 10
                ok(toArray(page(hotProducts(), pos(params["pageNum"]) ?: 1, size)))
            }
            "/product/search" -> productSearch(params)
            "/order/list", "/order/getOrderList" -> withMember(auth) { orderList(it, params) }
            "/order/cancelUserOrder" ->
                withMember(auth) { changeStatus(it, params, from = 0, to = 4, refuse = "当前订单状态不能取消") }
            "/order/confirmReceiveOrder" ->
                withMember(auth) { changeStatus(it, params, from = 2, to = 3, refuse = "当前订单状态不能确认收货") }
            else -> notFound
        }
    }

    // ---- helpers over the data ----

    private fun JsonObject.int(key: String): Int = get(key).asInt
    private fun JsonObject.dbl(key: String): Double = get(key).asDouble

    /** A number sent as text ("3", maybe "3.0"); null when absent or not a number. */
    private fun num(text: String?): Int? = text?.trim()?.toDoubleOrNull()?.toInt()
    private fun pos(text: String?): Int? = num(text)?.takeIf { it > 0 }

    private fun toArray(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    private fun <T> page(items: List<T>, pageNum: Int, pageSize: Int): List<T> {
        val from = (pageNum.toLong() - 1) * pageSize
        if (from >= items.size) return emptyList()
        return items.subList(from.toInt(), minOf(items.size.toLong(), from + pageSize).toInt())
    }

    private fun totalPage(count: Int, pageSize: Int) = maxOf(1, (count + pageSize - 1) / pageSize)

    private fun categoryJson(c: JsonObject) = JsonObject().apply {
        add("id", c.get("id")); add("parentId", c.get("parentId")); add("name", c.get("name"))
    }

    private fun hotProducts() = products.filter { it.get("hot")?.asBoolean == true }.sortedBy { it.int("id") }

    /** The category itself plus all categories below it. */
    private fun categoryTree(rootId: Int): Set<Int> {
        val ids = mutableSetOf(rootId)
        var grew = true
        while (grew) {
            grew = false
            for (c in categories) if (c.int("parentId") in ids && ids.add(c.int("id"))) grew = true
        }
        return ids
    }

    private fun productsUnder(categoryId: Int?): List<JsonObject> {
        if (categoryId == null || categoryId == 0) return products
        val ids = categoryTree(categoryId)
        return products.filter { it.int("productCategoryId") in ids }
    }

    private fun pageObject(listKey: String, items: List<JsonObject>, params: Map<String, String>, defaultSize: Int) =
        JsonObject().apply {
            val size = pos(params["pageSize"]) ?: defaultSize
            add(listKey, toArray(page(items, pos(params["pageNum"]) ?: 1, size)))
            addProperty("totalPage", totalPage(items.size, size))
        }

    // ---- endpoints ----

    private fun homeContent(channelCode: String?): Reply {
        fun ads(channel: String?, kind: String): JsonArray =
            channel?.let { advertise.getAsJsonObject(it)?.getAsJsonArray(kind) } ?: JsonArray()
        val hasAds = channelCode != null && (ads(channelCode, "big").size() + ads(channelCode, "small").size()) > 0
        val channel = if (hasAds) channelCode else "default"
        return ok(JsonObject().apply {
            add("advertiseBigList", ads(channel, "big").deepCopy())
            add("advertiseSmallList", ads(channel, "small").deepCopy())
        })
    }

    private fun recommendList(params: Map<String, String>): Reply {
        val items = productsUnder(num(params["productCategoryId"])).sortedBy { it.int("id") }
        val size = 4
        return ok(pageObject("rows", items, params - "pageSize", size))
    }

    private fun productSearch(params: Map<String, String>): Reply {
        val byId = productsUnder(num(params["productCategoryId"])).sortedBy { it.int("id") }
        val items = when (num(params["sort"])) {
            1 -> byId.sortedBy { it.dbl("price") }
            2 -> byId.sortedByDescending { it.dbl("price") }
            else -> byId
        }
        return ok(pageObject("list", items, params, 6))
    }

    private fun withMember(auth: String?, action: (member: JsonObject) -> Reply): Reply {
        val member = members.firstOrNull { auth != null && auth == "Bearer " + it.get("token").asString }
            ?: return unauthorized
        return action(member)
    }

    private fun orderList(member: JsonObject, params: Map<String, String>): Reply {
        val status = num(params["status"])
        val mine = orders.filter { it.int("memberId") == member.int("id") }
            .filter { status == null || status == -1 || status == 10 || it.int("status") == status }
            .sortedByDescending { it.int("id") }
        return ok(pageObject("list", mine, params, 10))
    }

    private fun changeStatus(member: JsonObject, params: Map<String, String>, from: Int, to: Int, refuse: String): Reply {
        val orderId = num(params["orderId"])
        val order = orders.firstOrNull { it.int("id") == orderId && it.int("memberId") == member.int("id") }
            ?: return fail(500, "订单不存在")
        if (order.int("status") != from) return fail(500, refuse)
        order.addProperty("status", to)
        return ok()
    }
}
