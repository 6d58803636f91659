/*
 * A native launch query switches tabs at exactly 1000 ms after start: at 999 ms the splash page
 * still shows, and one more millisecond reaches 分类.
 */
package uni.UNI7BC1C05


import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import uni.UNI7BC1C05.TestApp.run

class LaunchQueryTest {
    @Test
    fun `a native query switches to its tab 1 s after launch`() {
        TestApp.start("--query", "type=native&page=category")
        assertTrue(run("wait 999").contains("(pages/splash/index)"))
        assertTrue(run("wait 1").contains("== 分类 (pages/category/index)"))
    }
}
