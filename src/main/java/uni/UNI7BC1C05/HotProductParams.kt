/*
 * Request parameters that copy the page number when they are built, with a fixed page size of 99.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSJSONObject

/**
 * 首页热销商品请求参数
 * 页码取自传入的 pageNumRef
 */
class HotProductParams(pageNumRef: Ref<Number>) : UTSJSONObject() {
    var pageNum: Number = pageNumRef.value;
    var pageSize: Number = 99;
}
