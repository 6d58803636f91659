/*
 * Exposes the running app's root component as GenApp under both vm and $vm, casting appVm on each
 * read.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.framework.UniAppImpl
import io.dcloud.uniapp.framework.appVm

open class GenUniApp : UniAppImpl() {
    open val vm: GenApp
        get() {
            return appVm as GenApp
        }
    open val `$vm`: GenApp
        get() {
            return appVm as GenApp
        }
}
