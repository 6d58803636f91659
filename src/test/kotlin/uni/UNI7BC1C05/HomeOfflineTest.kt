/*
 * While the network is off, the home page repeats a network toast and loads no banners or
 * products. Once the network returns, it loads both and stops toasting.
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

class HomeOfflineTest {
    @Test
    fun `offline the home page toasts each second and loads nothing until the network is back`() {
        TestApp.start(storage = TestApp.CONSENTED)
        // The toast and the missing banner have to hold even after visiting 示例简介 and coming back.
        var screen = run("network none", "wait 1500", "tap 示例简介", "back", "wait 2000")
        assertTrue(screen.contains("toast: 网络不佳，请重新打开网络...") && !screen.contains("ad/1.jpg"), screen)
        screen = run("wait 2500")
        assertTrue(screen.contains("toast: 网络不佳，请重新打开网络...") && !screen.contains("guess-item"), screen)
        screen = run("network wifi", "wait 1000")
        assertTrue(screen.contains("ad/1.jpg"), screen)
        assertEquals(5, count(run("wait 1000"), "view.guess-item"))
        // Going offline again after a successful load produces no toast within 3 s.
        assertFalse(run("network none", "wait 3000").contains("toast: "))
    }
}
