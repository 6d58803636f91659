/*
 * JSON object pairing the label "awaiting shipment" with status code 1.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

class NavStatusToShip (
    var name: String = "待发货",
    var status: Number = 1
): UTSJSONObject()
