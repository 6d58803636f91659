/*
 * Handles a swiper page change by resetting the shared list, scroll and bounce state to match the
 * tab being shown. It then loads that tab's category data and asks the parent to scroll down. The
 * many Ref and kotlin Ref holders are state owned by the caller, and this function writes them
 * directly. The order matters: reset, pick the category, reset paging, await getCateTypeList, and
 * only then scroll the parent.
 */
package uni.UNI7BC1C05

import io.dcloud.uniapp.runtime.DOMRect
import io.dcloud.uniapp.runtime.UniSwiperChangeEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue.nextTick
import io.dcloud.uts.Date
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.clearTimeout
import io.dcloud.uts.compareTo
import io.dcloud.uts.minus
import io.dcloud.uts.setTimeout

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

suspend fun changeTab(
  loadingType: Ref<String>, 
  recommendList: Ref<UTSArray<UTSJSONObject>>, 
  tabCurrentIndex: Ref<Number>, 
  e: UniSwiperChangeEvent, 
  scrollTopList: Ref<Number>, 
  lastScrollTop: ObjectRef<Number>, 
  isScrolling: BooleanRef, 
  lastParentScrollTime: ObjectRef<Number>, 
  scrollToTopTime: ObjectRef<Number>, 
  preventScrollBounce: BooleanRef, 
  bouncePreventionTimer: ObjectRef<Number?>, 
  navItems: Ref<UTSArray<DOMRect>>, 
  scrollLeft: Ref<Number>, 
  cateTypeId: Ref<Number>, 
  cateTypeList: Ref<UTSArray<UTSJSONObject>>, 
  searchParam: UTSJSONObject, 
  pageNum: Ref<Number>, 
  totalPage: Ref<Number>, 
  getCateTypeList: () -> UTSPromise<Unit>, 
  listRefTop: Ref<Number>, 
  fixedHeight: Ref<Number>, 
  sourceType: String, 
  isFixedBar: Ref<Boolean>, 
  isParentScrolling: BooleanRef, 
  parentScrollStartTime: ObjectRef<Number>, 
  instance: ComponentInternalInstance
): Any {
    // 重置所有状态
    loadingType.value = "loading";
    recommendList.value = UTSArray();
    // The new swiper index picked here is used below to index both navItems and cateTypeList.
    tabCurrentIndex.value = e.detail.current;
    scrollTopList.value = 0;
    lastScrollTop.element = 0;
    isScrolling.element = false;
    lastParentScrollTime.element = 0;
    scrollToTopTime.element = 0;
    preventScrollBounce.element = false;
    // Cancels any pending bounce timer so it cannot fire after the reset and change the flag
    // again.
    if (bouncePreventionTimer.element != null) {
        clearTimeout(bouncePreventionTimer.element as Number);
        bouncePreventionTimer.element = null;
    }
    // Skips nav repositioning until the nav items have been measured and the index is in range,
    // e.g. left 120 gives scrollLeft 105.
    if (navItems.value.length > 0 && tabCurrentIndex.value < navItems.value.length) {
        // 前一个一级导航分类标题向左偏移15px
        scrollLeft.value = navItems.value[tabCurrentIndex.value].left - 15;
    }
    // Unlike navItems, cateTypeList is indexed without a bounds check, so it must have an entry
    // for every swiper page.
    cateTypeId.value = cateTypeList.value[tabCurrentIndex.value]["id"] as Number;
    // Paging is reset both in the request params and in the refs, so the next load starts again at
    // page one.
    searchParam["pageNum"] = 1;
    pageNum.value = 1;
    totalPage.value = 1;
    // Awaited, so the parent scroll below happens only after the category data request finishes.
    await(getCateTypeList());
    // Only scrolls when sourceType is not "category" and the bar is not fixed; for example,
    // listRefTop 600 and fixedHeight 88 emit a distance of 512.
    fun performScroll() {
        if (sourceType != "category" && !isFixedBar.value) {
            if (listRefTop.value > 0 && fixedHeight.value > 0) {
                val scrollDistance = listRefTop.value - fixedHeight.value;
                isParentScrolling.element = true;
                parentScrollStartTime.element = Date.now();
                // 滚动到可滚动导航下方位置
                instance.emit("scrollParent", scrollDistance);
                // 500ms后重置父级滚动标志
                setTimeout(fun(){
                    // The flag lasts 500 ms from the emit, with its start time kept in
                    // parentScrollStartTime.
                    isParentScrolling.element = false;
                }
                , 500);
            } else {
                // 如果位置未获取，使用保底值
                val fallbackScrollDistance: Number = 300;
                // Uses the fixed 300 distance when either measurement is still zero or negative.
                isParentScrolling.element = true;
                parentScrollStartTime.element = Date.now();
                instance.emit("scrollParent", fallbackScrollDistance);
                setTimeout(fun(){
                    isParentScrolling.element = false;
                }
                , 500);
            }
        }
    }
    // 确保位置计算完成后再进行滚动
    return if (listRefTop.value > 0 && fixedHeight.value > 0) {
        // 位置已获取，直接执行滚动
        performScroll();
    } else {
        // 位置未获取，使用nextTick等待DOM更新
        nextTick(fun(){
            // 延迟100ms后执行滚动
            setTimeout(fun(){
                // Retries once after the DOM update plus 100 ms; if the positions are still unset,
                // the fallback distance is used.
                performScroll();
            }
            , 100);
        });
    }
}
