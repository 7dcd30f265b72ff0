/*
 * Adapts a VideoRender to the composer's GlFilter and FrameRenderer roles. The GlFilter hooks do
 * nothing and draw passes the incoming texture through, while getSurfaceTexture and drawImage
 * delegate to the renderer. The renderer comes from the callback when it returns a VideoRender,
 * otherwise a new VideoRender(0) is used.
 */
package com.ralbenex.editvideo.record

import android.graphics.SurfaceTexture
import com.ralbenex.editvideo.play.VideoInfo
import com.ralbenex.editvideo.widget.VideoRender
import com.daasuu.epf.filter.GlFilter
import draw.DrawContext
import renderer.FrameRenderer

class VideoRenderFilterProxy(private val info: VideoInfo, back: OutputSurface.MakeRenderCallBack?= null):GlFilter(), FrameRenderer {

    private val render: VideoRender by lazy {

        // A null callback and a non-VideoRender result both give null here, which selects the
        // fallback.
        val videoRender: VideoRender? = back?.makeRender().let {
            if (it is VideoRender){
                it
            }else{
                null
            }
        }

        (videoRender ?: VideoRender(0)).apply {
            // The crop is applied only when both sizes are non-zero and vertex data exists, as
            // VideoClipper.setCrop provides.
            if (info.cropWidth != 0 && info.cropHeight!= 0 && info.cropTextureVertexData != null) {
                setCrop(
                    info.cropWidth, info.cropHeight,
                    info.cropTextureVertexData!!
                )
            }
        }
    }

    override fun setup() = Unit

    override fun setFrameSize(width: Int, height: Int)  = Unit


    override fun draw(prevTexName: Int, drawContext: DrawContext?, property: MutableMap<String, Int>?): Int {
        return prevTexName
    }

    override fun release()  = Unit

    override fun drawImage(timestamp: Long) {
        render.onDrawFrame(null)
    }

    override fun initProgramHandle() = Unit

    override fun getSurfaceTexture(
        textureType: Int,
        textureId: Int
    ): SurfaceTexture {
        render.needUpdateImage = false
        render.onSurfaceCreated(null, null)
        // Swaps width and height for rotations other than 0 and 180, matching the full-frame size
        // VideoClipper.process uses.
        if (info.rotation == 0 || info.rotation == 180) {
            render.onSurfaceChanged(null, info.width, info.height)
        } else {
            render.onSurfaceChanged(null, info.height, info.width)
        }
        return render.surfaceTexture

    }
}
