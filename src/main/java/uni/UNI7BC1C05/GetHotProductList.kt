/*
 * Fetches one page of hot products for the page number in pageNum and appends it to recommendList.
 * loadingType is set to "nomore" or "more" from the result. Failures and non-200 codes set it back
 * to "more" so the page can be loaded again.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.await
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals

import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

suspend fun getHotProductList(loadingType: Ref<String>, pageNum: Ref<Number>, recommendList: Ref<UTSArray<UTSJSONObject>>, getNavItems: () -> Unit): Unit {
    // The params read pageNum.value once here, so the caller must set the page number before
    // calling.
    val params = HotProductParams(pageNum);
    try {
        val response = await(request.get<Any>("home/hotProductList", params));
        if (numberEquals(response.code, 200)) {
            // 获取分页数据
            val data = JSON.parse(JSON.stringify(response.data)) as UTSArray<UTSJSONObject>;
            // An empty page steps pageNum back by one, but never below 1, so the same page can be
            // asked for again later.
            if (numberEquals(data.length, 0)) {
                loadingType.value = "nomore";
                // 没有更多数据时回退页码
                if (pageNum.value > 1) {
                    pageNum.value -= 1;
                }
            } else {
                recommendList.value = recommendList.value.concat(data);
                // A short page means it was the last one, e.g. 40 items against pageSize 99 gives
                // "nomore".
                if (data.length < (params["pageSize"] as Number)) {
                    loadingType.value = "nomore";
                } else {
                    loadingType.value = "more";
                }
            }
            // Runs on every 200 response, even an empty one, and is not reached on errors.
            getNavItems();
        } else {
            showToast(ShowToastOptions(title = response.message as String, icon = "none"));
            loadingType.value = "more";
        }
    } catch (e: Throwable) {
        console.error("请求失败:", e);
        loadingType.value = "more";
    }
}
