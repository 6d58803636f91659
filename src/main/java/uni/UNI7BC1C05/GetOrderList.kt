/*
 * Loads one page of orders from the order/list endpoint and writes the outcome into three
 * caller-owned refs: the loading state, the total page count and the accumulated order list. Page
 * 1 replaces the list and later pages append to it, so callers advance pageNum in orderParam
 * between calls. A non-200 response shows the server message and, two seconds later, sets hasLogin
 * to false through setLoginInfo. Thrown errors are only logged.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.await
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals
import io.dcloud.uts.setTimeout
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

suspend fun getOrderList(loadingType: Ref<String>, orderParam: UTSJSONObject, totalPage: Ref<Number>, orderList: Ref<UTSArray<UTSJSONObject>>) {
    loadingType.value = "loading";
    try {
        val result = await(request.get<Any>("order/list", orderParam));
        val pageNum = orderParam.get("pageNum") as Number;
        if (numberEquals(result.code, 200)) {
            var data = result.data as UTSJSONObject;
            totalPage.value = data.get("totalPage") as Number;
            // 当pagenum为1的时候进行初始化
            if (numberEquals(pageNum, 1)) {
                // For example, pageNum 1 with totalPage 3 gives "more", and with totalPage 1 it
                // gives "noMore".
                loadingType.value = if (pageNum < totalPage.value) "more" else "noMore";
                orderList.value = if (data.get("list") != null) {
                    data.get("list") as UTSArray<UTSJSONObject>;
                } else {
                    UTSArray();
                };
            } else {
                // Later pages end only on an exact match: pageNum 3 of totalPage 3 gives "noMore".
                loadingType.value = if (!numberEquals(totalPage.value, pageNum)) {
                    "more";
                } else {
                    "noMore";
                };
                // concat数组拼接
                orderList.value = orderList.value.concat(data.get("list") as UTSArray<UTSJSONObject>);
            }
        } else {
            // not ok
            var message = result.message as String;
            showToast(ShowToastOptions(title = message, icon = "none"));
            setTimeout(fun(){
                setLoginInfo(RetryLoginFlag(hasLogin = false));
            }, 2000);
        }
    }
    catch (e: Throwable) {
        console.error("请求失败:", e);
    }
}
