/*
 * On show press, posts a fixed text message through GraftEventBus.sendEvent, then runs
 * ManualCutoutClickEvent's own show-press handling.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.RenderContent

class TextFrameClickEvent : ManualCutoutClickEvent() {

    override fun onShowPress(content: RenderContent?, event: MotionEvent) {
        val message = "前景四角编辑框文字"
        GraftEventBus.sendEvent.post(message)
        super.onShowPress(content, event)
    }
}
