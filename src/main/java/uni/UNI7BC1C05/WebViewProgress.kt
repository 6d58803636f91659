/*
 * Progress-bar colour option nested inside the web view styles.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

class WebViewProgress internal constructor() : UTSJSONObject() {
    var color: String = "#FC7305";
}
