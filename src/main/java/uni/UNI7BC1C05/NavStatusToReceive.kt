/*
 * JSON object pairing the label "awaiting receipt" with status code 2.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

class NavStatusToReceive (
    var name: String = "待收货",
    var status: Number = 2
): UTSJSONObject()
