// Stand-in for the uni-app x host's native runtime (io.dcloud.uniapp.runtime), written from the
// mall app's callers: elements of the text screen with plain stacked rects, their events, the
// native app handle and animation frames. No pixels are drawn.
package io.dcloud.uniapp.runtime

import hoststub.Host
import hoststub.Loop
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject
import io.dcloud.uts.UTSPromise

open class DOMRect(val left: Number, val top: Number, val height: Number) : UTSObject()

open class UniElement(val tagName: String) {
    var props: io.dcloud.uts.Map<String, Any?> = io.dcloud.uts.Map()
    val children = ArrayList<UniElement>()
    var parent: UniElement? = null
    var text: String? = null
    /** The component instance whose render made this element; its styles size the element. */
    var owner: io.dcloud.uniapp.vue.ComponentInternalInstance? = null
    /** A swiper's shown item. */
    var current = 0
    var rect = DOMRect(0, 0, 0)

    val id: String? get() = props["id"] as? String
    val classes: List<String> get() = (props["class"] as? String)?.split(' ')?.filter { it.isNotEmpty() } ?: emptyList()

    fun getBoundingClientRectAsync(): UTSPromise<DOMRect>? = UTSPromise { resolve, _ -> resolve(Host.measure(this)) }
}

class UniWebViewElement : UniElement("web-view") {
    val evalJSCalls = ArrayList<String>()
    /**
     * Only records the script; the real web-view runs it in its page.
     */
    fun evalJS(js: String) { evalJSCalls.add(js) }
}

open class UniEvent(val type: String)

class UniSwiperChangeEventDetail(val current: Number, val source: String) : UTSObject()
class UniSwiperChangeEvent(val detail: UniSwiperChangeEventDetail) : UniEvent("change")

class UniScrollEventDetail(val scrollTop: Number, val scrollLeft: Number) : UTSObject()
class UniScrollEvent(val detail: UniScrollEventDetail) : UniEvent("scroll")

class UniWebViewMessageEvent(val detail: UTSJSONObject) : UniEvent("message")

/** What the host hands to the app's main(app): its launch options. */
class UniNativeApp(val launchOptions: io.dcloud.uniapp.framework.extapi.OnLaunchOptions)

/**
 * A one-shot 0 ms timer, not tied to display frames.
 */
fun requestAnimationFrame(callback: (Number) -> Unit): Number = Loop.timer({ callback(Loop.now()) }, 0, false)
fun cancelAnimationFrame(id: Number) = Loop.clear(id.toInt())
