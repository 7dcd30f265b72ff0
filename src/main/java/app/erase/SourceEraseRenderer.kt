/*
 * Renders an erase preview from an ImageSource2, built from a scaled-down decode made in init.
 * Init sets mContent and mMask to the decoded bitmap and sizes the view to it, or sends message
 * 1001 if decoding fails or yields an empty bitmap. renderMask draws the content and then the
 * overlay into one reused view-sized ARGB_8888 buffer, but only when the dirty flag is set;
 * otherwise it returns the cached buffer. renderHq and renderPreview use the PreviewScaler from
 * init either to scale that result or to paint the overlay onto a full-resolution decode.
 */
package app.erase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.photoerase.mode.EraseMode
import app.picker.ItemCallback
import image.source.ImageSource2
import image.source.PreviewScaler
import image.source.decodeScaled
import image.source.toPreviewScaler

/**
 * 渲染器引擎
 * 负责管理画布资源、处理高清(HQ)与预览效果的转换、以及状态同步。
 */
class SourceEraseRenderer(override val source:ImageSource2,binding: ItemCallback? = null):BaseEraseRenderer(binding) {
    /**
     * Set only when decoding in init succeeds; renderHq, renderPreview and isHqAvailable all read
     * it.
     */
    private lateinit var supportHq:PreviewScaler
    override var mode: EraseMode? = null
    var maskTag:String? = null//mask的tag

    override fun getBaseContent(): Bitmap {
        return mContent
    }
    //获取HQ级别的效果
    override fun renderHq(): Bitmap {
        val support = supportHq
        var finalBitmap:Bitmap? = null
        // If the source is not oversized, the view-sized result is passed through scaleDown. If it
        // is oversized but not sampled, the rendered result is returned unchanged.
        if (support.oversized) {
            if (support.sampled) {
                try {
                    // Decodes the full source again, because the buffer from renderMask only has
                    // the size of the scaled preview.
                    var bt = ImageUtils2.decode(source)
                    if (bt != null) {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        //只获取基本信息
                        source.decodeWithOptions(options)
                        overlay?.let { whiteMask ->
                            val tempM = Matrix()
                            // Stretches the overlay to the full bitmap size, separately on each
                            // axis. For example, a 1000x750 overlay on a 4000x3000 decode is
                            // scaled by 4 on both axes.
                            tempM.setScale(
                                bt.width.toFloat() / whiteMask.width,
                                bt.height.toFloat() / whiteMask.height,
                                0f,
                                0f
                            )
                            val canvas = CanvasPool.obtainCanvas()
                            // A canvas can only draw into a mutable bitmap, so an immutable decode
                            // is copied first, falling back to ARGB_8888 when the config is null.
                            if (!bt.isMutable) {
                                bt = bt.copy(bt.config ?: Bitmap.Config.ARGB_8888, true)
                            }
                            canvas.drawFilter = this.drawFilter
                            canvas.setBitmap(bt)
                            drawBitmapWithMatrix(whiteMask, canvas, paint, tempM)
                            CanvasPool.releaseCanvas(canvas)
                        }
                        finalBitmap = bt
                    }
                } catch (ex:Exception) {
                    // Any failure leaves finalBitmap null, so the return below falls back to
                    // renderMask.
                    ex.printStackTrace()
                }
            } else {
                finalBitmap = renderMask()
            }
        } else {
            val result = renderMask()
            finalBitmap = support.scaleDown(result)
        }
        return finalBitmap ?: renderMask()
    }

