/*
 * Query object whose status, pageNum and pageSize default to -1, 1 and 5.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

class OrderQueryParam (
    var status: Number = -1,
    var pageNum: Number = 1,
    var pageSize: Number = 5
): UTSJSONObject()
