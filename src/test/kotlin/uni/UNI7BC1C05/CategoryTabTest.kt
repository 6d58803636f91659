/*
 * On the 分类 tab, the page lists products, and switching category there leaves the page's scrollTop
 * at 0, unlike the home page, where a tab tap scrolls the page.
 */
package uni.UNI7BC1C05

import hoststub.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder
import uni.UNI7BC1C05.TestApp.count
import uni.UNI7BC1C05.TestApp.run

class CategoryTabTest {
    @Test
    fun `the category tab shows the category list and its tabs do not scroll the page`() {
        TestApp.start(storage = TestApp.CONSENTED)
        // The waits give the tab switch and the product load time to finish before the screen is
        // read.
        var screen = run("wait 1000", "tap 分类", "wait 1000")
        assertTrue(screen.startsWith("== 分类 (pages/category/index)"))
        assertEquals(5, count(screen, "view.guess-item"))
        screen = run("tap 服装", "wait 500")
        assertEquals(4, count(screen, "view.guess-item"))
        assertEquals(0, Host.current!!.scrollTop)
    }
}
