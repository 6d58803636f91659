/*
 * Checks the home page in three ordered steps that share one app: banners, tiles and the service
 * dialog first, then scroll pinning, then reloading banners by channel.
 */
package uni.UNI7BC1C05

import hoststub.Host
import hoststub.Loop
import io.dcloud.uts._uO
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
class HomeTest {
    @Test
    @Order(1)
    fun `home shows the channel's banners, and banners, tiles and the service dialog open`() {
        val home = TestApp.startAtHome()
        assertTrue(home.contains("image.w-full.h-full src=https://img.shop.example/ad/1.jpg"), home)
        assertTrue(home.contains("image.w-full.h-full.small-banner src=https://img.shop.example/ad/3.jpg"))
        assertTrue(run("tap .w-full.h-full").contains("web-view#web-view src=https://h5.shop.example/#/pages/product/product?id=3"))
        run("back")
        // Each home tile opens the showImg mall page with its source and title in the query, and
        // back returns home before the next tap.
        for ((tile, source) in listOf("示例简介" to "introduction", "售后无忧" to "afterSales", "常见问题" to "problem")) {
            assertTrue(run("tap $tile").contains("src=https://h5.shop.example/#/pages/menu/showImg?source=$source&title=$tile"), tile)
            run("back")
        }
        assertTrue(run("tap 联系客服").contains("text.dialog-title \"联系客服\""))
        // 关闭 removes the whole service-dialog node rather than hiding only its box.
        assertFalse(run("tap 关闭").contains("service-dialog"))
    }

    @Test
    @Order(2)
    fun `the list's scrollParent scrolls the page, which pins the bar`() {
        assertEquals(0, Host.current!!.scrollTop)
        val screen = run("tap 服装", "wait 400")
        // Unlike on the 分类 tab, a tab tap here scrolls the page itself.
        assertTrue((Host.current!!.scrollTop as Int) > 0)
        assertTrue(screen.contains("scroll-view.scroll-view.bg-white.w-full.uni-row style=\"position: fixed;"), screen)
    }

    @Test
    @Order(3)
    fun `reaching the bottom reloads the banners of the stored channel`() {
        // Only the stored channelCode changes here; reaching the bottom then has to show that
        // channel's ad/5.jpg instead of ad/1.jpg.
        Loop.run { setLoginInfo(_uO("hasLogin" to false, "channelCode" to "partner")) }
        val screen = run("bottom")
        assertTrue(screen.contains("src=https://img.shop.example/ad/5.jpg") && !screen.contains("ad/1.jpg"), screen)
    }
}
