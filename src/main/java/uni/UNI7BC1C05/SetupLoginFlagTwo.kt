package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

/**
 * JSON payload holding only a hasLogin flag, which defaults to false.
 */
class SetupLoginFlagTwo (
    var hasLogin: Boolean = false
): UTSJSONObject()
