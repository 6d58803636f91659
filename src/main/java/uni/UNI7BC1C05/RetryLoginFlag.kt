/*
 * Login flag object; getOrderList passes one with hasLogin false to setLoginInfo.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

class RetryLoginFlag (
    var hasLogin: Boolean = false
): UTSJSONObject()
