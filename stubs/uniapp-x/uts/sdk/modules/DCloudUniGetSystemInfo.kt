// Stand-in for the uni-app x host's system and window info types, written from the mall app's
// callers: a fixed Android device.
package uts.sdk.modules.DCloudUniGetSystemInfo

import io.dcloud.uts.UTSObject

class SafeArea(val left: Number, val right: Number, val top: Number, val bottom: Number, val width: Number, val height: Number) : UTSObject()

class GetSystemInfoResult(
    val appVersion: String,
    val platform: String,
    val statusBarHeight: Number,
    val windowWidth: Number,
    val windowHeight: Number,
    val windowTop: Number,
    val safeArea: SafeArea,
) : UTSObject()

class GetWindowInfoResult(val windowWidth: Number, val windowHeight: Number, val windowTop: Number, val statusBarHeight: Number, val safeArea: SafeArea) : UTSObject()
