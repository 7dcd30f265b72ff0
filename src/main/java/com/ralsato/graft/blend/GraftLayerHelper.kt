/*
 * Collects the layer-editing steps of the graft tools behind one singleton. BitmapTransformer
 * builds right-angle rotation and flip matrices, bakes rotation, flips or non-uniform scale into a
 * layer's source bitmap, and moves, rotates or scales layers through their delegates. DraftBinder
 * copies saved GraftDraft fields back onto bitmap, text and shadow delegates. Most helper methods
 * only forward to the shared transformer var, so replacing it redirects them. Each baking step
 * renders a new bitmap, stores it in BitmapCache under a fresh key, and then rewrites the
 * delegate's layerMatrix2 so the layer keeps the screen area it covered.
 */
package com.ralsato.graft.blend

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.ShadowDelegate2
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.utils.BlendModeHelper
import image.source.ImageSource2
import kotlin.math.abs

/**
 * GraftLayer 操作 Helper 对象
 *
 *  - BitmapTransformer — 图层矩阵变换、位图翻转与形变
 *  - DraftBinder       — 将草稿数据恢复到 Delegate
 */
object GraftLayerHelper{

    // 各专项 helper 单例
    var transformer: BitmapTransformer = BitmapTransformer()
    /**
     * Only getDraftBinder hands this out; no helper method forwards to it directly.
     */
    var binder: DraftBinder = DraftBinder()

    /**
     * Java callers get a static getter that returns this same object, so all callers share one
     * transformer and one binder.
     */
    @JvmStatic
    val instance: GraftLayerHelper
        get() = this

    /**
     * The result can be the very same object as sourceBitmap when no turn or flip applies (see
     * transformBitmap), so callers should compare before recycling either one.
     */
    fun rotateAndFlip(sourceBitmap: Bitmap?, rotationAngle: Float, flipHorizontal: Boolean = false, flipVertical: Boolean = false, recycleSource: Boolean = false) =
        transformer.transformBitmap(sourceBitmap, rotationAngle, flipHorizontal, flipVertical, recycleSource)

    // The transformer's steps under the names the tools call them by on the helper.
    fun transformBitmap(sourceBitmap: Bitmap?, rotationAngle: Float, flipHorizontal: Boolean = false, flipVertical: Boolean = false, recycleSource: Boolean = false) =
        transformer.transformBitmap(sourceBitmap, rotationAngle, flipHorizontal, flipVertical, recycleSource)
    /**
     * Performs the same rotate-and-flip as transformBitmap; no region is cut from the bitmap.
     */
    fun cropBitmap(sourceBitmap: Bitmap?, rotationAngle: Float, flipHorizontal: Boolean = false, flipVertical: Boolean = false, recycleSource: Boolean = false) =
        transformer.transformBitmap(sourceBitmap, rotationAngle, flipHorizontal, flipVertical, recycleSource)
    /**
     * The matrix argument is mutated and returned, so a matrix that already holds a transform has
     * the flips and rotation composed onto it.
     */
    fun buildTransformMatrix(width: Float, height: Float, angle: Float, flipHorizontal: Boolean = false, flipVertical: Boolean = false, matrix: Matrix = Matrix()) =
        transformer.buildTransformMatrix(width, height, angle, flipHorizontal, flipVertical, matrix)
    /**
     * Accepts any Number for the sizes and converts them to Float; unlike buildTransformMatrix,
     * matrix has no default here.
     */
    fun transform(width: Number, height: Number, angle: Float, flipHorizontal: Boolean, flipVertical: Boolean, matrix: Matrix) =
        transformer.buildTransformMatrix(width.toFloat(), height.toFloat(), angle, flipHorizontal, flipVertical, matrix)
    /**
     * The angle and flip flags default to the layer's normalizedRotation and its delegate's flags,
     * so callers usually pass only the size.
     */
    fun fitToBounds(
        renderLayer: GraftLayer, width: Number, height: Number, angle: Float = renderLayer.normalizedRotation,
        flipHorizontal: Boolean = renderLayer.delegate.isFlipHorizontal, flipVertical: Boolean = renderLayer.delegate.isFlipVertical,
        matrix: Matrix = Matrix()
    ) = transformer.buildLayerMatrix(renderLayer, width, height, angle, flipHorizontal, flipVertical, matrix)
    /**
     * Turns the layer about an explicit pivot, whereas setLayerRotation turns it about the layer
     * centre.
     */
    fun rotateLayer(layer: GraftLayer, degrees: Float, pivotX: Float, pivotY: Float) = transformer.setLayerRotationPivot(layer, degrees, pivotX, pivotY)
    /**
     * Identical to setLayerBounds: the two factors are applied about the given pivot through
     * postScaleAt.
     */
    fun scaleLayer(layer: GraftLayer, scaleX: Float, scaleY: Float, pivotX: Float, pivotY: Float) =
        transformer.setLayerBounds(layer, scaleX, scaleY, pivotX, pivotY)
    /**
     * Despite the name, this moves the layer so its centre meets the view centre; no pivot value
     * is stored.
     */
    fun centerPivot(layer: GraftLayer) = transformer.centerPivot(layer)
    fun getDraftBinder(): DraftBinder = binder
    fun fitSourceToDestination(dst: GraftLayer, src: GraftLayer) = transformer.fitSourceToDestination(dst, src)
    /**
     * Edits no layer list itself; it only notifies the content's change listener with a code
     * chosen by front.
     */
    fun insertLayer(content: RenderContent, layer: GraftLayer, front: Boolean) = transformer.insertLayer(content, layer, front)
    /**
     * Returns null for a layer without a BitmapLayerDelegate or when its matrix scales both axes
     * equally.
     */
    fun renderLayerBitmap(layer: GraftLayer, redPattern: Int = 0) = transformer.renderLayerBitmap(layer, redPattern)
    fun bitmapOf(layer: GraftLayer, redPattern: Int = 0) = transformer.renderLayerBitmap(layer, redPattern)

