/*
 * Declares the app's fixed metadata for the framework: display name, app id, version name and
 * code, and compiler version.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.appframe.AppConfig

open class UniAppConfig: AppConfig {
    override var name: String = "\u66dc\u4e70\u5416"
    override var appid: String = "__UNI__APPID"
    override var versionName: String = "1.0.9"
    override var versionCode: String = "109"
    override var uniCompilerVersion: String = "4.87"
}
