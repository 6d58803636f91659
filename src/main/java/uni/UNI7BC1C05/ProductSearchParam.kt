/*
 * Defaults request the first page of six items, with category and sort set to zero.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

// 商品搜索的分页与筛选参数
class ProductSearchParam : UTSJSONObject() {
    var pageNum: Number = 1
    var pageSize: Number = 6
    var productCategoryId: Number = 0
    var sort: Number = 0
}
