// Stand-in for the uni-app x host's uni APIs (io.dcloud.uniapp.extapi), written from the mall app's
// callers. As on the host, each API is a value of function type.
package io.dcloud.uniapp.extapi

import hoststub.Host
import hoststub.Loop
import io.dcloud.uniapp.framework.extapi.NavigateBackOptions
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.extapi.PageScrollToOptions
import io.dcloud.uniapp.framework.extapi.ReLaunchOptions
import io.dcloud.uniapp.framework.extapi.RedirectToOptions
import io.dcloud.uniapp.framework.extapi.SetNavigationBarTitleOptions
import io.dcloud.uniapp.framework.extapi.SwitchTabOptions
import io.dcloud.uniapp.runtime.UniElement
import uts.sdk.modules.DCloudUniGetNetworkType.GetNetworkTypeOptions
import uts.sdk.modules.DCloudUniGetNetworkType.GetNetworkTypeSuccess
import uts.sdk.modules.DCloudUniGetSystemInfo.GetSystemInfoResult
import uts.sdk.modules.DCloudUniGetSystemInfo.GetWindowInfoResult
import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniOpenAppAuthorizeSetting.GetAppAuthorizeSettingResult
import uts.sdk.modules.DCloudUniOpenAppAuthorizeSetting.OpenAppAuthorizeSettingOptions
import uts.sdk.modules.DCloudUniOpenAppAuthorizeSetting.OpenAppAuthorizeSettingResult
import uts.sdk.modules.DCloudUniPrompt.ShowLoadingOptions
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

class AsyncApiSuccessResult(val errMsg: String)

val getStorageSync: (String) -> Any? = { key -> Host.storageGet(key) }
val setStorageSync: (String, Any?) -> Unit = { key, value -> Host.storageSet(key, value) }

val getSystemInfoSync: () -> GetSystemInfoResult = { Host.systemInfo() }
val getWindowInfo: () -> GetWindowInfoResult = { Host.windowInfo() }

val navigateTo: (NavigateToOptions) -> Unit = { o -> Loop.task { Host.navigateTo(o.url) } }
val redirectTo: (RedirectToOptions) -> Unit = { o -> Loop.task { Host.redirectTo(o.url) } }
val switchTab: (SwitchTabOptions) -> Unit = { o -> Loop.task { Host.switchTab(o.url) } }
val reLaunch: (ReLaunchOptions) -> Unit = { o -> Loop.task { Host.reLaunch(o.url) } }
val navigateBack: (NavigateBackOptions) -> Unit = { o -> Loop.task { Host.navigateBack(o.delta.toInt()) } }
val setNavigationBarTitle: (SetNavigationBarTitleOptions) -> Unit = { o -> Host.setTitle(o.title) }
val pageScrollTo: (PageScrollToOptions) -> Unit = { o -> Host.pageScrollTo(o) }
val getElementById: (String) -> UniElement? = { id -> Host.elementById(id) }

/**
 * The argument is ignored and no callback ever runs, whereas the host's uni.exit takes options
 * with success, fail and complete callbacks.
 */
val exit: (Any?) -> Unit = { Host.exitApp() }

val showToast: (ShowToastOptions) -> Unit = { o -> Host.toast(o.title, (o.duration ?: 1500).toLong()) }
val showLoading: (ShowLoadingOptions) -> Unit = { o -> Host.overlay.loading = o.title }
val hideLoading: () -> Unit = { Host.overlay.loading = null }
val showModal: (ShowModalOptions) -> Unit = { o -> Host.overlay.modal = o }

val getNetworkType: (GetNetworkTypeOptions) -> Unit = { o ->
    val type = Host.device.networkType
    Loop.task { o.success?.invoke(GetNetworkTypeSuccess(type)) }
}

val getAppAuthorizeSetting: () -> GetAppAuthorizeSettingResult = { GetAppAuthorizeSettingResult(Host.device.cameraAuthorized) }
val openAppAuthorizeSetting: (OpenAppAuthorizeSettingOptions) -> Unit = { o ->
    Host.overlay.appSettingsOpened = true
    Loop.task { o.success?.invoke(OpenAppAuthorizeSettingResult("openAppAuthorizeSetting:ok")) }
}

val `$on`: (String, Any) -> Unit = { name, fn -> Host.bus.getOrPut(name) { ArrayList() }.add(fn) }
val `$off`: (String, Any?) -> Unit = { name, fn -> if (fn == null) Host.bus.remove(name) else Host.bus[name]?.remove(fn) }
