/*
 * Prepares the render content for shape editing and loads a shape into the fill controller. It
 * stores the current align-on-release and merge settings on the controller, turns both off, blocks
 * touch and enables move mode. It then either generates a new shape layer or feeds the current
 * bitmap layer's source image into the shape delegate. Finally it updates the classification
 * selection and hides the loading indicator.
 */
package com.ralsato.graft.controller.shape.separate

import android.util.Log
import android.util.Size
import app.events.UiEvents
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NewShapeFillController.loadShapeLayer() {
        // Without render content nothing is changed.
        val renderContent = this.renderContent ?: return
        // If no layer is selected but at least one exists, index 0 is selected before loading.
        if (renderContent.currentLayer == null && renderContent.layers.size >= 1) {
            Log.e("blend_", "checkCurrentLayerNeedToImage: Only current Layer size is 1, select bg layer")
            renderContent.operating.selectLayer(0)
        }
        renderContent.drawBorder = false
        renderContent.fillController = this
        alignOnRelease = renderContent.alignOnRelease
        mergeSameLayer = renderContent.isMergeSameLayer
        renderContent.alignOnRelease = false
        renderContent.isMergeSameLayer = false
        renderContent.noTouch = true
        renderContent.moveMode = true
        // The delegate is created only on first use and reused afterwards.
        if (shapeFillDelegate == null) {
            initShapeDelegate()
        }

        // 新形状模式下直接生成形状图层，否则载入当前位图图层。
        if (shapeEnabled) {
            shapeFillDelegate?.generateANewShapeLayer(activity, false)
        } else {
            val currentLayer = renderContent.currentLayer2
            if (currentLayer != null) {
                val delegate = currentLayer.getDelegateAs(BitmapLayerDelegate::class.java)

                if (delegate != null) {
                    // If srcRender is null, returning from withContext skips the shape update, but
                    // the button and loading steps below still run.
                    withContext(Dispatchers.IO) {
                        onBeginPage()
                        val bitmap = delegate.srcRender ?: return@withContext
                        renderContent.canEdit = currentLayer.isBackgroundLayer
                        // Runs on Main. The same bitmap is passed twice, and the mode is 1 for
                        // background layers and 0 otherwise. The offsets are truncated, so 12.7
                        // becomes 12.
                        withContext(Dispatchers.Main) {
                            shapeFillDelegate?.updateShape(
                                bitmap,
                                bitmap,
                                if (currentLayer.isBackgroundLayer) 1 else 0,
                                Size(delegate.shapeOffsetX.toInt(), delegate.shapeOffsetY.toInt())
                            )
                            // The bitmap layer now draws through the shape delegate's fill drawer.
                            delegate.layerRenderer = shapeFillDelegate?.newShapeFillDrawer

                            if (currentLayer.isBackgroundLayer) {
                                // 按当前图层尺寸设置形状变换
                                shapeFillDelegate?.applyShapeTransform(
                                    renderContent.currentLayer2!!.width,
                                    renderContent.currentLayer2!!.height
                                )
                            } else {
                                shapeFillDelegate?.resetShapeState()
                            }
                        }
                    }
                }
                // The add button is disabled for background layers and enabled for all other
                // layers.
                binding?.ivGraftShapeAdd?.isEnabled = !currentLayer.isBackgroundLayer
            }
        }

        // Classification 0 is chosen only when both shapeEnabled and fillEnabled are true;
        // otherwise 1 is chosen.
        withShapeLoadingState(fillEnabled) {
            binding?.tvOriginIsSelected?.isSelected = true
            if (shapeEnabled && fillEnabled) {
                shapeFillPagerHelper?.setSelectedClassification(0)
            } else {
                shapeFillPagerHelper?.setSelectedClassification(1)
            }
            renderContent.refreshViewHost()
            UiEvents.hideLoad()
        }
    }
