// Stand-in for the uni-app x host's app metadata, written from the mall app's UniAppConfig.
package io.dcloud.uniapp.appframe

interface AppConfig {
    var name: String
    var appid: String
    var versionName: String
    var versionCode: String
    var uniCompilerVersion: String
}
