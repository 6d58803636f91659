/*
 * Drives the home page's category list through TestApp's text commands and checks the rendered
 * screen, using counts of view.guess-item as the number of listed products. The tests run in
 * @Order and share the app started by the first one, so each test relies on the page state the
 * previous test left.
 */
package uni.UNI7BC1C05


import hoststub.Host
import hoststub.Loop
import hoststub.Render
import io.dcloud.uniapp.runtime.UniEvent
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
class CategoryListTest {
    /**
     * The pinned tab bar renders as this line with an inline fixed position; its absence means the
     * bar scrolls with the page.
     */
    private val fixed = "scroll-view.scroll-view.bg-white.w-full.uni-row style=\"position: fixed;"

    @Test
    @Order(1)
    fun `the bar pins when the page scrolls past it and unpins when scrolled back`() {
        TestApp.startAtHome()
        assertFalse(run("screen").contains(fixed))
        assertTrue(run("scroll 600").contains(fixed))
        assertFalse(run("wait 10", "scroll 0", "wait 100").contains(fixed))
    }

    @Test
    @Order(2)
    fun `tabs are 推荐 and the top categories, 推荐 lists the hot products`() {
        val screen = run("screen")
        val tabs = Regex("text.cate-item-name[.a-z-]* \"(.+)\"").findAll(screen).map { it.groupValues[1] }.toList()
        assertEquals(listOf("推荐", "服装", "数码", "家居", "图书"), tabs)
        assertEquals(5, count(screen, "view.guess-item"))
    }

    @Test
    @Order(3)
    fun `a tab loads its first page, the list's end the next until the last, a category without children none`() {
        var screen = run("tap 服装")
        assertEquals(4, count(screen, "view.guess-item"))
        assertTrue(screen.contains("上拉显示更多"))
        // With the network off, the next page fails and nothing is appended. Once the network is
        // back, the following lower loads page two, and the count goes from 4 to 6.
        assertEquals(4, count(run("network none", "lower .list-scroll-content", "network wifi"), "view.guess-item"))
        screen = run("lower .list-scroll-content")
        assertEquals(6, count(screen, "view.guess-item"))
        assertTrue(screen.contains("没有更多数据了"))
        // After "没有更多数据了" shows, reaching the end again adds nothing.
        assertEquals(6, count(run("lower .list-scroll-content"), "view.guess-item"))
        screen = run("tap 图书")
        assertEquals(0, count(screen, "view.guess-item"))
        assertTrue(screen.contains("没有更多数据了"))
        // Both clicks are dispatched inside one Loop.run, 数码 before 服装. Only the later tab's four
        // products show, and 纯棉T恤 is listed just once.
        Loop.run { listOf("数码", "服装").forEach { Render.dispatch(Host.find(it)!!, "onClick", UniEvent("click")) } }
        screen = run("wait 100")
        assertEquals(listOf(4, 1), listOf(count(screen, "view.guess-item"), count(screen, "纯棉T恤")))
    }

    @Test
    @Order(4)
    fun `a swipe does what a tab tap does`() {
        val screen = run("change .swiper-box 2")
        assertTrue(screen.contains("text.cate-item-name.cate-item-active \"数码\""))
        assertEquals(4, count(screen, "view.guess-item"))
    }

    @Test
    @Order(5)
    fun `prices show two decimals, the original price struck only for promotion type 1`() {
        val screen = run("tap 服装")
        val items = screen.split("view.guess-item").drop(1)
        val tee = items.first { it.contains("纯棉T恤") }
        assertTrue(tee.contains("text.price \"59.90\"") && tee.contains("text.price-or \"￥79.90\""), tee)
        val striped = items.first { it.contains("条纹T恤") }
        assertTrue(striped.contains("text.price \"49.90\"") && !striped.contains("price-or"), striped)
    }

    @Test
    @Order(6)
    fun `a product opens its mall page, and back shows the tab's first page once`() {
        assertTrue(run("tap 纯棉T恤").contains("web-view#web-view src=https://h5.shop.example/#/pages/product/product?id=1"))
        // After returning from the mall page, the list still holds four items, so coming back does
        // not append the first page a second time.
        assertEquals(4, count(run("wait 2500", "back", "wait 1000"), "view.guess-item"))
    }
}
