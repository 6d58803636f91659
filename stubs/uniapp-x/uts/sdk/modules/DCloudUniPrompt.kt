// Stand-in for the uni-app x host's prompt module option types, written from the mall app's callers.
package uts.sdk.modules.DCloudUniPrompt

class ShowToastOptions(val title: String, val icon: String? = null, val position: String? = null, val duration: Number? = null)
class ShowLoadingOptions(val title: String)
