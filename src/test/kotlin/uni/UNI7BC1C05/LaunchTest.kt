/*
 * Starts the app fresh and checks that the first screen is the splash page and that launch stored
 * the platform and app version in the app's global state.
 */
package uni.UNI7BC1C05


import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import uni.UNI7BC1C05.TestApp.run

class LaunchTest {
    @Test
    fun `main mounts the app, stores the system info at launch and shows the splash page`() {
        val screen = TestApp.start()
        assertTrue(screen.startsWith("== 优选商城 (pages/splash/index)"), screen)
        assertEquals("android", state.systemInfo["platform"])
        assertEquals("1.0.9", state.systemInfo["appVersion"])
    }
}
