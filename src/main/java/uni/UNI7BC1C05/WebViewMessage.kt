/*
 * Payload sent to the H5 page: a fixed mall-app flag plus the app version from system info.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

import uts.sdk.modules.DCloudUniGetSystemInfo.GetSystemInfoResult

class WebViewMessage internal constructor(res: GetSystemInfoResult) : UTSJSONObject() {
    var isMallApp: Boolean = true;
    var mallAppVersion: String = res.appVersion;
}
