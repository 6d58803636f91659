/*
 * JSON object pairing the label "closed" with status code 4.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

class NavStatusClosed (
    var name: String = "已关闭",
    var status: Number = 4
): UTSJSONObject()
