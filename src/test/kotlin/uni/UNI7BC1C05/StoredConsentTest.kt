/*
 * With consent already stored, the splash shows no privacy dialog at 999 ms, and home opens at
 * exactly 1000 ms.
 */
package uni.UNI7BC1C05


import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import uni.UNI7BC1C05.TestApp.run

class StoredConsentTest {
    @Test
    fun `with stored consent home opens after 1 s and no dialog shows`() {
        TestApp.start(storage = TestApp.CONSENTED)
        val splash = run("wait 999")
        assertTrue(splash.contains("(pages/splash/index)") && !splash.contains("隐私政策"), splash)
        assertTrue(run("wait 1").startsWith("== 优选商城 (pages/home/index)"))
    }
}
