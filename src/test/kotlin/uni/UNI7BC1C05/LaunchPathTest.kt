/*
 * Universal links: a query with type=native and a page opens that page's tab, while a link without
 * a query or without type=native leaves the current page in place.
 */
package uni.UNI7BC1C05

import hoststub.Loop
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import uni.UNI7BC1C05.TestApp.run

class LaunchPathTest {
    @Test
    fun `a native path opens the tab its page names, and no query or no native type does nothing`() {
        TestApp.start("--path", "app/x?type=native&page=order&id=7")
        assertTrue(run("wait 1000").contains("== 订单 (pages/order/index)"))
        Loop.run {
            getApp().vm.handleUniversalLink("app/x")
            getApp().vm.handleUniversalLink("app/x?page=home&id=7")
        }
        assertTrue(run("wait 100").contains("== 订单 (pages/order/index)"))
        // A bare key such as share before type=native does not stop the link from being handled.
        Loop.run { getApp().vm.handleUniversalLink("app/x?share&type=native&page=category") }
        assertTrue(run("wait 100").contains("== 分类 (pages/category/index)"))
    }
}
