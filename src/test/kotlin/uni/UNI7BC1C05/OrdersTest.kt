/*
 * Runs the orders tab as one ordered story on a single launch. Logging in, filtering, paging,
 * cancelling and confirming each leave screen and server state that the next test starts from, so
 * the @Order values must be kept. The order helper splits the screen at each order item and picks
 * the one holding a given order number.
 */
package uni.UNI7BC1C05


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
class OrdersTest {
    /**
     * first throws NoSuchElementException when no item holds the number, so a missing order fails
     * the test.
     */
    private fun order(screen: String, sn: String) = screen.split("view.order-item.bg-white").first { it.contains(sn) }

    @Test
    @Order(1)
    fun `logged out the orders tab offers 去登录, which opens the mall login page`() {
        TestApp.startAtHome()
        assertTrue(run("tap 订单").contains("去登录"))
        assertTrue(run("tap 去登录").contains("web-view#web-view src=https://h5.shop.example/#/pages/public/login"))
    }

    @Test
    @Order(2)
    fun `logged in the orders show status, attributes, quantity, item count and amount`() {
        // The login arrives as a web view message, and closing the web view returns to the orders
        // tab, which now lists the first 10 orders.
        TestApp.login()
        val screen = run("""message {"method":"closeWebview"}""")
        assertEquals(10, count(screen, "订单号："))
        val order = order(screen, "202612010112")
        // Order 202612010112 awaits shipment in orange, with 颜色:黑, unit price 199.90 times 2, item
        // count 2 and amount 399.80 = 2 × 199.90.
        assertTrue(order.contains("text.text-14 \"待发货\" style=\"color: #FC7305\""), order)
        for (text in listOf("\"颜色:黑\"", "\"199.90\"", "\"x2\"", "text.num.text-13 \"2\"", "\"399.80\"")) assertTrue(order.contains(text), text)
        assertTrue(order(screen, "202612010109").contains("\"售后中\" style=\"color: #1E76FB\""))
        assertTrue(order(screen, "202612010105").contains("\"颜色:蓝;尺码:M\""))
    }

    @Test
    @Order(3)
    fun `a tab filters by status and the list's end loads the next page`() {
        // 待付款 filters to the 2 unpaid orders and 全部 returns to 10. Reaching the list's end loads
        // page 2 for 12, and a second end adds nothing.
        var screen = run("tap 待付款")
        assertEquals(2, count(screen, "订单号："))
        assertEquals(2, count(screen, "text.text-14 \"待付款\""))
        assertEquals(10, count(run("tap 全部"), "订单号："))
        assertEquals(12, count(run("lower .list-scroll-content"), "订单号："))
        assertEquals(12, count(run("lower .list-scroll-content"), "订单号："))
        // The list is left at 12 before an order is opened, and back must show 10 again, so
        // returning reloads from the first page.
        run("tap 待付款", "tap 全部", "lower .list-scroll-content", "tap 订单号：202612010112")
        assertEquals(10, count(run("back"), "订单号："))
    }

    @Test
    @Order(4)
    fun `cancelling and confirming ask first, then change the order`() {
        // Cancelling first asks in a modal, and answering cancel keeps both unpaid orders and
        // shows no success toast.
        var screen = run("tap 待付款", "tap 取消订单")
        assertTrue(screen.contains("modal: 提示 / 是否要取消该订单？"))
        screen = run("modal cancel")
        assertTrue(count(screen, "订单号：") == 2 && !screen.contains("操作成功"), screen)
        screen = run("tap 取消订单", "modal confirm")
        assertTrue(screen.contains("toast: 操作成功"))
        assertEquals(1, count(screen, "订单号："))
        // Confirming receipt leaves one order under 待收货, and order 202612010105 then shows 已完成
        // under 全部.
        screen = run("tap 待收货", "tap 确认签收", "modal confirm")
        assertEquals(1, count(screen, "订单号："))
        assertTrue(order(run("tap 全部"), "202612010105").contains("\"已完成\""))
    }

    @Test
    @Order(5)
    fun `立即付款 and an order open their mall pages`() {
        // The pay page gets the order's id, 101, and the title 支付 in its url.
        assertTrue(run("tap 待付款", "tap 立即付款").contains("src=https://h5.shop.example/#/pages/money/pay?orderId=101&title=支付"))
        run("back", "tap 全部")
        // One order opens orderInfo by its order number and another opens orderDetail by its id,
        // so the page opened depends on the order.
        assertTrue(run("tap 订单号：202612010106").contains("src=https://h5.shop.example/#/pages/order/orderInfo?orderSn=202612010106"))
        run("back")
        assertTrue(run("tap 订单号：202612010112").contains("src=https://h5.shop.example/#/pages/order/orderDetail?orderId=112"))
    }
}
