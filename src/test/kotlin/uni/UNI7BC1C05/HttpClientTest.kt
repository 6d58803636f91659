/*
 * Runs request.get and request.post first against the app's test host and then against a local
 * HttpServer, checking how replies and failures become Response values and toasts. One app is
 * started for the whole class in start.
 */
package uni.UNI7BC1C05

import com.sun.net.httpserver.HttpServer
import hoststub.Host
import hoststub.Loop
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uO
import io.dcloud.uts.await
import java.net.InetSocketAddress
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder
import uni.UNI7BC1C05.TestApp.count
import uni.UNI7BC1C05.TestApp.run

class HttpClientTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun start() {
            TestApp.start()
        }
    }

    /**
     * reply is set inside the block given to TestApp.call and read with !!, so the helper relies
     * on call returning only after the block has run.
     */
    private fun get(url: String, params: Any? = UTSJSONObject()): Response<Any> {
        var reply: Response<Any>? = null
        TestApp.call { reply = await(request.get<Any>(url, params)) }
        return reply!!
    }

    private fun post(url: String, data: Any?): Response<Any> {
        var reply: Response<Any>? = null
        TestApp.call { reply = await(request.post<Any>(url, data)) }
        return reply!!
    }

    @Test
    fun `GET sends its params in the query, POST its data as a form with the stored token`() {
        val search = get("product/search", _uO("pageNum" to 2, "pageSize" to 4, "productCategoryId" to 1, "sort" to null))
        assertEquals(200, search.code)
        assertEquals(2, ((search.data as UTSJSONObject)["list"] as UTSArray<*>).size)
        assertEquals(2, (search.data as UTSJSONObject)["totalPage"])
        // With a stored token, the order list filtered by status 2 returns only status-2 orders.
        Loop.run { setLoginInfo(_uO("hasLogin" to true, "token" to "token-member-1", "tokenHead" to "Bearer ")) }
        val orders = post("order/getOrderList", _uO("status" to 2, "pageNum" to 1, "pageSize" to 10))
        val list = (orders.data as UTSJSONObject)["list"] as UTSArray<*>
        assertEquals(listOf(2, 2), list.map { (it as UTSJSONObject)["status"] })
    }

    @Test
    fun `a reply with code 400 or more becomes a toast of its message and code 0`() {
        // With hasLogin false and no token, the refusal comes back as code 0, with the server's
        // message also shown as a toast.
        Loop.run { setLoginInfo(_uO("hasLogin" to false)) }
        val refused = post("order/getOrderList", _uO("pageNum" to 1))
        assertEquals(0, refused.code)
        assertEquals("暂未登录或token已经过期", refused.message)
        assertTrue(run("screen").contains("toast: 暂未登录或token已经过期"))
    }

    @Test
    fun `a reply without a message, with an empty one, or no server become toasts and code 0`() {
        // Port 0 lets the system pick a free port. The handler answers by path, and any path other
        // than /bare and /page, such as /empty, gets code 500 with an empty message.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = (when (ex.requestURI.path) { "/bare" -> """{"code":500}"""; "/page" -> "<html></html>"; else -> """{"code":500,"message":""}""" }).toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        val api = Host.hostMap["api.shop.example"]!!
        try {
            Host.hostMap["api.shop.example"] = "http://127.0.0.1:${server.address.port}"
            // A 500 without a message becomes code 0 with the toast 网络错误, an empty message becomes
            // 请求失败, and an HTML page becomes 网络错误.
            assertEquals(0, get("bare").code)
            assertTrue(run("screen").contains("toast: 网络错误"))
            assertEquals("请求失败", get("empty").message)
            assertEquals("网络错误", get("page").message)
            // Nothing listens on port 1, so the connection fails and the message starts with
            // request:fail.
            Host.hostMap["api.shop.example"] = "http://127.0.0.1:1"
            val offline = get("home/content")
            assertEquals(0, offline.code)
            assertTrue(offline.message!!.startsWith("request:fail"), offline.message)
        } finally {
            // Restores the real host, so later tests in the class do not reach the stopped server.
            Host.hostMap["api.shop.example"] = api
            server.stop(0)
        }
    }
}
