/*
 * Refusing the privacy dialog after its 2 s delay must exit the app, leaving only the exit line,
 * and privacy_agreed must read back as an empty string.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.getStorageSync
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import uni.UNI7BC1C05.TestApp.run

class PrivacyRefusedTest {
    @Test
    fun `refusing the privacy policy exits the app and stores nothing`() {
        TestApp.start()
        assertEquals("[app exited]\n", run("wait 2000", "tap 不同意"))
        assertEquals("", getStorageSync("privacy_agreed"))
    }
}
