/*
 * Drives the web view page in a fixed order on one launch: opening it from a home entry, the
 * messages it accepts, the camera dialog for a url with channelCode, and the switchTab mode. Each
 * test starts on the screen the previous one left, so the order matters. The evalJS calls recorded
 * on the web-view element show what the app sends once the page has loaded.
 */
package uni.UNI7BC1C05

import hoststub.Host
import hoststub.Loop
import io.dcloud.uniapp.runtime.UniWebViewElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder
import uni.UNI7BC1C05.TestApp.count
import uni.UNI7BC1C05.TestApp.run

@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class WebViewTest {
    /**
     * The camera permission dialog is recognised on a screen by this text.
     */
    private val dialog = "因授信审核需求"

    @Test
    @Order(1)
    fun `the web view opens the decoded url and, once loaded, sends the app version and asks for the url`() {
        TestApp.startAtHome()
        val screen = run("tap 示例简介", "wait 600")
        assertTrue(screen.contains("web-view#web-view src=https://h5.shop.example/#/pages/menu/showImg?source=introduction&title=示例简介"))
        assertFalse(screen.contains(dialog))
        // Exactly two evalJS calls are expected: first appInvocation with the app flag and version
        // 1.0.9, then a request for the current url.
        val calls = (Host.elementById("web-view") as UniWebViewElement).evalJSCalls
        assertEquals(2, calls.size)
        assertTrue(calls[0].contains("appInvocation") && calls[0].contains("{\"isMallApp\":true,\"mallAppVersion\":\"1.0.9\"}"), calls[0])
        assertTrue(calls[1].contains("type: 'currentUrl'"))
    }

    @Test
    @Order(2)
    fun `a message without a method changes nothing, a currentUrl message rechecks the url, closeWebview goes back`() {
        val before = run("screen")
        // A message with neither method nor type must leave the screen text unchanged.
        assertEquals(before, run("""message {"foo":1}"""))
        // A reported url carrying channelCode brings up the camera dialog within 500 ms.
        assertTrue(run("""message {"type":"currentUrl","value":"https://h5.shop.example/#/x?channelCode=p"}""", "wait 500").contains(dialog))
        assertTrue(run("""message {"method":"closeWebview"}""").startsWith("== 优选商城 (pages/home/index)"))
    }

    @Test
    @Order(3)
    fun `a channelCode url asks for the camera half a second later and 确认 opens the app settings`() {
        // Swiper item 1's image opens a channelCode url, and the dialog must be absent at 499 ms
        // and present at 500 ms.
        run("change .swiper 1")
        assertFalse(run("tap .w-full.h-full", "wait 499").contains(dialog))
        assertTrue(run("wait 1").contains(dialog))
        // 確认 hides the dialog at once, and the app settings open 500 ms later.
        assertFalse(run("tap 确认").contains(dialog))
        val settings = run("wait 500")
        assertTrue(settings.contains("app settings: opened") && !settings.contains(dialog), settings)
    }

    @Test
    @Order(4)
    fun `with the camera authorized no dialog shows, and goBackHome switches home`() {
        // The camera is granted before the url is reopened, so no dialog follows.
        run("back", "camera authorized")
        assertFalse(run("tap .w-full.h-full", "wait 600").contains(dialog))
        assertTrue(run("""message {"method":"goBackHome"}""").startsWith("== 优选商城 (pages/home/index)"))
    }

    @Test
    @Order(5)
    fun `setMallH5LoginInfo stores the login, and the orders tab then lists the orders`() {
        run("tap 示例简介")
        TestApp.login()
        assertEquals(10, count(run("""message {"method":"goBackHome"}""", "tap 订单"), "订单号："))
    }

    @Test
    @Order(6)
    fun `the switchTab mode opens the web view as the only page`() {
        // navigateToView is called directly on the loop, and in switchTab mode the stack holds
        // only the web view page, with an empty title.
        Loop.run { navigateToView("https://shop.example/x", "external", "switchTab") }
        assertTrue(run("screen").startsWith("==  (pages/webView/index) pages: 1"))
    }
}
