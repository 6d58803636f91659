/*
 * Options bound to the web-view: media playback without a user gesture, inline playback, swipe
 * back and forward, and progress colour.
 */
package uni.UNI7BC1C05

import io.dcloud.uts.UTSJSONObject

class WebViewStyles internal constructor() : UTSJSONObject() {
    var mediaPlaybackRequiresUserGesture: Boolean = false;
    var progress: WebViewProgress = WebViewProgress();
    var allowsInlineMediaPlayback: Boolean = true;
    var allowsBackForwardNavigationGestures: Boolean = true;
}