    /** The rotation-and-flip matrix of a fill of the given bounds (the transformer's, in its callers' terms). */
    fun fillTransformMatrix(fillBoundsW: Int, fillBoundsH: Int, rotate: Float, flipHorizontal: Boolean, flipVertical: Boolean, matrix: Matrix): Matrix =
        transformer.buildTransformMatrix(fillBoundsW.toFloat(), fillBoundsH.toFloat(), rotate, flipHorizontal, flipVertical, matrix)

    /** The transformer's layer steps, by the helper's name that the icon events call. */
    fun setLayerScale(layer: GraftLayer, scale: Float) = transformer.setLayerScale(layer, scale)
    /**
     * Rotation is relative: the degrees are added to the current angle about the centre, as
     * adjustLayerRotation relies on.
     */
    fun setLayerRotation(layer: GraftLayer, degrees: Float) = transformer.setLayerRotation(layer, degrees)
    fun setLayerSkew(layer: GraftLayer, skewX: Float, skewY: Float) = transformer.setLayerSkew(layer, skewX, skewY)
    fun setLayerBounds(layer: GraftLayer, scaleX: Float, scaleY: Float, pivotX: Float, pivotY: Float) =
        transformer.setLayerBounds(layer, scaleX, scaleY, pivotX, pivotY)
    fun translateLayer(layer: GraftLayer, dx: Float, dy: Float) = transformer.translateLayer(layer, dx, dy)

    // ─────────────────────────────────────────────────────────────────────────
    // 图层变换方法
    // ─────────────────────────────────────────────────────────────────────────

    class BitmapTransformer{

        // Builds a matrix that mirrors a width by height image about its centre and then turns it
        // by a whole right angle about the origin. After each turn, a translation moves the result
        // back to start at (0, 0), so a bitmap made with it has positive bounds. Any other angle
        // adds no rotation and leaves only the flips.
        fun buildTransformMatrix(
            width: Float,
            height: Float,
            angle: Float,
            flipHorizontal: Boolean = false,
            flipVertical: Boolean = false,
            matrix: Matrix = Matrix()
        ): Matrix {
            // The flips are pre-concatenated about the source centre, so they act in source space
            // before the rotation added below. With both flips set, the net effect is a half turn.
            if (flipHorizontal) matrix.preScale(-1f, 1f, width / 2f, height / 2f)
            if (flipVertical) matrix.preScale(1f, -1f, width / 2f, height / 2f)
            // The angle is truncated, so 90.4 becomes 90 and rotates, while 45 or 135 matches no
            // branch. An input of -90 becomes 270, and 450 becomes 90.
            val intAngle = angle.toInt()
            // 负角度先转为正角度，只处理 90 / 180 / 270 三种直角旋转
            val normalizedAngle = (if (intAngle < 0) intAngle + 360 else intAngle) % 360
            // Worked case 90 for a 200 by 100 source: the turn maps (x, y) to (-y, x), so x spans
            // -100..0 and y spans 0..200. Shifting by height (100) gives a 100 by 200 result
            // starting at the origin.
            when (normalizedAngle) {
                90 -> {
                    matrix.postRotate(90f, 0f, 0f)
                    matrix.postTranslate(height, 0f)
                }

                // A half turn maps (x, y) to (-x, -y); shifting by (width, height) puts the result
                // back at the origin with its size unchanged.
                180 -> {
                    matrix.postRotate(180f, 0f, 0f)
                    matrix.postTranslate(width, height)
                }

                // 270 maps (x, y) to (y, -x), so y spans -width..0 and shifting by width restores
                // it. The output is height by width, as in the 90 case.
                270 -> {
                    matrix.postRotate(270f, 0f, 0f)
                    matrix.postTranslate(0f, width)
                }
            }
            return matrix
        }

