package com.ralsato.batch.preview

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.unit.IntSize

/**
 * What the batch preview node asks of its state: its gestures (it is the node's pointer input
 * handler), drawing, size and change listeners.
 */
interface PreviewState : PointerInputEventHandler {
  fun DrawScope.draw()
  fun attachNode(node: DelegatingNode)
  fun detachNode(node: DelegatingNode)
  fun onSizeChanged(size: IntSize)
  fun setListener(listener: () -> Unit)
  fun clearListener()
  fun fireListener()
  fun postListener()
  fun addEndCallback(endCallback: () -> Unit)
  fun removeEndCallback(endCallback: () -> Unit)
}
