/*
 * Copies the first layer's source bitmap and paints each selected bitmap layer onto that copy,
 * mapped into the first layer's pixel space. It then mirrors the result to match the first layer's
 * flips and saves it as the new background on the IO dispatcher. A missing delegate or source
 * bitmap on the first layer ends the work with nothing saved.
 */
package com.ralsato.graft.controller.mix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

import com.ralsato.common_utils.ImageUtils3
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun replacePoissonBackground(
        originalRenderContent: RenderContent,
        controller: MixController
    ) {
        // 操作图层
        val originLayer = originalRenderContent.layers[0]
        val originDelegate =
            originLayer.getDelegateAs<BitmapLayerDelegate>(BitmapLayerDelegate::class.java) ?: return
        val srcRender = originDelegate.srcRender ?: return
        // A mutable ARGB_8888 copy is the drawing target, so the first layer's own source bitmap
        // is not painted on here.
        val res = srcRender.copy(Bitmap.Config.ARGB_8888, true) ?: return
        // Same bitmap as srcRender; only its size is read, as the flip pivot.
        val bgBitmap = originDelegate.srcRender ?: return

        // 原始图层, 这个是不会变的
        val matrixA = Matrix(originDelegate.layerMatrix2)

        //获取目标图层
        val matrixC = Matrix()
        val matrixB = Matrix()
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(res)

        val layers = originalRenderContent.layers
        for (l in layers.indices) {
            val targetLayer = layers[l]
            if (!controller.selectedIndices.contains(l)) {
                continue
            }
            // 矩阵重置一下
            matrixB.reset()
            matrixC.reset()
            val targetDelegate =
                targetLayer.getDelegateAs<BitmapLayerDelegate>(BitmapLayerDelegate::class.java)
            if (targetDelegate == null) {
                continue
            }
            val targetSrcBitmap = targetDelegate.srcRender
            val matrixD = Matrix(targetDelegate.layerMatrix2)

            // 取反得到 ac的逆矩阵
            matrixA.invert(matrixC)

            // hb = d, ha = b * a , hc  = c * b * a
            // 所以 c = bai dai
            matrixB.set(matrixD)
            // B = A⁻¹·D: a target pixel goes to screen space through D, then back into the first
            // layer's bitmap through A's inverse. For example, if A translates by (100, 0) and D
            // by (150, 0), the target is drawn 50 px to the right.
            matrixB.postConcat(matrixC)
            // 求出 b的逆矩阵
            matrixB.invert(matrixC)

            if (targetSrcBitmap != null) {
                // 然后绘制目标图层的图片
                canvas.drawBitmap(targetSrcBitmap, matrixB, controller.paint)
            }
        }
        // 然后设置好
        val drawMatrix = Matrix()
        // Flips pivot on the bitmap center, so with width 200 a pixel at x = 10 lands at x = 190;
        // both flips together turn the image 180 degrees.
        if (originDelegate.isFlipHorizontal) {
            drawMatrix.postScale(
                -1f,
                1f,
                bgBitmap.width / 2f,
                bgBitmap.height / 2f
            )
        }
        if (originDelegate.isFlipVertical) {
            drawMatrix.postScale(1f, -1f, bgBitmap.width / 2f, bgBitmap.height / 2f)
        }
        val bitmap =
            if (originDelegate.isFlipHorizontal || originDelegate.isFlipVertical) {
                Bitmap.createBitmap(res, 0, 0, res.width, res.height, drawMatrix, true)
            } else {
                res
            }
        withContext(Dispatchers.IO){
            saveAndReplaceBackground(controller, bitmap)
        }
    }
