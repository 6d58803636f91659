// Stand-in for the uni-app x host's framework API option types (io.dcloud.uniapp.framework.extapi),
// written from the mall app's callers.
package io.dcloud.uniapp.framework.extapi

import io.dcloud.uniapp.extapi.AsyncApiSuccessResult
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject

class OnLaunchOptions(val path: String? = null, val query: UTSJSONObject? = null) : UTSObject()

/**
 * Holds only url, while host navigation options also take success, fail and complete callbacks.
 */
class NavigateToOptions(val url: String)
class RedirectToOptions(val url: String)
class SwitchTabOptions(val url: String)
class ReLaunchOptions(val url: String)
class NavigateBackOptions(val delta: Number = 1)
class SetNavigationBarTitleOptions(val title: String)

class PageScrollToFail(message: String) : UTSError(message)
class PageScrollToOptions(
    val scrollTop: Number? = null,
    val duration: Number? = null,
    val success: ((AsyncApiSuccessResult) -> Unit)? = null,
    val fail: ((PageScrollToFail) -> Unit)? = null,
)
