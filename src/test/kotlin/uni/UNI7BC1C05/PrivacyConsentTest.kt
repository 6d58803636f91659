/*
 * Traces a first start on the virtual clock. The privacy dialog is absent at 1999 ms and shows at
 * 2000 ms. Agreeing hides it and stores privacy_agreed with its time. The splash stays until 999
 * ms later, and home opens at 1000 ms with 首页 selected in the tab bar.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.getStorageSync
import io.dcloud.uts.Date
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import uni.UNI7BC1C05.TestApp.run

class PrivacyConsentTest {
    @Test
    fun `without stored consent the dialog comes after 2 s and agreeing stores it and opens home 1 s later`() {
        TestApp.start()
        assertFalse(run("wait 1999").contains("隐私政策"))
        assertTrue(run("wait 1").contains("隐私政策"))
        assertFalse(run("tap 同意").contains("隐私政策"))
        assertEquals(true, getStorageSync("privacy_agreed"))
        // The stored consent time must equal the current Date.now to the millisecond.
        assertEquals(Date.now().toLong(), (getStorageSync("privacy_agreed_time") as Number).toLong())
        assertTrue(run("wait 999").contains("(pages/splash/index)"))
        val home = run("wait 1")
        assertTrue(home.startsWith("== 优选商城 (pages/home/index)"), home)
        assertTrue(home.contains("tabBar: [首页] 分类 订单 我的"))
    }
}