    override fun getPreview(): Bitmap{
        if (hasMask()) {
            // The mask takes priority over the content. A 1x1 transparent bitmap comes back only
            // if neither one was ever set.
            return mMask
        }
        if (hasContent()) {
            return mContent
        }
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    override fun renderPreview(): Bitmap {
        return supportHq.scaleDown(renderMask())
    }
    //获取显示的效果
    override fun renderMask(): Bitmap {
        return if (dirty){
            // Cleared before drawing, so a second call without a change returns the cache rather
            // than redrawing it.
            dirty = false
            val dst = getOrCreateMaskBuffer()
            val canvas = CanvasPool.obtainCanvas()
            canvas.setBitmap(dst)
            // A null matrix draws the content and overlay at the origin unscaled, in content
            // pixels, not through the display matrix.
            drawAll(canvas,paint,null)
            CanvasPool.releaseCanvas(canvas)
            // The returned bitmap is the shared cache, which the next dirty render erases and
            // redraws; copyMask exists for callers that need a stable copy.
            dst
        }else{
            // Returns the base content until a first dirty render has created a cache.
            cachedResult ?: getBaseContent()
        }
    }
    override fun createBlankBitmap(): Bitmap {
        return createBitmap()
    }
    override fun drawContent(canvas: Canvas,p: Paint){
        drawAll(canvas, p, displayMatrix())
    }
    override fun updateMaskWithTag(mask: Bitmap, tag: String?) {
        // mMask is what getPreview returns; renderMask draws only mContent and the overlay.
        this.mMask = mask
        this.maskTag = tag
        markDirty()
    }

    override fun isHqAvailable(): Boolean = supportHq.oversized

    /**
     * Defaults to the view size and ALPHA_8, so createBlankBitmap gives an alpha-only bitmap; the
     * mask buffer passes ARGB_8888 explicitly.
     */
    private fun createBitmap(width: Int = viewWidth.toInt(), height: Int = viewHeight.toInt(), config: Bitmap.Config = Bitmap.Config.ALPHA_8): Bitmap =
        Bitmap.createBitmap(width, height, config)

    //把位图按照传入的矩阵绘制到画布上，矩阵为空时绘制在原点
    private fun drawBitmapWithMatrix(bitmap: Bitmap, canvas: Canvas, porterPaint:Paint, m:Matrix?){
        // Drawing a recycled bitmap throws, so such a bitmap is skipped quietly.
        if (bitmap.isRecycled)
            return
        if (m != null) {
            canvas.drawBitmap(bitmap,m , porterPaint)
        } else {
            canvas.drawBitmap(bitmap,0f,0f, porterPaint)
        }
    }

    /**
     * 获取与控件显示尺寸一致的渲染缓存区，尺寸不符时重新分配 ARGB_8888 位图
     */
    private fun getOrCreateMaskBuffer(): Bitmap {
        val vb = cachedResult
        val w = viewWidth.toInt()
        val h = viewHeight.toInt()
        // A cache that still matches the view size is cleared to transparent and reused. For
        // example, an 800x600 cache survives while the view stays 800x600, and setViewSize(1024,
        // 768) makes a new one.
        return if (vb != null && vb.width == w && vb.height == h) {
            vb.eraseColor(Color.TRANSPARENT); vb
        } else createBitmap(config = Bitmap.Config.ARGB_8888).also { cachedResult = it }
    }

    init {
        initHqSupport()
    }
    private fun initHqSupport(){
        try {
            val result = source.decodeScaled()
            if (result != null) {
                supportHq = result.toPreviewScaler()
                val bitmap = result.resultBitmap
                mContent = bitmap
                // Both fields point at the same bitmap, so hasMask is true and getPreview returns
                // the content until a real mask is set.
                mMask = mContent
                if(bitmap.width == 0 || bitmap.height == 0){
                    // Message 1001 covers an empty bitmap, a null decode result and any exception,
                    // and in each case the view size is left unset.
                    sendMessage(1001)
                } else setViewSize(bitmap.width, bitmap.height)
            } else {
                sendMessage(1001)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            sendMessage(1001)
        }
    }

    /**
     * 将内容图和叠加图绘制到画布上
     */
    private fun drawAll(pc: Canvas, p: Paint, m: Matrix?){
        drawBitmapWithMatrix(mContent,pc,p,m)
        // The overlay is drawn second with the same matrix, so it sits on top of the content.
        overlay?.let{ drawBitmapWithMatrix(it,pc,p,m) }
    }

    override fun copyMask(): Bitmap {
        val result = renderMask()
        // Copies the shared render buffer into a mutable bitmap, so later renders do not change
        // what the caller holds.
        return result.copy(result.config ?: Bitmap.Config.ARGB_8888,true)
    }

}
