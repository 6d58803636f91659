/*
 * Tests the double-back exit rule on the last page, with time driven by wait commands.
 */
package uni.UNI7BC1C05


import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import uni.UNI7BC1C05.TestApp.run

class BackTwiceTest {
    @Test
    fun `back on the last page warns, a second back within 2 s exits, one after 2 s warns again`() {
        TestApp.start(storage = TestApp.CONSENTED)
        run("wait 1000")
        assertTrue(run("back").contains("toast: 再按一次退出应用"))
        val later = run("wait 2000", "back")
        assertTrue(later.contains("toast: 再按一次退出应用"), later)
        // A back 1999 ms after the last warning exits, while the 2000 ms wait above only warned
        // again.
        assertEquals("[app exited]\n", run("wait 1999", "back"))
    }
}
