/*
 * JSON object holding a single orderId field, which has no default.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

class OrderIdParam (
    var orderId: Number
): UTSJSONObject()
