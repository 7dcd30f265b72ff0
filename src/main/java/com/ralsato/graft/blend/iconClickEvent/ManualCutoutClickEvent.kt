/*
 * When a touch goes down on the selected button, that button is handed to the render listener's
 * manual-cutout callback; onDown forwards to onActionSingleTap. The tracking event is posted
 * before the hit test.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.sendEvent

open class ManualCutoutClickEvent: BaseClickEvent() {

    override fun onDown(content: RenderContent?, event: MotionEvent) {
        onActionSingleTap(content, event)
    }

    override fun onActionSingleTap(content: RenderContent?, event: MotionEvent) {
        sendEvent.post("前景四角编辑框手动抠图")
        if (hitTest(content, event) && content != null) {

            // Nothing happens when no render listener is set.
            content.renderListener?.onManualCutout(content, content.selectedButton)

        }
    }
}
