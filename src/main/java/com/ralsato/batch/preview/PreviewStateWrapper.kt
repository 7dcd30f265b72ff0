/*
 * Forwards each PreviewState call to a wrapped delegate, except addEndCallback and
 * removeEndCallback, which it ignores. The extension members go through with(delegate) so that the
 * delegate's own versions run.
 */
package com.ralsato.batch.preview

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.unit.IntSize

open class PreviewStateWrapper(
  private val delegate: PreviewState,
) : PreviewState {
  override suspend fun PointerInputScope.invoke() {
    // Inside with, invoke() resolves to the delegate's member extension, and the outer
    // PointerInputScope stays its extension receiver.
    with(delegate) {
      invoke()
    }
  }

  override fun DrawScope.draw() {
    with(delegate) {
      draw()
    }
  }

  override fun attachNode(node: DelegatingNode) {
    delegate.attachNode(node)
  }

  override fun detachNode(node: DelegatingNode) {
    delegate.detachNode(node)
  }

  override fun onSizeChanged(size: IntSize) {
    delegate.onSizeChanged(size)
  }

  override fun setListener(listener: () -> Unit) {
    delegate.setListener(listener)
  }

  override fun clearListener() {
    delegate.clearListener()
  }

  override fun fireListener() {
    delegate.fireListener()
  }

  override fun postListener() {
    delegate.postListener()
  }

  /**
   * End callbacks stop here and never reach the delegate.
   */
  override fun addEndCallback(endCallback: () -> Unit) = Unit
  override fun removeEndCallback(endCallback: () -> Unit) = Unit
}
