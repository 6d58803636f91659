/*
 * JSON object pairing the label "completed" with status code 3.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

class NavStatusDone (
    var name: String = "已完成",
    var status: Number = 3
): UTSJSONObject()