        /**
         * 根据图层状态（宽高、旋转、翻转）构建 Matrix
         */
        fun buildLayerMatrix(
            renderLayer: GraftLayer,
            width: Number = renderLayer.width,
            height: Number = renderLayer.height,
            angle: Float = renderLayer.normalizedRotation,
            flipHorizontal: Boolean = renderLayer.delegate.isFlipHorizontal,
            flipVertical: Boolean = renderLayer.delegate.isFlipVertical,
            matrix: Matrix = Matrix()
        ): Matrix = buildTransformMatrix(width.toFloat(), height.toFloat(),angle,flipHorizontal,flipVertical, matrix)

        /** The layer's matrix for a source of the given size (the tools' names for [buildLayerMatrix]). */
        fun buildRotatedMatrix(renderLayer: GraftLayer, width: Number, height: Number, angle: Float): Matrix =
            buildLayerMatrix(renderLayer, width, height, angle)
        // Like buildRotatedMatrix, these aliases keep the layer's own delegate flip flags and
        // differ only in name.
        fun computeLayerMatrix(renderLayer: GraftLayer, width: Number, height: Number, angle: Float): Matrix =
            buildLayerMatrix(renderLayer, width, height, angle)
        fun computeMatrix(renderLayer: GraftLayer, width: Number, height: Number, angle: Float): Matrix =
            buildLayerMatrix(renderLayer, width, height, angle)
        // Relative turn about the centre, under the name the tools call.
        fun rotate(renderLayer: GraftLayer, degrees: Float) = setLayerRotation(renderLayer, degrees)
        fun translate(renderLayer: GraftLayer, dx: Float, dy: Float) = translateLayer(renderLayer, dx, dy)
        fun renderLayer(renderLayer: GraftLayer, redPattern: Int = 0) = renderLayerBitmap(renderLayer, redPattern)

        // Mirrors the whole bitmap with no rotation, so the output has the source's size. With
        // recycleSource true, the source is recycled after the copy and must not be drawn again.
        fun flipBitmap(sourceBitmap: Bitmap, flipH: Boolean, flipV: Boolean, recycleSource: Boolean): Bitmap {
            val matrix = Matrix()
            val targetRect = RectF(0f, 0f, sourceBitmap.width.toFloat(), sourceBitmap.height.toFloat())
            // Mapping through the still-identity matrix leaves the rect equal to the bitmap
            // bounds; its centre becomes the flip pivot.
            matrix.mapRect(targetRect)
            if (flipH) matrix.postScale(-1f, 1f, targetRect.centerX(), targetRect.centerY())
            if (flipV) matrix.postScale(1f, -1f, targetRect.centerX(), targetRect.centerY())
            val result = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, matrix, true)
            if (recycleSource) sourceBitmap.recycle()
            return result
        }

        /**
         * 将图层变更通知给 RenderContent
         * @param front true 时以 1 通知，false 时以 2 通知
         */
        fun insertLayer(content: RenderContent, renderLayer: GraftLayer, front: Boolean) {
            // Passes 1 when front is true and 2 otherwise; the operating object decides what each
            // code means.
            content.operating.invokeChangeListener(
                renderLayer,
                if (front) 1 else 2
            )
        }

        /**
         * 将源图层移到视图中心，并按目标图层边界的长边缩放
         */
        fun fitSourceToDestination(dst: GraftLayer, src: GraftLayer) {
            // Works in two steps on src's delegate. First it translates the layer centre onto the
            // view centre, which is skipped while viewSize is null. Then it scales about the
            // centre by the ratio of longer sides. Example: dst originalBounds of 600 by 400 and a
            // computed size of 300 by 150 give 600 / 300 = 2.
            val d = src.delegate
            val center = d.viewSize
            if (center != null) {
                val rect = d.layerCenter
                d.postTranslate2(center.x / 2f - rect.x, center.y / 2f - rect.y)
            }
            val rect = dst.originalBounds
            val size = d.computeSizePoint()
            d.postScaleCenter(
                Math.max(rect.width(), rect.height()) / Math.max(size.x, size.y)
            )
        }

