/*
 * Starts with a stored login whose hasLogin is true and checks that it is restored into the global
 * state and that getApp's vm is the framework's appVm. setLoginInfo, run on the loop, must then
 * store the token joined to its head, the channel code default, the hasLogin flag and the login
 * object, and also put the token into the state.
 */
package uni.UNI7BC1C05

import hoststub.Loop
import io.dcloud.uniapp.extapi.getStorageSync
import io.dcloud.uniapp.framework.appVm
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uO
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import uni.UNI7BC1C05.TestApp.run

class LoginStateTest {
    @Test
    fun `a stored login is restored at start and setLoginInfo stores the token, channel and flag`() {
        TestApp.start(storage = TestApp.storage("userInfo" to _uO("hasLogin" to true, "userInfo" to _uO("nickname" to "小明"))))
        val restored = state.loginInfo as UTSJSONObject
        assertEquals(true, restored["hasLogin"])
        assertSame(appVm, getApp().vm)
        Loop.run { setLoginInfo(_uO("hasLogin" to true, "token" to "abc", "tokenHead" to "Bearer ")) }
        assertEquals("Bearer abc", getStorageSync("token"))
        assertEquals("default", getStorageSync("channelCode"))
        assertEquals(true, getStorageSync("hasLogin"))
        assertEquals("abc", (getStorageSync("userInfo") as UTSJSONObject)["token"])
        assertEquals("abc", (state.loginInfo as UTSJSONObject)["token"])
    }
}
