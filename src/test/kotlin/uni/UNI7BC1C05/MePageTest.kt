/*
 * Walks the Me tab by console commands. Logged out, it offers 去登录, which opens the mall login in a
 * web view. The login message followed by closeWebview returns to the tab, which now shows the
 * nickname. Each menu cell is then tapped: two cells open web views with source and title in the
 * url, and back returns between them.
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

class MePageTest {
    @Test
    fun `the Me tab shows 去登录 logged out, the nickname logged in, and each cell opens its page`() {
        TestApp.startAtHome()
        assertTrue(run("tap 我的").contains("去登录"))
        assertTrue(run("tap 去登录").contains("web-view#web-view src=https://h5.shop.example/#/pages/public/login"))
        TestApp.login()
        var screen = run("""message {"method":"closeWebview"}""")
        assertTrue(screen.startsWith("== 我的 (pages/user/index)") && screen.contains("\"小明\"") && !screen.contains("去登录"), screen)
        assertTrue(run("tap 售后无忧").contains("src=https://h5.shop.example/#/pages/menu/showImg?source=afterSales&title=售后无忧"))
        run("back")
        assertTrue(run("tap 常见问题").contains("src=https://h5.shop.example/#/pages/menu/showImg?source=problem&title=常见问题"))
        run("back")
        assertTrue(run("tap 优选商城简介").startsWith("== 优选商城简介 (pages/kingKong/introduction)"))
    }
}
