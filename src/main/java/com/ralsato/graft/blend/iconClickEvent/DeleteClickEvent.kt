/*
 * Removes the current layer when a touch goes down on the selected button, since onDown forwards
 * to onActionSingleTap. An undo snapshot is pushed and redo is cleared before the removal, so undo
 * can bring the layer back.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.cleanRedoEvent
import com.ralsato.graft.pushUndoEvent
import com.ralsato.graft.sendEvent

class DeleteClickEvent: BaseClickEvent() {

    override fun onDown(content: RenderContent?, event: MotionEvent) {
        onActionSingleTap(content, event)
    }

    override fun onActionSingleTap(content: RenderContent?, event: MotionEvent) {
        // Posted on every call, even when the touch misses the button.
        sendEvent.post("前景四角编辑框删除")
        if (hitTest(content, event) && content != null) {
            val layer = content.currentLayer2
            if (layer != null) {
                pushUndoEvent.post(content.serializeDrafts())
                cleanRedoEvent.post(true)

                content.operating.removeLayer(layer, auto = true)
            }
            if(content.layers.size <= 0) {

            }
        }
    }
}
