package com.ralsato.batch.preview

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.unit.IntSize

/** What the batch preview node asks of its state: gestures, drawing, size and change listeners. */
interface PreviewState {
  suspend fun PointerInputScope.invoke()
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
