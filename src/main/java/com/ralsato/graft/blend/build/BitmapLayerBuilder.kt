/*
 * Builds a bitmap layer delegate from exactly one of four inputs: a ready bitmap, an image source
 * to decode, a saved draft, or an existing delegate to clone. The factory picks a private
 * constructor, and each constructor stores only its own input. layoutTargetLayer then picks one
 * path in a fixed order: clone when a source layer exists, else build from the draft, else decode
 * or reuse the bitmap, cache it and set the delegate. layoutSourceLayer fits the resulting target
 * layer into the view only on the plain bitmap/source path, leaving clones and drafts with their
 * own transforms.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate
import com.ralsato.graft.blend.delegate.ShadowDelegate2
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft

import image.source.ImageSource2

import animation2.ImageFitter

import java.util.UUID

class BitmapLayerBuilder : RenderLayerBuilder<BitmapLayerDelegate> {
    /**
     * Set only by the draft constructor; while non-null it sends layoutTargetLayer to
     * buildFromDraft and makes layoutSourceLayer return without fitting.
     */
    private var draft: GraftDraft? = null


    /**
     * Either passed in directly or filled by layoutTargetLayer from the decoded and possibly
     * halved preview; a non-null value means the source is never decoded.
     */
    private var bitmap: Bitmap? = null
    private var source: ImageSource2? = null
    /**
     * Applied only when a source exists: a non-empty tag replaces the source path in both
     * firstSrcPath and srcPath.
     */
    private var tag: String? = null

    companion object Factory {
        /** The factory itself, by the name the group renderer reaches it through. */
        val factory: Factory get() = this

        /**
         * The create overloads only forward to the matching createFrom function, so both names
         * build the same builder.
         */
        fun create(context: Context, cacheName: String, graftDraft: GraftDraft): BitmapLayerBuilder =
            createFromDraft(context, cacheName, graftDraft)

        fun create(context: Context, cacheName: String, source: ImageSource2): BitmapLayerBuilder =
            createFromSource(context, cacheName, source)

        fun create(context: Context, cacheName: String, bitmap: Bitmap): BitmapLayerBuilder =
            createFromBitmap(context, cacheName, bitmap)

        fun createFromDraft(
            context: Context,
            cacheName: String,
            graftDraft: GraftDraft
        ): BitmapLayerBuilder {
            return BitmapLayerBuilder(context, cacheName, graftDraft)
        }

        fun createFromBitmap(
            context: Context,
            cacheName: String,
            bmpSource: Bitmap
        ): BitmapLayerBuilder {
            return BitmapLayerBuilder(context, cacheName, bmpSource)
        }

        fun createFromSource(
            context: Context, cacheName: String, source: ImageSource2
        ): BitmapLayerBuilder {
            return BitmapLayerBuilder(context, cacheName, source)
        }

        fun createFromDelegate(delegate: BitmapLayerDelegate): BitmapLayerBuilder {
            return BitmapLayerBuilder(delegate)
        }
    }


    private constructor(
        context: Context,
        cacheName: String,
        bmp: Bitmap
    ) : super(context, cacheName) {
        bitmap = bmp
    }

    private constructor(context: Context, cacheName: String, source: ImageSource2) : super(
        context, cacheName
    ) {
        this.source = source
    }

    private constructor(context: Context, cacheName: String, draft: GraftDraft) : super(
        context, cacheName
    ) {
        this.draft = draft
    }


    /**
     * Context and cache directory are taken from the delegate itself, so the clone writes into the
     * same cache directory as the layer it copies.
     */
    private constructor(delegate: BitmapLayerDelegate) : super(
        delegate.context, delegate.cacheDirName
    ) {
        initFromDelegate(delegate)
    }

    /**
     * Runs after layoutTargetLayer in the render flow and acts only on a freshly built
     * bitmap/source layer; without manualTransform the layer is fitted from bounds into viewWH,
     * and the title is set in every case that reaches the let.
     */
    override fun layoutSourceLayer(viewWH: Point) {
        if (sourceLayer != null) return //克隆的layer  不处理Matrix
        if (draft != null) return //草稿数据  不走这个

        targetLayer?.let {
            if (!manualTransform) {
                ImageFitter.fitToRect(viewWH, bounds, it)
            }
            it.setLayerTitle(title)
        }

    }

    /**
     * For a group draft, each child draft gets its own builder from LayerBuilderFactory with this
     * builder's cacheName and the same viewSize; children whose builder or built layer is null are
     * silently left out of the group.
     */
    private fun buildFromDraft(viewSize: Point) {
        val graftDraft = draft ?: return

        if (graftDraft.isGroup) {
            GroupBitmapLayerDelegate(context, viewSize)
                .apply {
                    val list = ArrayList<ShadowDelegate2<*, *>>()
                    graftDraft.group?.forEach {
                        LayerBuilderFactory.createBuilder(context, this@BitmapLayerBuilder.cacheName, it)?.let {
                            it.buildLayer(viewSize)?.let { list.add(it) }
                        }
                    }
                    groupBuilder = graftDraft.groupDelegateBuilder
                    layers = list
                    drawAsGroup = false
                }
        } else {
            BitmapLayerDelegate(
                context, viewSize
            )
        }.also {
            // Bound on the new delegate before setLayerDelegate, so the delegate already carries
            // the draft's properties and bitmap when it becomes the target layer.
            GraftLayerHelper.binder.bindLayerProperties(
                layerInfo = graftDraft,
                delegate = it
            )
            GraftLayerHelper.binder.bindDraftBitmap(layerInfo = graftDraft, delegate = it)
            setLayerDelegate(it)
            // Replaces the default "FG_IMAGE_LAYER" title that layoutTargetLayer sets before
            // calling this function.
            withTitle(graftDraft.layerType)
        }

    }


    override fun layoutTargetLayer(viewSize: Point) {
        Log.e(
            "FgImgRenderLayerBuild",
            "------创建" + "init builder " + bitmap + "  " + (sourceLayer != null) + " " + (draft != null) + " "
        )

        // The default title is set before branching, so clones and drafts also get one when none
        // was given.
        if (TextUtils.isEmpty(title)) {
            withTitle("FG_IMAGE_LAYER")
        }
        if (sourceLayer != null) {
            cloneLayer()
            return
        }
        if (draft != null) {
            buildFromDraft(viewSize)
            return
        }
        // The local copy shadows the field, and the field is written only once the bitmap is
        // final.
        @Suppress("NAME_SHADOWING") var bitmap: Bitmap? = bitmap
        val start: Long = System.currentTimeMillis()
        Log.e("FgImgRenderLayerBuild", "------" + "start decodePreview " + source?.getUri())
        try {
            if (bitmap == null) {
                bitmap = source?.decodePreview()
                bitmap?.let {
                    // Halves both sides once with filtering when either side exceeds
                    // ImageUtils2.previewSize; with a limit of 2048, a 3000x2000 decode becomes
                    // 1500x1000, while 5000x5000 becomes 2500x2500.
                    if (bitmap!!.width > ImageUtils2.previewSize || bitmap!!.height > ImageUtils2.previewSize) {
                        Log.e(
                            "FgImgRenderLayerBuild",
                            "------ " + "decodePreview wh > previewSize : Take half WH"
                        )
                        val createScaledBitmap = Bitmap.createScaledBitmap(
                            bitmap!!, bitmap!!.width / 2, bitmap!!.height / 2, true
                        )
                        // The full-size decode is recycled right away, so only the scaled copy
                        // stays in memory.
                        bitmap!!.recycle()
                        bitmap = createScaledBitmap
                    }
                    if (bitmap != null) {
                        val time: Long = System.currentTimeMillis() - start
                        Log.e(
                            "FgImgRenderLayerBuild",
                            "------ " + "decodePreview success " + source?.getUri() + "  " + "耗时:" + time + "  " + "bitmap：" + bitmap!!.width + "  " + bitmap!!.height
                        )
                    }
                }
            }
            this.bitmap = bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.bitmap?.also {
            val layerDelegate: BitmapLayerDelegate =
                BitmapLayerDelegate(context, viewSize, it).also {
                    source?.let { source ->
                        it.firstSrcPath = source.getPath()
                        it.srcPath = source.getPath()
                        if (!tag.isNullOrEmpty()) {
                            it.firstSrcPath = tag
                            it.srcPath = tag
                        }
                    }
                }
            // The bitmap is cached before the delegate becomes the target layer.
            cacheBitmap(it, layerDelegate)
            setLayerDelegate(layerDelegate)
        }


        targetLayer

    }

    /**
     * For a group, text children are rebuilt through TextLayerBuilder at the group's viewSize and
     * keep the original child's matrix. Bitmap children are copied and re-cached through
     * cloneDelegate, and children of any other type are dropped. When viewSize is null, the clone
     * gets an empty child list.
     */
    fun cloneLayer() {
        @Suppress("NAME_SHADOWING") val layer = sourceLayer ?: return
        if (layer is GroupBitmapLayerDelegate) {
            GroupBitmapLayerDelegate(layer).apply {
                drawAsGroup = layer.drawAsGroup
                val list = ArrayList<ShadowDelegate2<*, *>>()
                layers = list

                LogUtils.e(layer.viewSize, layer.layers)

                layer.viewSize?.let { size ->
                    layer.layers?.forEach {
                        when (it) {
                            is TextLayerDelegate -> TextLayerBuilder.createFromDelegate(it)
                                .buildLayer(size)?.let { layer ->
                                    layer.layerMatrix2.set(it.layerMatrix2)
                                    list.add(layer)
                                }

                            is BitmapLayerDelegate -> BitmapLayerDelegate(it).let { layer ->
                                list.add(cloneDelegate(layer))
                            }
                        }
                    }
                }

                // The group builder is created anew rather than copied from the source group.
                groupBuilder = createGroupBuilder()

            }
        } else {
            BitmapLayerDelegate(layer)
        }.also {
            Log.e("FgImgRenderLayerBuild", "initClone start cloneDelegate")
            // The group or single copy itself also goes through cloneDelegate, so its own cached
            // bitmaps are duplicated as well.
            cloneDelegate(it)
            setLayerDelegate(it)
        }

    }

    /**
     * When firstCacheKey differs from cacheKey, the first bitmap is read from the
     * "$cacheName/$layerId" cache and stored again under a fresh key such as "L1-<uuid>", so the
     * clone has its own entry. srcRender is then cached and bound, with the flag true only while
     * firstCacheKey still equals cacheKey.
     */
    fun cloneDelegate(it: BitmapLayerDelegate): BitmapLayerDelegate {

        val firstCacheKey = it.firstCacheKey
        if (firstCacheKey != null && firstCacheKey != it.cacheKey) {
            val bmp = BitmapCache.forDir("$cacheName/${it.layerId}").get(
                firstCacheKey, true
            )
            if (bmp != null) {
                val cacheKey = it.layerId + "-" + UUID.randomUUID()
                BitmapCache.forDir("$cacheName/${it.layerId}").put(cacheKey, bmp)
                it.firstCacheKey = cacheKey
            }
        }
        Log.e("FgImgRenderLayerBuild", "cloneDelegate: srcRender recycler is " + it.srcRender?.isRecycled)
        it.srcRender?.let { render ->
            cacheBitmapAndBind(render, it, it.firstCacheKey == it.cacheKey) //是否首次剪裁
        }
        return it
    }


    /**
     * Returns the builder for chaining; it must be called before layoutTargetLayer for the tag to
     * reach the delegate.
     */
    fun setTag(tag: String?): BitmapLayerBuilder {
        this.tag = tag
        return this
    }

}
