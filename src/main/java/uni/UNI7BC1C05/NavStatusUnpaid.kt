/*
 * JSON object pairing the label "awaiting payment" with status code 0.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

class NavStatusUnpaid (
    var name: String = "待付款",
    var status: Number = 0
): UTSJSONObject()
