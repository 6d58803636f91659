/*
 * Holds the base URL, H5 URL and environment name, each non-null, plus an optional debug flag
 * defaulting to null.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
open class EnvConfig(@JsonNotNull
open var baseURL: String, @JsonNotNull
open var H5URL: String, @JsonNotNull
open var envName: String,
open var debug: Boolean? = null) : UTSObject()