        /**
         * 将图层旋转角调整为 targetAngle
         */
        fun adjustLayerRotation(layer: GraftLayer, targetAngle: Float) {
            // The turn is the difference from the current handle angle: a layer at 30 degrees
            // asked for 90 is turned by 60 about its centre.
            val delegate = layer.delegate
            delegate.postRotateCenter(-delegate.computeRotationHandleAngle() + targetAngle)
        }

        fun centerPivot(renderLayer: GraftLayer) {
            val delegate = renderLayer.delegate
            // viewSize is null until the delegate knows its view, and then nothing moves. Example:
            // a 1080 by 1920 view and a centre at (300, 500) give a shift of (240, 460).
            val viewSize = delegate.viewSize
            if (viewSize != null) {
                val layerCenter = delegate.layerCenter
                delegate.postTranslate2(
                    viewSize.x / 2f - layerCenter.x,
                    viewSize.y / 2f - layerCenter.y
                )
            }
        }

        fun setLayerRotation(renderLayer: GraftLayer, rotationDegrees: Float) {
            renderLayer.delegate.postRotateCenter(rotationDegrees)
        }

        fun setLayerRotationPivot(renderLayer: GraftLayer, rotationDegrees: Float, pivotX: Float, pivotY: Float) {
            renderLayer.delegate.postRotateAtPoint(rotationDegrees, pivotX, pivotY)
        }

        fun setLayerScale(renderLayer: GraftLayer, scale: Float) {
            renderLayer.delegate.postScaleCenter(scale)
        }

        // Despite the parameter names, skewX and skewY go to postScaleCenterXY as separate x and y
        // factors about the centre.
        fun setLayerSkew(renderLayer: GraftLayer, skewX: Float, skewY: Float) {
            renderLayer.delegate.postScaleCenterXY(skewX, skewY)
        }

        // Same as setLayerScale except the factors differ per axis and the pivot is given rather
        // than the layer centre.
        fun setLayerBounds(renderLayer: GraftLayer, scaleX: Float, scaleY: Float, pivotX: Float, pivotY: Float) {
            renderLayer.delegate.postScaleAt(scaleX, scaleY, pivotX, pivotY)
        }

        /** A copy lands beside its source: the layer is moved by (dx, dy). */
        fun scaleLayerAt(renderLayer: GraftLayer, dx: Float, dy: Float) = translateLayer(renderLayer, dx, dy)

        /** The layer is mirrored about its centre (RenderContentOperating.flipLayer, which toggles its flip flag), and the content redrawn. */
        fun applyFlip(content: RenderContent, renderLayer: GraftLayer, horizontal: Boolean) {
            content.operating.flipLayer(renderLayer, if (horizontal) 1 else 2)
            content.invalidateContent()
        }

        fun translateLayer(renderLayer: GraftLayer, deltaX: Float, deltaY: Float) {
            renderLayer.delegate.postTranslate2(deltaX, deltaY)
        }

        /**
         * 将旋转角与翻转烘焙进源位图，并按原显示区域重设图层矩阵
         */
        fun bakeRotationAndFlip(delegate: BitmapLayerDelegate, flipHorizontal: Boolean, flipVertical: Boolean) {
            // The current handle angle is what gets baked. With a zero angle and no flip, nothing
            // changes and no bitmap or cache entry is made.
            val angle = delegate.computeRotationHandleAngle()
            if (angle != 0f || flipVertical || flipHorizontal) {
                // recycleSource is true, so the fresh source render is recycled once the new
                // bitmap exists. When the matrix is the identity, for example at 45 degrees with
                // no flip, the same render returns unrecycled.
                val bitmap = GraftLayerHelper.transformer.transformBitmap(
                    delegate.newSrcRender(),
                    angle,
                    flipHorizontal,
                    flipVertical,
                    true
                )
                if (bitmap != null) {
                    // The bounds are copied before the reset so the screen rect the layer covered
                    // survives the matrix reset below.
                    val displayBounds = RectF(delegate.mappedBounds)
                    // A flip-only bake uses resetAfterFlip; any non-zero angle uses
                    // resetAfterRotation.
                    if (angle == 0f) {
                        delegate.resetAfterFlip()
                    } else {
                        delegate.resetAfterRotation()
                    }
                    // The flags are cleared because the new pixels already hold the mirror.
                    delegate.setFlipHorizontal(false)
                    delegate.setFlipVertical(false)
                    delegate.sourceBitmap = bitmap
                    // The pixels differ from any cached entry, so a new key is made. cacheDir must
                    // be set, since !! throws otherwise.
                    val cacheKey = delegate.createUniqueKey()
                    BitmapCache.getInstance(delegate.cacheDir!!).put(cacheKey, bitmap)
                    delegate.cacheKey = cacheKey
                    // FILL stretches the new source bounds onto the saved rect. A 400 by 300
                    // source turned 90 degrees is now 300 by 400 and still covers that same rect.
                    delegate.layerMatrix2.setRectToRect(delegate.sourceBounds, displayBounds, Matrix.ScaleToFit.FILL)
                }
            }
        }

