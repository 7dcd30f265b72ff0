/*
 * Builds the bitmap layer delegate that backs a background image layer, without touch handling or
 * a border. layoutTargetLayer picks one path in priority order: rebuild from a draft through the
 * GraftLayerHelper binder, keep a layer passed in at construction, wrap a bitmap (supplied, or
 * decoded as a preview from an ImageSource2), or create a blank delegate. layoutSourceLayer then
 * works on whichever delegate was set. It fits a bitmap layer to the view, or copies the draft
 * alpha when manualTransform is on. Apart from the public colour constructor, instances come from
 * the companion factories.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.text.TextUtils
import android.util.Log
import androidx.annotation.ColorInt
import animation2.ImageFitter
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.graft.BaseApp
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import image.source.BitmapSource
import image.source.ImageSource2

class BgImageLayerBuilder : RenderLayerBuilder<BitmapLayerDelegate>{
    /**
     * Used as the delegate's source path only when no ImageSource2 is set; a null or empty value
     * leaves both paths unset.
     */
    var filePath: String? = null
    var alpha = 255
    var width = 0
    var height = 0
    var backgroundColor = Color.WHITE

    /**
     * Either supplied by createFromBitmap or filled from the decoded source preview; when
     * non-null, layoutTargetLayer wraps it in a bitmap delegate and layoutSourceLayer fits it.
     */
    var bitmap: Bitmap? = null
    private var draft: GraftDraft? = null

    var source: ImageSource2? = null

    /**
     * Uses the application context and the fixed cache name "RenderContent"; reached only through
     * createEmpty and instance.
     */
    private constructor(): super(BaseApp.context, "RenderContent")

    /**
     * width and height matter only when no bitmap results, where they size the blank fallback
     * delegate.
     */
    constructor(context: Context, cacheName: String, width: Int, height: Int, @ColorInt color: Int = Color.WHITE)
            : super(context, cacheName){
        this.width = width
        this.height = height
        backgroundColor = color
    }

    /**
     * Passes no cache name, so the base class's single-argument constructor is used.
     */
    private constructor(context: Context, width: Int, height: Int): super(context) {
        this.width = width
        this.height = height
    }

    private constructor(context: Context, cacheName: String, bitmap: Bitmap): super(context, cacheName){
        this.bitmap = bitmap
    }

    private constructor(context: Context, cacheName: String): super(context, cacheName)

    private constructor(context: Context, cacheName: String, src: ImageSource2): super(context, cacheName){
        this.source = src
    }

    /**
     * A null bgLayer leaves targetLayer null, so layoutTargetLayer builds a new one. The cast
     * throws if the delegate is not a BitmapLayerDelegate.
     */
    private constructor(context: Context, cacheName: String, bgLayer: RenderLayer?): super(context, cacheName) {
        if (bgLayer != null) this.targetLayer = bgLayer.delegate as BitmapLayerDelegate
    }

    private constructor(context: Context, cacheName: String, draft: GraftDraft): super(context, cacheName) {
        this.draft = draft
    }

    override fun layoutSourceLayer(viewWH: Point) {
        targetLayer?.let {
            it.setTouchable(false)
            it.isShowLayerBorder = false
        }
        if (!manualTransform) {
            //适配容器
            if (bitmap != null && targetLayer != null) {
                ImageFitter.fitToPoint(viewWH, targetLayer!!)
            }
        }else {
            draft?.let { targetLayer?.setAlpha2(it.alpha) }
        }
    }

    /**
     * Each call creates a fresh delegate, replacing any existing targetLayer. Properties are bound
     * before the bitmap. If either step throws, the exception is only printed and the partly bound
     * delegate stays as targetLayer.
     */
    private fun renderDraft(viewWH: Point){
        val src = draft ?: return
        try {
            this.targetLayer = BitmapLayerDelegate(context, viewWH)
            GraftLayerHelper.instance.binder.bindLayerProperties(src, targetLayer!!)
            GraftLayerHelper.instance.binder.bindDraftBitmap(src, targetLayer!!)
                .also {
                    // This runs only after bindDraftBitmap returns. It replaces the default title
                    // with the draft's layer type.
                    withTitle(src.layerType)
                }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun layoutTargetLayer(viewWH: Point) {
        // The default title is set first so that every path below has one; renderDraft may
        // override it.
        if (TextUtils.isEmpty(title)) {
            withTitle("BG_IMAGE_LAYER")
        }

        // A draft takes priority over a source, a bitmap or a layer passed in at construction.
        if (draft != null){
            renderDraft(viewWH)
            return
        }
        // A layer supplied by createFromLayer is kept as it is.
        if (targetLayer == null){
            try {
                if (source != null){
                    var decodeBitmap: Bitmap? = source?.decodePreview()

                    decodeBitmap?.let {
                        // Halving happens once only. For example, if previewSize were 1024, a
                        // 3000x2000 preview becomes 1500x1000, which still exceeds the limit.
                        if (it.width > ImageUtils2.previewSize || it.height > ImageUtils2.previewSize){
                            Log.e("BgImgRenderLayerBuild",
                                "------ decodePreview wh > previewSize : Take half WH"
                            )
                            decodeBitmap = Bitmap.createScaledBitmap(it, it.width/2, it.height/2, true)
                            // The original is recycled only after the scaled copy exists;
                            // decodeBitmap now refers to the copy.
                            it.recycle()
                        }

                        val key = source?.getUri()
                        Log.e("BgImgRenderLayerBuild",
                            "------ decodePreview success " + key + "    bitmap：" + decodeBitmap!!.width + "  " + decodeBitmap!!.height
                        )
                    }
                    // This assignment happens even when the decode returned null. An exception
                    // skips it and leaves bitmap unchanged.
                    bitmap = decodeBitmap
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
            bitmap?.let {
                val delegate = BitmapLayerDelegate(context, viewWH,  it)//图片图层
                source?.also {
                    // Only a BitmapSource carries the size and colour index copied into the
                    // delegate's size-colour fields.
                    if (it is BitmapSource){
                        LogUtils.e("----source.bean.size: " + it.bean.size)
                        delegate.sizeColorEnabled = true
                        delegate.colorSize = it.bean.size
                        delegate.sizeColorIndex = it.bean.color
                        LogUtils.e("----delegate.colorSize : " + delegate.colorSize)

                        LogUtils.e("----delegate.src : " + it.size().x + "   " + it.size().y)
                    }

                    // The first path and the current path both start as the source path.
                    delegate.firstSrcPath = it.getPath()
                    delegate.srcPath = it.getPath()
                }?: run {
                    if (TextUtils.isEmpty(filePath)) return@run
                    delegate.firstSrcPath = filePath
                    delegate.srcPath = filePath
                }
                cacheBitmap(it, delegate)//缓存信息
                if (TextUtils.isEmpty(title)) withTitle("BG_IMAGE_LAYER")
                targetLayer = delegate
            }
            // Fallback when no bitmap was produced: use the explicit size if both dimensions are
            // positive, otherwise a view-sized default.
            if (targetLayer == null) {
                if (width > 0 && height > 0) {
                    targetLayer = BitmapLayerDelegate(context, viewWH, width, height)
                } else {
                    targetLayer = BitmapLayerDelegate(context, viewWH)
                }
            }
        }
    }
    companion object {
        fun createEmpty(): BgImageLayerBuilder {
            return BgImageLayerBuilder()
        }
        /** The toning tool's name for a fresh empty builder. */
        val instance: BgImageLayerBuilder get() = createEmpty()
        /**
         * The create overloads differ only by parameter types and forward to the named factories.
         */
        fun create(context: Context, width: Int, height: Int): BgImageLayerBuilder = createSized(context, width, height)
        fun createSized(context: Context, width: Int, height: Int): BgImageLayerBuilder {
            return BgImageLayerBuilder(context, width, height)
        }
        fun createNamed(context: Context, cacheName: String): BgImageLayerBuilder {
            return BgImageLayerBuilder(context, cacheName)
        }
        fun createFromBitmap(context: Context, cacheName: String, bmpSource: Bitmap): BgImageLayerBuilder {
            return BgImageLayerBuilder(context, cacheName, bmpSource)
        }
        fun createFromLayer(context: Context, cacheName: String, bgLayer: RenderLayer?): BgImageLayerBuilder {
            return BgImageLayerBuilder(context, cacheName, bgLayer)
        }
        fun createFromDraft(context: Context, cacheName: String, graftDraft: GraftDraft): BgImageLayerBuilder {
            return BgImageLayerBuilder(context, cacheName, graftDraft)
        }
        fun create(context: Context, cacheName: String, src: ImageSource2): BgImageLayerBuilder = createFromSource(context, cacheName, src)

        /** A background layer from an image source. */
        fun createBackground(context: Context, cacheName: String, src: ImageSource2): BgImageLayerBuilder = createFromSource(context, cacheName, src)

        fun create(context: Context, cacheName: String, graftDraft: GraftDraft): BgImageLayerBuilder = createFromDraft(context, cacheName, graftDraft)

        fun createFromSource(context: Context, cacheName: String, src: ImageSource2): BgImageLayerBuilder {
            return BgImageLayerBuilder(context, cacheName, src)
        }
    }
}
