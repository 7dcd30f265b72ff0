/*
 * Runs each GPUImage frame through FaceUnity's FURenderKit and draws the processed texture in
 * place of the original. The shared inputTexture receives the incoming texture id, and
 * outputHelper is built around it and receives the output size from onOutputSizeChanged. onDraw
 * sets the id, asks the render kit to render through the helper, and sends the resulting texture
 * to drawContent. If no texture comes back, the original is drawn. drawContent is the hook that
 * subclasses override to wrap the draw in their own GL state.
 */
package com.ralsato.beautify

import com.faceunity.core.enumeration.FUInputTextureEnum
import com.faceunity.core.enumeration.FUTransformMatrixEnum
import com.faceunity.core.faceunity.FURenderKit
import com.faceunity.core.faceunity.FURenderManager
import com.faceunity.core.utils.FULogger
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import render.SmsEmailCodeKeys
import callback.RenderFailureCallback

/**
 * Des: GpuImage结合FaceUnity渲染
 */
open class GPUImageFaceUnityFilter : GPUImageFilter(), RenderFailureCallback {

    companion object {

        private fun createOutputHelper(filter: GPUImageFaceUnityFilter): SmsEmailCodeKeys {
            // The helper starts with width and height -1 and gets its real size from
            // onOutputSizeChanged. It receives inputTexture and a vertical-flip transform matrix.
            return SmsEmailCodeKeys(-1, -1).apply {
                setInputTexture(filter.inputTexture)
                config.transformMatrix = FUTransformMatrixEnum.CCROT0_FLIPVERTICAL
            }
        }

        private fun createRenderKit(): FURenderKit {
            return FURenderKit.getInstance()
        }


        private fun createInputTexture(): SmsEmailCodeKeys.TouchDetectorListener {
            return SmsEmailCodeKeys.TouchDetectorListener(FUInputTextureEnum.FU_ADM_FLAG_COMMON_TEXTURE, -1)
        }
    }

    /** FaceUnity的相关参数实例  */
    val renderKit: FURenderKit by lazy { createRenderKit() }
    /**
     * Creating the helper reads inputTexture, so the first use of outputHelper also creates the
     * input object.
     */
    val outputHelper by lazy { createOutputHelper(this) }
    val inputTexture: SmsEmailCodeKeys.TouchDetectorListener by lazy { createInputTexture() }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base GPUImage teardown and calls ᐧᐧ on the kit obtained from
        // FURenderKit.getInstance().
        renderKit.ᐧᐧ()
    }

    /**
     * The texture id must be set before calling ʽʽ so the helper renders this frame's input. The
     * vertex and texture buffers go unchanged to whichever draw path is taken.
     */
    override fun onDraw(textureId: Int, vertexBuffer: FloatBuffer?, textureBuffer: FloatBuffer?) {
        inputTexture.setTextureId(textureId)
        val bean = renderKit.ʽʽ(outputHelper).texture
        if (bean != null) {
            drawContent(bean.textureId, vertexBuffer, textureBuffer)
        } else {
            super.onDraw(textureId, vertexBuffer, textureBuffer)
        }
    }

    override fun onFail(code: Int, errMsg: String) {
        // ignored
    }

    override fun onInitialized() {
        super.onInitialized()
        // Turns off both kit and core logging each time the filter initializes.
        val level = FULogger.LogLevel.OFF
        FURenderManager.setKitDebug(level)
        FURenderManager.setCoreDebug(level)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // The base filter updates its own size first, and then the same width and height go to the
        // render helper.
        outputHelper.setWidth(width)
        outputHelper.setHeight(height)
    }

    override fun onFailed(code: Int, msg: String) {
        // ignored
    }

    open fun drawContent(textureId: Int, vertexBuffer: FloatBuffer?, textureBuffer: FloatBuffer?) {
        // By default this draws the given texture with the plain GPUImage draw.
        super.onDraw(textureId, vertexBuffer, textureBuffer)
    }

}