        /** The tools' name for [transformBitmap]. */
        fun rotateAndFlip(sourceBitmap: Bitmap?, rotationAngle: Float, flipHorizontal: Boolean = false, flipVertical: Boolean = false, recycleSource: Boolean = false) =
            transformBitmap(sourceBitmap, rotationAngle, flipHorizontal, flipVertical, recycleSource)

        // Applies buildTransformMatrix to a whole bitmap and returns a filtered copy. The copy's
        // size follows the turn, for example 200 by 100 becomes 100 by 200 at 90 or 270 degrees.
        fun transformBitmap(
            sourceBitmap: Bitmap?,
            rotationAngle: Float,
            flipHorizontal: Boolean = false,
            flipVertical: Boolean = false,
            recycleSource: Boolean = false
        ): Bitmap? {
            // A null input gives null, so a missing source render passes straight through to the
            // caller.
            if (sourceBitmap == null) return null
            val matrix = buildTransformMatrix(
                sourceBitmap.width.toFloat(),
                sourceBitmap.height.toFloat(),
                rotationAngle,
                flipHorizontal,
                flipVertical
            )
            // With no turn and no flip, the input object is returned as it is and is not recycled,
            // even when recycleSource is true.
            if (matrix.isIdentity) return sourceBitmap
            val result = Bitmap.createBitmap(
                sourceBitmap,
                0, 0,
                sourceBitmap.width, sourceBitmap.height,
                matrix, true
            )
            // The source is recycled only after the copy exists; callers still holding it must not
            // draw it afterwards.
            if (recycleSource) sourceBitmap.recycle()
            return result
        }

        /**
         * 按图层矩阵的宽高缩放比拉伸源位图；number 为 0 时同时应用翻转，缩放等比时返回 null
         */
        fun renderDelegateBitmap(layerDelegate: BitmapLayerDelegate, number: Int = 0): Bitmap? {
            try {
                val srcRender = layerDelegate.newSrcRender()
                if (srcRender == null) return null
                // The two matrix scales are reduced to a ratio with the larger axis kept at 1.
                // Example: scales 2 and 1 give scaleX 1 and scaleY 0.5, so a 400 by 300 render
                // becomes 400 by 150, and the layer matrix keeps the remaining factor.
                val absScaleX = abs(getScaleX(layerDelegate.layerMatrix2))
                val absScaleY = abs(getScaleY(layerDelegate.layerMatrix2))
                // Scales that are equal within 1e-6 need no stretch, so null means there is
                // nothing to bake.
                if (abs(absScaleX - absScaleY) < 1.0E-6) return null
                val scaleX: Float
                val scaleY: Float
                if (absScaleX > absScaleY) {
                    scaleY = absScaleY / absScaleX
                    scaleX = 1.0f
                } else {
                    scaleX = absScaleX / absScaleY
                    scaleY = 1.0f
                }
                val targetRect = RectF(
                    0f,
                    0f,
                    srcRender.getWidth().toFloat(),
                    srcRender.getHeight().toFloat()
                )
                val matrix = Matrix()
                matrix.postScale(scaleX, scaleY)
                matrix.mapRect(targetRect)
                // Only number 0 also mirrors the pixels, about the centre of the already scaled
                // rect.
                if (number == 0) {
                    if (layerDelegate.isFlipHorizontal) matrix.postScale(
                        -1f,
                        1f,
                        targetRect.centerX(),
                        targetRect.centerY()
                    )
                    if (layerDelegate.isFlipVertical) matrix.postScale(
                        1f,
                        -1f,
                        targetRect.centerX(),
                        targetRect.centerY()
                    )
                }
                try {
                    return Bitmap.createBitmap(
                        srcRender,
                        0,
                        0,
                        srcRender.getWidth(),
                        srcRender.getHeight(),
                        matrix,
                        true
                    )
                } catch (e: OutOfMemoryError) {
                    // On out-of-memory the stretch is retried at 95% size. A second
                    // OutOfMemoryError is not caught by these handlers and reaches the caller.
                    matrix.postScale(0.95f, 0.95f)
                    return Bitmap.createBitmap(
                        srcRender,
                        0,
                        0,
                        srcRender.getWidth(),
                        srcRender.getHeight(),
                        matrix,
                        true
                    )
                } catch (e2: Exception) {
                    return null
                }
            } catch (e3: Exception) {
                // Any other exception, including one from newSrcRender or the scale reads, yields
                // null.
                return null
            }
        }


