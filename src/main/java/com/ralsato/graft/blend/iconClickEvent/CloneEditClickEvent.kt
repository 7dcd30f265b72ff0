/*
 * Duplicates the current layer when a touch goes down on the selected button, since onDown
 * forwards to onActionSingleTap. An undo snapshot is taken and redo is cleared before the copy. A
 * loading indicator stays up while the copy runs in a background coroutine. A Main-thread
 * coroutine then selects the last layer and hides the indicator.
 */
package com.ralsato.graft.blend.iconClickEvent

import android.view.MotionEvent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.cleanRedoEvent
import com.ralsato.graft.pushUndoEvent
import com.ralsato.graft.sendEvent
import events.hideLoadDialog
import events.showLoadNoMask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CloneEditClickEvent : BaseClickEvent() {

    override fun onDown(content: RenderContent?, event: MotionEvent) {
        onActionSingleTap(content, event)
    }

    override fun onActionSingleTap(content: RenderContent?, event: MotionEvent) {
        // This event is posted on every call, even when the touch misses the button.
        sendEvent.post("前景四角编辑框复制")
        if (hitTest(content, event) && content != null) {
            val layer = content.currentLayer2
            if (layer != null) {
                // The snapshot is taken before the copy so that undo restores the state without
                // the clone.
                pushUndoEvent.post(content.serializeDrafts())
                cleanRedoEvent.post(true)

                showLoadNoMask()

                // The copy runs in GlobalScope on its default dispatcher and is not tied to any
                // screen lifecycle.
                GlobalScope.launch {
                    // 复制
                    content.operating.copyLayer(layer)
                    // 主线程
                    GlobalScope.launch(Dispatchers.Main) {
                        // Runs only after copyLayer returns, because the inner launch starts at
                        // the end of the outer coroutine.
                        content.operating.selectLastLayer()
                        hideLoadDialog.post(true)
                    }
                }
            }
        }
    }
}
