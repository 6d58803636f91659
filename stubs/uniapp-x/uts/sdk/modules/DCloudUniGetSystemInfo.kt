// Stand-in for the uni-app x host's system and window info types, written from the mall app's
// callers: a fixed Android device.
package uts.sdk.modules.DCloudUniGetSystemInfo

import io.dcloud.uts.UTSObject

class SafeArea(val top: Number, val height: Number) : UTSObject()

class GetSystemInfoResult(
    val appVersion: String,
    val platform: String,
    val statusBarHeight: Number,
    val windowHeight: Number,
    val windowTop: Number,
    val safeArea: SafeArea,
) : UTSObject()

class GetWindowInfoResult(val windowHeight: Number, val safeArea: SafeArea) : UTSObject()
