/*
 * Fetches one page of product/search results for the pageNum in searchParam and appends it to
 * recommendList, then sets totalPage and sets loadingType to say whether more pages remain. A
 * non-200 code, a thrown cast or a failed request leaves loadingType at "more" and pageNum
 * untouched.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.await
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

/**
 * 加载推荐商品列表
 * @param searchParam 查询参数
 * @param totalPage 总页数 ref
 * @param loadingType 加载状态 ref
 * @param recommendList 商品列表 ref
 */
 suspend fun loadRecommendList(
    searchParam: UTSJSONObject,
    totalPage: io.dcloud.uniapp.vue.Ref<Number>,
    loadingType: io.dcloud.uniapp.vue.Ref<String>,
    recommendList: io.dcloud.uniapp.vue.Ref<UTSArray<UTSJSONObject>>
): Unit {
    try {
        val model = await(request.get<Any>("product/search", searchParam))
        if (numberEquals(model.code, 200)) {
            val data = model.data as UTSJSONObject
            val list = data["list"] as UTSArray<UTSJSONObject>
            totalPage.value = data["totalPage"] as Number
            val currentPage = searchParam["pageNum"] as Number

            // An empty page steps pageNum back when it is above 1: pageNum 3 becomes 2, while
            // pageNum 1 stays 1.
            if (numberEquals(list.length, 0)) {
                loadingType.value = "nomore"
                if (currentPage > 1) searchParam["pageNum"] = currentPage - 1
                return
            }

            // Results are appended, never replaced, so the caller has to clear recommendList
            // before loading page 1 of a new search.
            recommendList.value = recommendList.value.concat(list)

            // For example, pageNum 2 with totalPage 2 gives "nomore", while pageNum 1 of 2 gives
            // "more".
            if (currentPage >= totalPage.value) loadingType.value = "nomore" else loadingType.value = "more"
        } else {
            showToast(ShowToastOptions(
                title = model.message as String,
                icon = "none"
            )
            )
            loadingType.value = "more"
        }
    } catch (e: Throwable) {
        console.error("请求失败:", e)
        loadingType.value = "more"
    }
}