        /**
         * 按图层矩阵的宽高缩放比拉伸图层源位图；redPattern 为 0 时同时应用翻转，缩放等比时返回 null
         */
        fun renderLayerBitmap(renderLayer: GraftLayer, redPattern: Int = 0): Bitmap? {
            // Same stretch as renderDelegateBitmap, but it first looks up the layer's
            // BitmapLayerDelegate, returning null for other delegate types. The flip flags are
            // read from renderLayer.delegate.
            try {
                val renderLayerDelegate =
                    renderLayer.getDelegateAs<BitmapLayerDelegate>(BitmapLayerDelegate::class.java)
                if (renderLayerDelegate == null) return null
                val newSrcRender = renderLayerDelegate.newSrcRender()
                if (newSrcRender == null) return null
                val absScaleX = abs(getScaleX(renderLayerDelegate.layerMatrix2))
                val absScaleY = abs(getScaleY(renderLayerDelegate.layerMatrix2))
                if (abs(absScaleX - absScaleY) < 1.0E-6) return null
                val scaleX: Float
                val scaleY: Float
                if (absScaleX > absScaleY) {
                    scaleY = absScaleY / absScaleX
                    scaleX = 1.0f
                } else {
                    scaleX = absScaleX / absScaleY
                    scaleY = 1.0f
                }
                val targetRect = RectF(
                    0f,
                    0f,
                    newSrcRender.getWidth().toFloat(),
                    newSrcRender.getHeight().toFloat()
                )
                val matrix = Matrix()
                matrix.postScale(scaleX, scaleY)
                matrix.mapRect(targetRect)
                // redPattern 0, the default, bakes the flip flags too; any other value leaves the
                // pixels unmirrored.
                if (redPattern == 0) {
                    if (renderLayer.delegate.isFlipHorizontal) matrix.postScale(
                        -1f,
                        1f,
                        targetRect.centerX(),
                        targetRect.centerY()
                    )
                    if (renderLayer.delegate.isFlipVertical) matrix.postScale(
                        1f,
                        -1f,
                        targetRect.centerX(),
                        targetRect.centerY()
                    )
                }
                try {
                    return Bitmap.createBitmap(
                        newSrcRender,
                        0,
                        0,
                        newSrcRender.getWidth(),
                        newSrcRender.getHeight(),
                        matrix,
                        true
                    )
                } catch (e: OutOfMemoryError) {
                    // Retries at 95% size after out-of-memory; the retry itself is not guarded by
                    // these handlers.
                    matrix.postScale(0.95f, 0.95f)
                    return Bitmap.createBitmap(
                        newSrcRender,
                        0,
                        0,
                        newSrcRender.getWidth(),
                        newSrcRender.getHeight(),
                        matrix,
                        true
                    )
                } catch (e2: Exception) {
                    return null
                }
            } catch (e3: Exception) {
                return null
            }
        }



