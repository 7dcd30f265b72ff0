/*
 * Holds the current GraftLayer of a bound RenderContent as an observable value. refresh does
 * nothing until bind has been called.
 */
package com.ralsato.graft.controller.layer

import androidx.databinding.ObservableField
import analytics.Analytics
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent

class RenderLayerObservable : ObservableField<GraftLayer>() {

  lateinit var renderContent: RenderContent

  private fun tryBlock(f: () -> Unit) {
    try {
      f.invoke()
    } catch (e: Exception) {
      Analytics.reportError("layerCtl", e)
    }

  }

  fun bind(renderContent: RenderContent) {
    this.renderContent = renderContent
  }


  fun refresh() {
    if (::renderContent.isInitialized) {
      set(renderContent.currentLayer2)
      // Needed because set stays silent when the layer is unchanged; this notifies observers
      // anyway.
      notifyChange()
    }
  }
}
