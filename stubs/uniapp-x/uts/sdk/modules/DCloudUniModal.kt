// Stand-in for the uni-app x host's modal module types, written from the mall app's callers.
package uts.sdk.modules.DCloudUniModal

class UniShowModalResult(val confirm: Boolean, val cancel: Boolean)
class ShowModalOptions(
    val title: String? = null,
    val content: String? = null,
    val cancelText: String? = null,
    val confirmText: String? = null,
    val success: ((UniShowModalResult) -> Unit)? = null,
)
