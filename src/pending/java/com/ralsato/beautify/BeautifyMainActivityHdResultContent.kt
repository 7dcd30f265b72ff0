/*
 * Renders a bitmap through the GL pipeline into an offscreen ImageReader surface of the bitmap's
 * own size, one pass per entry in the shared operation queue. BaseOperation entries reload the
 * bitmap into one shared texture, reset beauty settings and render a frame before handing off to a
 * draw helper. Non-GL entries go to drawPlainOperation on the IO dispatcher. The preview's output
 * size is saved first and restored last, after the texture, render target and reader are released.
 */
package com.ralsato.beautify

import android.graphics.Bitmap
import android.media.ImageReader
import android.opengl.GLES20
import androidx.graphics.opengl.GLRenderer
import com.faceunity.core.faceunity.FURenderKit
import com.ralsato.beautify.operation.OperationQueue
import com.ralsato.beautify.utils.FaceBeautyManager
import com.ralsato.beautify.widget.MyRenderCallback
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.operation.BaseOperation
import app.operation.MaskPathOperation

// 高清结果图流程
internal suspend fun BeautifyMainActivity.hdResultContent(tempBitmap: Bitmap, glRenderer: GLRenderer) {
    // A maximum of one image is buffered, so frames are consumed one at a time.
    val reader = ImageReader.newInstance(tempBitmap.width, tempBitmap.height, 0x1, 1)
    var mTextureId = OpenGlUtils.loadTexture(tempBitmap, OpenGlUtils.NO_TEXTURE, false)
    val renderCallback = MyRenderCallback(previewView(), mTextureId)
    val glrenderTarget = glRenderer.attach(
        reader.surface, tempBitmap.width, tempBitmap.height, renderCallback
    )
    // Saved so the preview can be restored after rendering at bitmap size.
    val outputWidth = previewView().getOutputWidth()
    val outputHeight = previewView().getOutputHeight()
    // The !! throws if the queue instance is null.
    OperationQueue.getInstance()!!.forEachIndexed { _, operation ->
        if (operation is BaseOperation) {
            if (operation is MaskPathOperation) {
                // Passing the current id reloads into the same texture, and the callback is
                // pointed at the returned id.
                mTextureId = OpenGlUtils.loadTexture(tempBitmap, mTextureId, false)
                renderCallback.setTextureId(mTextureId)
                FaceBeautyManager.resetBeauty()
                // Mask paths get a fixed blur setting instead of the operation's own parameters.
                FURenderKit.getInstance().faceBeauty?.setBlurIntensity(4.800000000000001)
                renderFrame(glRenderer, glrenderTarget)
                coroutineScope {
                    drawMaskPath(tempBitmap, operation, renderCallback, glRenderer, glrenderTarget)
                }
            } else {
                FaceBeautyManager.resetBeauty()
                FaceBeautyManager.applyOperation(operation)
                mTextureId = OpenGlUtils.loadTexture(tempBitmap, mTextureId, false)
                renderCallback.setTextureId(mTextureId)
                renderFrame(glRenderer, glrenderTarget)
                coroutineScope {
                    drawOperation(tempBitmap, renderCallback, glRenderer, glrenderTarget)
                }
            }
        } else {
            withContext(Dispatchers.IO) {
                drawPlainOperation(operation, tempBitmap)
            }
        }
    }
    GLES20.glDeleteTextures(1, intArrayOf(mTextureId), 0)
    // True cancels any pending render requests for this target.
    glrenderTarget.detach(true)
    reader.close()
    previewView().onOutputSizeChanged(outputWidth, outputHeight)
}
