/*
 * Starts with stored userInfo that has a nickname but no hasLogin key, and expects the restored
 * login state to have hasLogin false.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uO
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import uni.UNI7BC1C05.TestApp.run

class LoginStateFallbackTest {
    @Test
    fun `a stored login without hasLogin gives the logged-out object at start`() {
        TestApp.start(storage = TestApp.storage("userInfo" to _uO("nickname" to "小明")))
        assertEquals(false, (state.loginInfo as UTSJSONObject)["hasLogin"])
    }
}