        /**
         * 将图层的非等比缩放烘焙进源位图，并生成 DEFORMATION 操作
         *
         * @param isDeformationAndComputedMatrix true 时将 DEFORMATION 操作加入图层操作列表
         * @param callback 形变信息回调；无法生成位图时回调 null
         */
        fun applyDeformation(renderLayer: GraftLayer, isDeformationAndComputedMatrix: Boolean, callback: ((DeformationBean?) -> Unit)? = null) {
            // Nothing happens for a layer without a BitmapLayerDelegate, and no callback is made
            // in that case.
            val bitmap = renderLayer.getDelegateAs(BitmapLayerDelegate::class.java)
            if (bitmap != null) {
                // The flags are read first because they are cleared further down.
                val isFlipHorizontal = bitmap.isFlipHorizontal
                val isFlipVertical = bitmap.isFlipVertical
                // Uses the default redPattern 0, so the stretched bitmap already holds any flips.
                val renderLayerBitmap = this.renderLayerBitmap(renderLayer)
                if (renderLayerBitmap == null && callback != null) {
                    callback.invoke(null)
                }
                // The current source render is stored under a millisecond-time key before it is
                // replaced. This key and the matrix values below go into the DeformationBean. The
                // store happens even when no stretched bitmap was made.
                val string = System.currentTimeMillis().toString()
                BitmapCache.getInstance(bitmap.cacheDir!!).put(string, bitmap.newSrcRender())
                val fArr = FloatArray(9)
                // The values are captured before layerMatrix2 is modified, so they describe the
                // layer as it was.
                bitmap.layerMatrix2.getValues(fArr)
                if (renderLayerBitmap != null) {
                    val absScaleX = abs(getScaleX(bitmap.layerMatrix2))
                    val absScaleY = abs(getScaleY(bitmap.layerMatrix2))
                    val createUniqueKey = bitmap.createUniqueKey()
                    BitmapCache.getInstance(bitmap.cacheDir!!).put(createUniqueKey, renderLayerBitmap)
                    bitmap.cacheKey = createUniqueKey
                    bitmap.sourceBitmap = renderLayerBitmap
                    var f: Float
                    var f2: Float
                    if (absScaleX > absScaleY) {
                        f2 = absScaleY / absScaleX
                        f = 1.0f
                    } else {
                        f = absScaleX / absScaleY
                        f2 = 1.0f
                    }
                    // Pre-scaling by the inverse ratio keeps the displayed size. Scales 2 and 1
                    // give the ratio (1, 0.5), and the 400 by 300 source became 400 by 150.
                    // preScale(1, 2) then makes the matrix map it to 800 by 300, as before.
                    bitmap.layerMatrix2.preScale(1.0f / f, 1.0f / f2)
                    // Each flip that was set is mirrored into the matrix about the layer centre,
                    // and the flags are then cleared.
                    bitmap.layerMatrix2.postScale(
                        if (isFlipHorizontal) -1f else 1f, if (isFlipVertical) -1f else 1f,
                        bitmap.layerCenter.x,
                        bitmap.layerCenter.y
                    )
                    bitmap.setFlipHorizontal(false)
                    bitmap.setFlipVertical(false)
                    val operation = Operation("DEFORMATION")
                    // The width and height are read after the matrix change, so they describe the
                    // new state.
                    operation.deformationW = bitmap.getLayerWidth().toFloat()
                    operation.deformationH = bitmap.getLayerHeight().toFloat()
                    operation.horizontalFlip = isFlipHorizontal
                    operation.verticalFlip = isFlipVertical
                    val deformationBean = DeformationBean(renderLayer.title, operation, string, fArr)
                    if (callback != null) {
                        callback.invoke(deformationBean)
                    }
                    // The operation joins the layer's list only when asked; the callback receives
                    // it either way.
                    if (isDeformationAndComputedMatrix) {
                        bitmap.operations?.add(operation)
                    }
                }
            }
        }

    }

    /**
     * Holds no state; each of its bind methods copies one group of draft fields onto a delegate.
     */
    class DraftBinder {

        /**
         * 将草稿中的位图数据恢复到 Delegate
         *
         * @param draft 草稿数据
         * @param target 目标 Delegate
         * @param updateBounds 设置位图前的回调，可为 null
         */
        fun bindDraftBitmap(layerInfo: GraftDraft, delegate: BitmapLayerDelegate, updateBounds: (() -> Unit)? = null) {
            val draft = layerInfo
            val target = delegate
            var bitmap: Bitmap?
            LogUtils.e("--bindDraftBitmap", draft.cacheDir, draft.cacheDirName, draft.cacheKey)
            val operations = draft.operations
            // Target operations end up equal to the draft's list, or empty when the draft has
            // none. If target.operations is null, both branches do nothing.
            run {
                if (operations != null) {
                    target.operations?.clear()
                    if (target.operations?.addAll(operations) != null) {
                        return@run
                    }
                }
                target.operations?.clear()
            }
            target.targetWidth = draft.targetWidth
            target.targetHeight = draft.targetHeight
            target.firstCacheKey = draft.firstCacheKey
            target.sizeColorIndex = draft.sizeColor
            target.sizeColorEnabled = draft.isSizeColor
            target.colorSize = Point(draft.colorSizeW, draft.colorSizeH)
            BlendModeHelper.loadFromDraft(target, draft)
            if (draft.groupDelegate != null) {
                target.groupDelegate = draft.groupDelegate
            }
            // A cache key decides the path: with one, the source comes from the cache or srcPath;
            // without one, the source is cleared.
            val cacheKey = draft.cacheKey
            if (cacheKey != null) {
                target.cacheDir = draft.cacheDir
                target.cacheDirName = draft.cacheDirName
                target.cacheKey = cacheKey
                target.firstSrcPath = draft.firstSrcPath
                target.srcPath = draft.srcPath
                // cacheDir comes from the draft, and !! throws if it was saved as null.
                val instance = BitmapCache.getInstance(target.cacheDir!!)
                bitmap = instance.get(cacheKey, true)
                if (bitmap != null) {
                    LogUtils.e("-------缓存-存在bitmap--直接设置")
                } else {
                    LogUtils.e("--------缓存不存在bitmap")
                    // Falls back to a preview decoded from srcPath. Any decode exception leaves
                    // the bitmap null, and that null is still assigned below.
                    bitmap = try {
                        ImageSource2.ImageSourceFactory.create(draft.srcPath)
                            .decodePreview()
                    } catch (e: java.lang.Exception) {
                        null
                    }
                }
                // updateBounds runs after the cache fields are restored but before the new bitmap
                // is set.
                if (updateBounds != null) {
                    updateBounds.invoke()
                }
                target.sourceBitmap = bitmap
                val shadowObj = draft.shadowObj
                // The shadow is restored only after the source bitmap is in place.
                if (shadowObj != null) {
                    target.restoreShadow(shadowObj)
                }
                return
            }
            // With no cache key, the old key and source render are both cleared.
            target.cacheKey = null
            target.setSrcRender(null)
        }

        /**
         * 将草稿中的文本样式应用到文本 Delegate
         *
         * @param draft 草稿数据
         * @param textLayerDelegate 目标文本 Delegate（可为 null，null 时静默跳过）
         */
        /** A text layer's draft laid on its delegate (the text tools' name for [bindTextDraft]). */
        fun bind(layerInfo: GraftDraft, delegate: TextLayerDelegate?) = bindTextDraft(layerInfo, delegate)

        /**
         * Does nothing for a null delegate. Text and spans are set before the width limit and
         * template, and span holders are converted with getTextSpan.
         */
        fun bindTextDraft(layerInfo: GraftDraft, delegate: TextLayerDelegate?) {
            val draft = layerInfo
            val textLayerDelegate = delegate
            if (textLayerDelegate != null) {
                // Stack depth is raised for this single log call and set back to 1 afterwards.
                LogUtils.getConfig().setStackDeep(10)
                LogUtils.e(
                    "test_",
                    "---graftDraft.createVersionsCode:" + draft.createVersionsCode + "  " + draft.isLimitWidth + " " + draft.textWidth
                )
                LogUtils.getConfig().setStackDeep(1)
                textLayerDelegate.removePadding = draft.isRemovePadding
                textLayerDelegate.text = draft.text
                val textSpan = draft.textSpan
                if (textSpan != null) {
                    textLayerDelegate.textSpan = textSpan.getTextSpan()
                }
                val textSpan2 = draft.textBgColorAndStrokeSpan
                if (textSpan2 != null) {
                    textLayerDelegate.textBgColorAndStrokeSpan = textSpan2.getTextSpan()
                }
                textLayerDelegate.limitWidth = draft.isLimitWidth
                // A width is kept only when limiting is on; otherwise any earlier width is
                // cleared.
                if (draft.isLimitWidth) {
                    textLayerDelegate.textWidth = draft.textWidth
                } else {
                    textLayerDelegate.clearTextWidth()
                }
                textLayerDelegate.templates = draft.isTemplates
                // Only a TextBubbleDecorator takes a template, and it gets a clone rather than the
                // draft's own bean.
                if (textLayerDelegate is TextBubbleDecorator) {
                    val textTemplateBean = draft.textTemplateBean
                    if (textTemplateBean != null) {
                        textLayerDelegate.applyTemplate(textTemplateBean.clone())
                    }
                }
            }
        }

        /**
         * 将草稿中的图层属性（透明度、形变等）恢复到 RenderLayerDelegate
         *
         * @param draft 草稿数据
         * @param delegate 目标 RenderLayerDelegate
         */
        fun bindLayerProperties(layerInfo: GraftDraft, delegate: ShadowDelegate2<*, *>) {
            // layerId and layerMatrix are written only when the draft holds them, so the delegate
            // keeps its own values otherwise. Every other field listed here is always overwritten.
            val draft = layerInfo
            delegate.setAlpha2(draft.alpha)
            val layerId = draft.layerId
            if (layerId != null) {
                delegate.setLayerId(layerId)
            }
            delegate.setLayerTitle(draft.layerType)
            delegate.withFlipType(draft.flipType)
            delegate.setOriginalRectWithBounds(draft.originalRect)
            delegate.setRotateX(draft.rotateX)
            delegate.setRotateY(draft.rotateY)
            delegate.setRotateZ(draft.rotateZ)
            delegate.setShowLayerBorder(draft.isShowLayerBorder)
            delegate.setShowLayer(draft.isShowLayer)
            delegate.setNotRenderTarget(draft.isNotRenderTarget)
            delegate.setLock(draft.isLock)
            delegate.setTouchable(draft.isTouch)
            delegate.setShowLayerIcon(draft.isShowLayerIcon)
            delegate.setFlipHorizontal(draft.flipHorizontal)
            delegate.setFlipVertical(draft.flipVertical)
            delegate.setTargetWidth(draft.targetWidth)
            delegate.setTargetHeight(draft.targetHeight)
            val layerMatrix = draft.layerMatrix
            if (layerMatrix != null) {
                delegate.setTransformValues(layerMatrix)
            }
        }
    }

}
