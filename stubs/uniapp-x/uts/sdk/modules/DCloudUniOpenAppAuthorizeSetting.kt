// Stand-in for the uni-app x host's app authorization setting types, written from the mall app's callers.
package uts.sdk.modules.DCloudUniOpenAppAuthorizeSetting

class OpenAppAuthorizeSettingResult(val errMsg: String)
class GetAppAuthorizeSettingResult(val cameraAuthorized: String)
class OpenAppAuthorizeSettingOptions(
    val success: ((OpenAppAuthorizeSettingResult) -> Unit)? = null,
    val fail: ((OpenAppAuthorizeSettingResult) -> Unit)? = null,
)
