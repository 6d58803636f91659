/*
 * JSON object pairing the label "all orders" with status -1.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

class NavStatusAll (
    var name: String = "全部订单",
    var status: Number = -1
): UTSJSONObject()
