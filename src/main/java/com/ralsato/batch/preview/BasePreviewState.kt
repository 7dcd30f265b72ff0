/*
 * A PreviewState that does nothing for input, drawing, nodes, size or end callbacks and only keeps
 * one listener callback: setListener and clearListener replace or drop it, fireListener runs it on
 * the calling thread, and postListener queues the same call on the main dispatcher.
 */
package com.ralsato.batch.preview

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.unit.IntSize
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

open class BasePreviewState : PreviewState {

  private var listener: (() -> Unit)? = null

  /**
   * This is built lazily on the first postListener, so a state that never posts never creates the
   * executor.
   */
  private val mainExecutor = lazy(::createMainExecutor)
  private val handler get() = mainExecutor.value

  override suspend fun PointerInputScope.invoke() = Unit
  override fun DrawScope.draw() = Unit
  override fun attachNode(node: DelegatingNode) = Unit
  override fun detachNode(node: DelegatingNode) = Unit
  override fun onSizeChanged(size: IntSize) = Unit
  override fun addEndCallback(endCallback: () -> Unit) = Unit
  override fun removeEndCallback(endCallback: () -> Unit) = Unit

  override fun fireListener() {
    listener?.invoke()
  }

  /**
   * The listener is read when the queued task runs, not when it is posted, so a clearListener in
   * between turns the task into a no-op.
   */
  override fun postListener() {
    handler.execute { fireListener() }
  }

  override fun setListener(listener: () -> Unit) {
    this.listener = listener
  }

  override fun clearListener() {
    this.listener = null
  }

  companion object {
    private fun createMainExecutor(): Executor = Dispatchers.Main.asExecutor()
  }
}
