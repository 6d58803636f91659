/*
 * Calls the app's list loaders directly on the event loop through TestApp.call, with fresh refs,
 * against the mall API data served to the launched app. A single @BeforeAll launch goes through
 * the consent dialog to the home page. Every test shares that launch and the global login state,
 * which the order test changes. Each test checks what the loader left in its refs: items appended
 * or replaced, the total, the loading flag and the page number.
 */
package uni.UNI7BC1C05

import hoststub.Host
import hoststub.Loop
import hoststub.Render
import io.dcloud.uniapp.runtime.DOMRect
import io.dcloud.uniapp.runtime.UniSwiperChangeEvent
import io.dcloud.uniapp.runtime.UniSwiperChangeEventDetail
import io.dcloud.uniapp.vue.ref
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uO
import io.dcloud.uts.wrapUTSPromise
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder
import uni.UNI7BC1C05.TestApp.count
import uni.UNI7BC1C05.TestApp.run

class LoadersTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun start() {
            // startAtHome agrees to the privacy dialog and waits 2 s, so a page is mounted whose
            // rendered tree holds the category list that the changeTab test looks up.
            TestApp.startAtHome()
        }
    }

    /**
     * changeTab takes some of its arguments as Kotlin Ref holders, and this fills an ObjectRef
     * with a starting value.
     */
    private fun <T> objectRef(value: T) = ObjectRef<T>().apply { element = value }

    @Test
    fun `getHotProductList appends a page and stops at a short or an empty one`() {
        val loading = ref("more")
        val pageNum = ref<Number>(1)
        val list = ref(UTSArray<UTSJSONObject>())
        var measured = 0
        // The trailing lambda counts how often the loader calls back, and one call is expected for
        // this first load of five hot products.
        TestApp.call { getHotProductList(loading, pageNum, list) { measured++ } }
        assertEquals(5, list.value.size)
        assertEquals("nomore", loading.value)
        assertEquals(1, measured)
        // Page 2 holds no hot products, so the list keeps its 5 items and the loader steps pageNum
        // back to 1.
        pageNum.value = 2
        TestApp.call { getHotProductList(loading, pageNum, list) { measured++ } }
        assertEquals(5, list.value.size)
        assertEquals(1, pageNum.value)
    }

    @Test
    fun `getOrderList replaces page 1, appends later pages and logs out 2 s after a refusal`() {
        // getOrderList needs a member's token, so login info is set on the loop first, as app code
        // would set it.
        Loop.run { setLoginInfo(_uO("hasLogin" to true, "token" to "token-member-1", "tokenHead" to "Bearer ")) }
        val loading = ref("more")
        val total = ref<Number>(1)
        val orders = ref(UTSArray<UTSJSONObject>())
        val param = OrderQueryParam()
        // Each load writes the page number into the shared query param before calling the loader.
        val load = { page: Int -> param["pageNum"] = page; TestApp.call { getOrderList(loading, param, total, orders) } }
        load(1)
        // For 12 orders, page 1 gives 5 and a total of 3 pages. Page 2 appends 5 for 10. Page 3
        // appends the last 2 for 12 and sets noMore. A new page 1 replaces the whole list with 5.
        assertEquals(listOf<Any>(5, 3, "more"), listOf(orders.value.size, total.value, loading.value))
        load(2)
        assertEquals(listOf<Any>(10, "more"), listOf(orders.value.size, loading.value))
        load(3)
        assertEquals(listOf<Any>(12, "noMore"), listOf(orders.value.size, loading.value))
        load(1)
        assertEquals(5, orders.value.size)
        // Logged out, the request is refused with a toast, and the login state turns into
        // RetryLoginFlag only after the 2 s virtual wait, not at once.
        Loop.run { setLoginInfo(_uO("hasLogin" to false)) }
        load(1)
        assertTrue(run("screen").contains("toast: 暂未登录或token已经过期"))
        assertFalse(state.loginInfo is RetryLoginFlag)
        run("wait 2000")
        assertTrue(state.loginInfo is RetryLoginFlag)
    }

    @Test
    fun `loadRecommendList appends pages, stops at the last and steps back from an empty one`() {
        val param = ProductSearchParam()
        val total = ref<Number>(1)
        val loading = ref("more")
        val list = ref(UTSArray<UTSJSONObject>())
        val load = { page: Int -> param["pageNum"] = page; TestApp.call { loadRecommendList(param, total, loading, list) } }
        load(1)
        // Page 1 gives 6 items and a total of 3 pages, and page 3 brings the list to 8 and sets
        // nomore.
        assertEquals(listOf<Any>(6, 3, "more"), listOf(list.value.size, total.value, loading.value))
        load(3)
        assertEquals(listOf<Any>(8, "nomore"), listOf(list.value.size, loading.value))
        // Page 4 is empty, so the list stays at 8 and pageNum is stepped back to 3.
        load(4)
        assertEquals(listOf<Any>(8, "nomore", 3), listOf(list.value.size, loading.value, param["pageNum"]!!))
    }

    @Test
    fun `changeTab resets the list for the swiper's index, reloads it, then asks the parent to scroll`() {
        // The category list component is taken from the current page's rendered instances and
        // passed as changeTab's last argument, the parent it asks to scroll.
        val list = Render.instances(Host.current!!.ins).first { it.proxy is GenComponentsCategoryCategoryList }
        val loading = ref("more")
        val products = ref(_uA(_uO("id" to 1)))
        val index = ref<Number>(0)
        val cateTypeId = ref<Number>(0)
        val searchParam = _uO("pageNum" to 3)
        val pageNum = ref<Number>(3)
        var reloads = 0
        // This reload counts its calls instead of fetching, so the test can see that changeTab
        // triggers exactly one reload.
        val reload = fun(): UTSPromise<Unit> = wrapUTSPromise { reloads++ }
        val cateTypes = ref(_uA(_uO("id" to 0), _uO("id" to 1), _uO("id" to 2)))
        TestApp.call {
            // The swiper change event carries index 2 from a touch, so the tab with id 2 becomes
            // current.
            changeTab(loading, products, index, UniSwiperChangeEvent(UniSwiperChangeEventDetail(2, "touch")), ref<Number>(80),
                objectRef<Number>(80), BooleanRef(), objectRef<Number>(0), objectRef<Number>(0), BooleanRef(), objectRef<Number?>(null),
                ref(UTSArray<DOMRect>()), ref<Number>(0), cateTypeId, cateTypes, searchParam, pageNum, ref<Number>(3), reload,
                ref<Number>(500), ref<Number>(40), "home", ref(false), BooleanRef(), objectRef<Number>(0), list)
        }
        // Afterwards index and cateTypeId are 2, the page is reset to 1 in both the search param
        // and pageNum, the products are emptied and marked loading, and reload ran once.
        assertEquals(listOf<Any?>(2, 2, 1, 1, "loading", 0, 1), listOf(index.value, cateTypeId.value, searchParam["pageNum"], pageNum.value, loading.value, products.value.size, reloads))
        // The scroll comes after a delay, and after 400 virtual ms the page's scrollTop must be
        // 460.
        run("wait 400")
        assertEquals(460, Host.current!!.scrollTop)
    }
}
