// Stand-in for the uni-app x host's network type module types, written from the mall app's callers.
package uts.sdk.modules.DCloudUniGetNetworkType

class GetNetworkTypeSuccess(val networkType: String)
class GetNetworkTypeOptions(val success: ((GetNetworkTypeSuccess) -> Unit)? = null)
