/*
 * Opens the introduction page from the user tab and checks that its four-slide swiper and its dot
 * row stay in step.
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

class IntroductionTest {
    @Test
    fun `four slides, the dot follows the swiper`() {
        TestApp.startAtHome()
        var screen = run("tap 我的", "tap 优选商城简介")
        assertTrue(screen.startsWith("== 优选商城简介 (pages/kingKong/introduction)"))
        assertTrue(screen.contains("src=/static/dorvalix/kingKong/cv1.png"))
        assertEquals(listOf("view.dot.active", "view.dot", "view.dot", "view.dot"), dots(screen))
        // Changing the swiper to index 2 shows the third slide, cv3.png, and moves the active
        // class to the third dot.
        screen = run("change .swiper 2")
        assertTrue(screen.contains("src=/static/dorvalix/kingKong/cv3.png"))
        assertEquals(listOf("view.dot", "view.dot", "view.dot.active", "view.dot"), dots(screen))
    }

    /**
     * Keeps only the trimmed lines that start with view.dot, in screen order, so each entry is one
     * dot with or without .active.
     */
    private fun dots(screen: String) = screen.lines().map { it.trim() }.filter { it.startsWith("view.dot") }
}
