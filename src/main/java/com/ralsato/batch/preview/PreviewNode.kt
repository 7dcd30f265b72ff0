package com.ralsato.batch.preview

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireLayoutCoordinates

class PreviewNode(
  private var state: PreviewState,
) : DelegatingNode(),
  DrawModifierNode {
  private val pointerInputNode =
    delegate(
      SuspendingPointerInputModifierNode(
        pointerInputEventHandler = state,
      ),
    )

  /**
   * Held once so each registerState passes the same function object to the state.
   */
  private val invalidateCallback = ::invalidateNode

  /**
   * Redraws come only from the state's listener calling invalidateDraw, not from element updates.
   */
  override val shouldAutoInvalidate: Boolean = false

  override fun ContentDrawScope.draw() {
    drawContent()

    // Let the state draw on top of the content
    with(state) {
      draw()
    }
  }

  override fun onAttach() {
    super.onAttach()
    registerState()
  }

  override fun onDetach() {
    super.onDetach()
    unregisterState()
  }

  /**
   * requireLayoutCoordinates needs an attached, measured node, so the size is pushed from here.
   */
  override fun onMeasureResultChanged() {
    super<DrawModifierNode>.onMeasureResultChanged()
    updateSize()
  }

  fun registerState() {
    state.setListener(invalidateCallback)
    state.attachNode(this)
  }

  fun updateSize() {
    state.onSizeChanged(requireLayoutCoordinates().size)
  }

  fun setState(newState: PreviewState) {
    if (newState != state) {
      // Only an attached node has its state registered. A detached node registers the new state in
      // onAttach.
      val attached = isAttached
      if (attached) {
        unregisterState()
      }

      state = newState
      // Swapped even when detached, so pointer input always reaches the current state.
      pointerInputNode.pointerInputEventHandler = newState

      if (attached) {
        // We've switched states after initial attach, we need to manually re-register
        // the new state here.
        registerState()

        // We also need to manually give the new state an up to date size, as switching
        // state instances does not by itself change the size.
        updateSize()
      }
    }
  }

  private fun unregisterState() {
    state.detachNode(this)
    state.clearListener()
  }

  private fun invalidateNode() = invalidateDraw()
}
