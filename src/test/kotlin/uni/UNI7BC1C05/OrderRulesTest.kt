/*
 * Starts consented and logged in as the second member from stored values, then opens the orders
 * tab after the 1 s splash. Order 202612020114 must show 未知状态 in grey #666666 for its status and
 * an empty attribute line for attributes that are not JSON.
 */
package uni.UNI7BC1C05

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

class OrderRulesTest {
    @Test
    fun `an unknown status shows 未知状态 in grey and attributes that are not JSON show nothing`() {
        TestApp.start(storage = TestApp.storage("privacy_agreed" to true, "token" to "Bearer token-member-2",
            "userInfo" to _uO("hasLogin" to true, "token" to "token-member-2", "tokenHead" to "Bearer ")))
        val screen = run("wait 1000", "tap 订单")
        val order = screen.split("view.order-item.bg-white").first { it.contains("202612020114") }
        assertTrue(order.contains("\"未知状态\" style=\"color: #666666\""), order)
        assertTrue(order.contains("text.color-999.text-12 \"\""), order)
    }
}
