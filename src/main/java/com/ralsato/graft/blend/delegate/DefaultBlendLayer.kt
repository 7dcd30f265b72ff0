/*
 * Builds the placeholder layer that fills a blend view before the user supplies an image: either a
 * full-width square background or a smaller foreground square near its bottom-left. The
 * constructor runs the matching setup step, which sizes and translates the layer from the view
 * size and picks its title. It then attaches a hint drawable, taken from the "default_layer" cache
 * under that title or newly built. A single tap puts the layer into touch mode 1, after which
 * scrolls move it, and createDraft records the layer's type and background flag for saving.
 */
package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.MotionEvent

import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.repository.getBuildConfig
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.cache.DrawableCache
import com.ralsato.graft.blend.AnimatedView
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft

class DefaultBlendLayer : DrawableLayerDelegate {
    var background: Boolean
    var showLabel: Boolean
    private val defaultWidthDp = 180f

    companion object {
        val backgroundCacheKey: String = "BACKGROUND_DRAWABLE_CACHE_KEY"
        val foregroundCacheKey: String = "FOREGROUND_DRAWABLE_CACHE_KEY"
    }

    constructor(
        context: Context,
        viewWH: Point,
        background: Boolean,
        updateUIListener: AnimatedView,
        showLabel: Boolean = true,
    ) : this(context, viewWH, background, showLabel) {
        withViewCallback(updateUIListener)
    }

    constructor(
        context: Context,
        viewWH: Point,
        background: Boolean,
        showLabel: Boolean = true,
    ) : super(context, viewWH) {
        this.background = background
        this.showLabel = showLabel
        // Setup must run first because it sets width, height and layerTitle, which the cache
        // lookup, the drawable and the original bounds below all read.
        if (background) setupBackgroundLayer()
        else setupForegroundLayer()
        setTouchable(false)

        // This drawable replaces the one the foreground setup has already set.
        var drawable: Drawable? = DrawableCache.getCache("default_layer").getDrawable(layerTitle)
        if (drawable == null) {
            drawable = ReplaceHintDrawable(context, width, height, background, showLabel)
        }
        setDrawable(drawable)

        setOriginalBounds(0, 0, width, height)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun drawWithMatrix(
        canvas: Canvas, paint: Paint?,
        layerMatrix: Matrix, offsetX: Float, offsetY: Float, translateBg: PointF
    ) {
    }

    override fun onScroll(
        content: RenderContent?,
        firstDownEvent: MotionEvent,
        currentEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {
        // Touch mode 1 moves the layer with the scroll.
        if (currentTouchMode == 1) {
            // Only mode 1, set by onSingleTapUp, lets a scroll move the layer.
            postTranslate2(distanceX, distanceY)
        }
    }

    override fun createDraft(): GraftDraft? {
        // The draft is created once and reused, so each call overwrites the same object's fields
        // before saveToDraft adds the rest.
        if (draft == null) draft = GraftDraft()
        draft?.apply {
            createVersionsCode = DeviceBrandUtils.getBuildConfig().versionCode
            layerType = this@DefaultBlendLayer.layerTitle
            background = this@DefaultBlendLayer.background
            saveToDraft(this)
        }
        return draft
    }

    override fun onSingleTapUp(content: RenderContent?, event: MotionEvent) {
        currentTouchMode = 1
    }

    override fun setOriginalBounds(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): LayerDelegate<Drawable, GraftDraft?>? {
        return super.setOriginalBounds(left, top, right, bottom)
    }

    fun setupBackgroundLayer() {
        setShowLayerBorder(false)
        viewSize?.apply {
            // The background is a square as wide as the view, shifted down to centre it
            // vertically; for a 1080x1920 view it is 1080x1080 moved down (1920-1080)/2 = 420.
            width = x
            height = x
            postTranslate2(0f, (y-width)/2f)
        }
        layerTitle = "DEFAULT_BG_LAYER"
    }

    fun setupForegroundLayer() {
        viewSize?.apply {
            width = DensityUtils.dpToPx(getContext(), defaultWidthDp).toInt()
            height = width
            val translateX = DensityUtils.dpToPx(getContext(), 30f).toFloat()
            // This places the square 16dp above the bottom of the centred square area. At 3x
            // density and a 1080x1920 view, width is 540, X is 90 and Y is 420 + 1080 - 540 - 48 =
            // 912.
            val translateY =
                (y - x) / 2f + x - width - DensityUtils.dpToPx(getContext(), 16f).toFloat()
            postTranslate2(translateX, translateY)
        }
        layerTitle = "DEFAULT_FG_LAYER"
        setDrawable(ReplaceHintDrawable(getContext(), width, height, background, showLabel))
    }
}
