/*
 * Holds a stack of layers for a blend editor, draws them on screen with selection frames, handles
 * and a highlight flash, and renders them to bitmaps at several sizes. Layer 0 is the reference
 * for most size work: its bounds, rotation and layer matrix give the content size, the offset and
 * the scale used when other layers are exported. Touches are mapped through the view matrix before
 * the velocity tracker, the dispatch hook and the touch detector see them. Each export path builds
 * its bitmap at a computed size; when bitmap allocation fails with OutOfMemoryError, most paths
 * call themselves again with a smaller size.
 */
package com.ralsato.graft.blend

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
import android.view.MotionEvent

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.cutoff.LayerIndexPainter
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_utils.CropStrategy
import com.ralsato.common_utils.DebugLog
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import image.source.ImageSource2
import animation2.AuxiliaryLineDrawer
import animation2.GeometryHelper
import com.ralsato.graft.RenderCallbackListener as RenderContentListener
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate as GroupLayerDelegate
import com.ralsato.graft.blend.delegate.LayerIconDelegate
import com.ralsato.graft.blend.delegate.ShadowShapeDrawable
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.iconClickEvent.DeleteClickEvent
import com.ralsato.graft.blend.iconClickEvent.ScaleWithRotateTouchEvent
import com.ralsato.graft.blend.iconClickEvent.TextWrapClickEvent
import com.ralsato.graft.blend.iconClickEvent.UngroupClickEvent

import java.io.File

import kotlin.math.roundToInt

/**
 * Both constructors end in the init block, which puts two DefaultBlendLayer layers into the
 * inherited layers list, so index 0 and index 1 hold those default layers until other code
 * replaces or reorders them.
 */
class BlendRenderContent(
    context: Context,
    viewSize: Point,
    previewMode: Boolean = true,
    updateUIListener: AnimatedView,
    listener: RenderContentListener?,
    callback: RenderContent.ContentCallback? = null,
) : RenderContent(context, viewSize, updateUIListener, listener, callback) {
    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * source order, so this value is already assigned when initDefaultLayers passes it to each
     * DefaultBlendLayer.
     */
    private var previewMode = previewMode

    init {
        initDefaultLayers()
    }

    /**
     * Lets callers leave out previewMode while still passing the listener arguments by position;
     * previewMode is then true.
     */
    constructor(
        context: Context,
        viewSize: Point,
        updateUIListener: AnimatedView,
        listener: RenderContentListener?,
        callback: RenderContent.ContentCallback? = null,
    ) : this(context, viewSize, true, updateUIListener, listener, callback)

    /**
     * Every path returns true, so the view keeps getting the rest of the gesture; the only early
     * exit is when the onTouchUp hook reports that it handled the event.
     */
    override fun onCustomTouch(event: MotionEvent): Boolean {
        if (onTouchUp != null && onTouchUp?.invoke(event) == true) {
            return true
        }

        // No view-matrix mapping while the background mask is edited, unless its delegate is in touch mode 1
        if ((touchMode == 6 || isDirty) &&
            canScroll && !(currentLayer?.isBackgroundLayer == true &&
                currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.isMaskEditing == true &&
                currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.isTapped == false &&
                currentLayer?.delegate?.touchMode != 1)
        ) {
            // The MotionEvent is transformed in place, so the velocity tracker, onTouchDispatch
            // and touchDetector below all receive coordinates mapped by viewMatrix rather than raw
            // view coordinates.
            viewHost.viewMatrix?.run {
                event.transform(this)
            }
        }
        try {
            // The tracker is cleared on ACTION_DOWN so velocity from an earlier gesture is not
            // mixed into the new one; any exception here is printed and touch handling continues.
            if (event.actionMasked == MotionEvent.ACTION_DOWN) velocityTracker.clear()
            velocityTracker.addMovement(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        onTouchDispatch?.invoke(event)
        touchDetector.onTouchEvent(event)

        // Auxiliary line state is ended only when the gesture finishes, either by lifting the
        // finger or by cancellation.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            AuxiliaryLineDrawer.onTouchEnd()
        }
        // A redraw is requested after every event, including moves that changed nothing.
        refreshViewHost()
        return true
    }

    /**
     * Passes a 600 by 600 target and the content size to CropStrategy.CENTER_INSIDE.computeSize,
     * then draws through createResultBitmap at that size; the content size comes from layer 0's
     * originalBounds, or from viewSize when there are no layers.
     */
    override val thumbnail: Bitmap?
        get() {
            val contentSize = if (layers.isNotEmpty()) {
                val f = layers[0].originalBounds
                Point(f.width().toInt(), f.height().toInt())
            } else {
                viewSize
            }


            val resultSize = CropStrategy.CENTER_INSIDE.computeSize(
                Point(
                    600, 600
                ), contentSize
            )
            return createResultBitmap(resultSize)
        }

    /**
     * The long edge comes from computeBitmapSize, which is capped at maxBitmapSize, and every
     * layer is passed to renderForegroundLayers.
     */
    override fun renderWithAutoSize(listener: SaveHelper.ProgressListener<Int>?): Bitmap? {
        val maxSize = computeBitmapSize()
        return renderForegroundLayers(
            fgRenderLayers = layers,
            maxSize = maxSize,
            listener = listener
        )
    }

    /**
     * The requested width and height only give the target box; the final size comes from
     * CropStrategy.CENTER_INSIDE and layer 0's originalBounds, and renderToResultSize does the
     * drawing.
     */
    override fun renderToSize(listener: SaveHelper.ProgressListener<Int>?, width: Int, height: Int): Bitmap? {
        val contentSize = if (layers.isNotEmpty()) {
            val f = layers[0].originalBounds
            Point(f.width().toInt(), f.height().toInt())
        } else {
            viewSize
        }
        val resultSize = CropStrategy.CENTER_INSIDE.computeSize(
            Point(
                width, height
            ), contentSize
        )
        return renderToResultSize(listener, resultSize)
    }

    override fun onSizeChangedHook(width: Int, height: Int) {
        LogUtils.e("resetViewSize:  $width   $height  $viewSize")

        // 只处理尺寸变化的情况
        if (width == viewSize.x && height == viewSize.y) return

        // From here on, layer 0 is re-synced to the new view size, and every other layer is moved
        // and scaled by the same change, so it keeps its place relative to the background.
        viewSize.set(width, height)
        val delegate = layers[0].delegate
        delegate.viewSize?.set(width, height)
        // Translation and scale of layer 0 are read before syncLayerTransform and again after it.
        // At 90 or 270 degrees the x and y of each translation are swapped so both readings are
        // compared in the same axes.
        val translate = MatrixUtils.getTranslation(delegate.layerMatrix2)
        val layerRotation = layers[0].rotateDegree
        if (layerRotation == 90f || layerRotation == 270f) {
            translate.set(translate.y, translate.x)
        }
        val scale = MatrixUtils.getScale(delegate.layerMatrix2)
        // This call must come between the two readings; moving it breaks the delta that the other
        // layers receive.
        syncLayerTransform(delegate)
        val translate2 = MatrixUtils.getTranslation(delegate.layerMatrix2)
        if (layerRotation == 90f || layerRotation == 270f) {
            translate2.set(translate2.y, translate2.x)
        }
        val scale2 = MatrixUtils.getScale(delegate.layerMatrix2)
        // Worked example: scale 0.5 before and 1.0 after gives diffScale 2; translation (100, 50)
        // before and (40, 20) after gives centerPoint (-60, -30). Each other layer then moves by
        // (-60, -30) and scales by 2 around (40, 20).
        val diffScale = scale2 / scale
        val centerPoint = PointF(translate2.x - translate.x, translate2.y - translate.y)
        // The draft copy of layer 0 is refreshed so it matches the matrix that was just synced.
        delegate.copyMatrixToDraft(delegate.layerMatrix2)

        layers.forEachIndexed { index, layer ->
            if(index==0)return@forEachIndexed
            layer.getDelegateInstance().viewSize?.set(width, height)
            layer.getDelegateInstance().postTranslate2(centerPoint.x, centerPoint.y)
            layer.getDelegateInstance().postScaleAt(diffScale, diffScale, translate2.x, translate2.y)
            // The same translate and scale are applied to the draft as well, so the draft and the
            // live matrix stay equal.
            layer.getDelegateInstance().applyMatrixToDraft(centerPoint.x, centerPoint.y, diffScale, diffScale, translate2.x, translate2.y)
        }

    }

    /**
     * Draws the layers first, then the overlays on top: the layer index badge, the auxiliary lines
     * and the highlight fill. Any exception is printed and the rest of the frame is dropped
     * instead of crashing the draw.
     */
    override fun drawContent(canvas: Canvas) {
        try {
            drawLayers(canvas)

            // The index badge is only drawn when lastIndex is 0 or more; it is placed with layer
            // 0's originalBounds and the current view scale.
            if (lastIndex >= 0 && layers.size > 0) {
                LayerIndexPainter.loadData(context)
                LayerIndexPainter.draw(
                    canvas,
                    lastIndex,
                    layers[0].originalBounds,
                    viewHost.viewScale
                )
            }

            // Auxiliary lines exist only in touch modes 1 to 4, and only while isDirtyFlag is set.
            // When the current layer has a BaseRenderLayerDelegate, a locked delegate turns them
            // off. When there is no current layer, or its delegate is of another type, the lock is
            // not checked. In every other mode the lines are reset.
            if (touchMode == 4 || touchMode == 1 || touchMode == 2 || touchMode == 3) {
                if (currentLayer?.let {
                        it.getDelegateAs(BaseRenderLayerDelegate::class.java)

                    } != null) {
                    val delegate =
                        currentLayer!!.getDelegateAs(BaseRenderLayerDelegate::class.java)
                    if (isDirtyFlag && delegate?.isLock != true) {
                        scaleHelper.drawAuxLines(
                            canvas,
                            currentLayer,
                            viewHost.viewScale
                        )
                    }
                } else {
                    if (isDirtyFlag) {
                        scaleHelper.drawAuxLines(
                            canvas,
                            currentLayer,
                            viewHost.viewScale
                        )
                    }
                }
            } else {
                scaleHelper.resetLines()
            }

            // The highlight fill uses fillColor, which the select animator updates. It is clipped
            // to layer 0's path inset by 1, or to the whole view when there are no layers or the
            // path call throws. save and restore keep that clip from leaking into later drawing.
            if (highlighted) {
                canvas.save()
                if (layers.size > 0) {
                    try {
                        canvas.clipPath(layers[0].getDelegateInstance().createInsetPath(1f))
                    } catch (e: Exception) {
                        canvas.clipRect(0, 0, viewSize.x, viewSize.y)
                    }
                } else {
                    canvas.clipRect(0, 0, viewSize.x, viewSize.y)
                }
                canvas.drawColor(fillColor)
                canvas.restore()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Resets the icon matrix, then translates it so the centre of originalRect lands on the given
     * point. Example: a 40 by 40 rect centred at (100, 200) gets translate(80, 180). Any rotation
     * must be added after this call, because the reset would erase it.
     */
    fun centerItemAt(item: LayerIconDelegate, localX: Float, localY: Float) {
        item.resetLayerMatrix()
        item.layerMatrix2.setTranslate(
            localX - item.originalRect.width() / 2f,
            localY - item.originalRect.height() / 2f
        )
    }

    /**
     * Scratch output for the GeometryHelper calls in drawTransformHandles. It is reused for every
     * handle and every frame, and holds only the point computed for the current handle.
     */
    private val mappedPoint = FloatArray(2)

    /**
     * Upper limit for the long edge returned by computeBitmapSize.
     */
    val maxBitmapSize = 8000

    /**
     * Created the first time highlighted is set to true; until then it is never touched, because
     * setting false returns before any use.
     */
    lateinit var selectLayerAnimator: ValueAnimator

    /**
     * Every assignment, including each animator frame, calls refreshContent so the highlight fill
     * is redrawn.
     */
    var fillColor = 0
        set(value) {
            field = value
            refreshContent()
        }

    /**
     * Setting true builds the animator on first use: it goes through the three select colours over
     * 1000 ms and writes each value into fillColor. The animator is then restarted on the view's
     * thread. Setting false only stores the flag. The end listener sets the flag back to false,
     * which hits the early return, so no new restart is posted.
     */
    var highlighted = false
        set(value) {
            field = value
            if (value && !this::selectLayerAnimator.isInitialized) {
                selectLayerAnimator = ValueAnimator.ofArgb(
                    BaseRenderLayerDelegate.selectColors[0],
                    BaseRenderLayerDelegate.selectColors[1],
                    BaseRenderLayerDelegate.selectColors[2]
                )
                selectLayerAnimator.duration = 1000L
                selectLayerAnimator.addUpdateListener {
                    fillColor = it.animatedValue as Int
                }
                selectLayerAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        highlighted = false
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            } else if (!value) {
                // Nothing is posted when the flag is cleared; this is also the path taken by the
                // animator's own end callback.
                return
            }
            // When bindView is null the post is skipped, so the flag stays true but no animation
            // runs.
            viewHost.bindView?.post {
                selectLayerAnimator.cancel()
                // Android's Animator.cancel calls onAnimationEnd, and that callback sets
                // highlighted to false. The field is therefore set to true again after cancel, so
                // the drawing code sees the flash while the animator restarts.
                field = true
                selectLayerAnimator.start()
            }
        }

    /**
     * Stretches the cached bitmap, after its rotation and flips, to fill a maxWidth by maxHeight
     * target; aspect ratio is not kept (ScaleToFit.FILL). Returns without drawing when the bitmap
     * is null.
     */
    fun drawBitmapLayer(
        delegate: BitmapLayerDelegate,
        cacheBitmap: Bitmap?,
        maxWidth: Int,
        maxHeight: Int,
        canvas: Canvas,
        defaultPaint: Paint?
    ) {
        if (cacheBitmap == null) return

        val matrix = Matrix()
        // Despite the names, rectSrc is the target area and rectDst is the bitmap area.
        val rectSrc = RectF(0f, 0f, maxWidth.toFloat(), maxHeight.toFloat())
        val rectDst = RectF(0f, 0f, cacheBitmap.width.toFloat(), cacheBitmap.height.toFloat())

        // Rotating the bitmap rect gives the bounding box of the rotated image. Example: a 400 by
        // 300 bitmap at 90 degrees maps to a box 300 wide and 400 high. That box is what gets
        // fitted to the target.
        if (delegate.rotation != 0f) {
            matrix.setRotate(delegate.rotation)
            matrix.mapRect(rectDst)
        }
        // setRectToRect replaces the whole matrix, so the earlier setRotate served only to measure
        // the rotated box.
        matrix.setRectToRect(rectDst, rectSrc, Matrix.ScaleToFit.FILL)
        // Pre-concatenation means the steps act on points in reverse order: the flips happen
        // first, around the bitmap centre, then the rotation, then the fit to the target.
        if (delegate.rotation != 0f) {
            matrix.preRotate(delegate.rotation)
        }
        if (delegate.isFlipHorizontal) {
            matrix.preScale(-1f, 1f, cacheBitmap.width / 2f, cacheBitmap.height / 2f)
        }
        if (delegate.isFlipVertical) {
            matrix.preScale(1f, -1f, cacheBitmap.width / 2f, cacheBitmap.height / 2f)
        }
        canvas.drawBitmap(
            cacheBitmap,
            matrix,
            defaultPaint
        )
    }

    /**
     * Draws in order: the chessboard background, the layer contents inside an offscreen layer, the
     * selection frame and handles, and then the onDrawBefore hook, all under transformMatrix. The
     * save at the start is balanced by a restore on both exits.
     */
    fun drawLayers(canvas: Canvas) {
        // The filter is made once and reused. It turns on anti-aliasing and bitmap filtering for
        // every paint used on this canvas.
        if (drawFilter == null) {
            drawFilter = PaintFlagsDrawFilter(
                0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )
        }
        canvas.drawFilter = drawFilter

        canvas.save()
        canvas.concat(transformMatrix)

        // When the onDrawAfter hook is set, it replaces all layer drawing, including the
        // chessboard.
        if (onDrawAfter != null) {
            onDrawAfter?.invoke(canvas, defaultPaint)
        } else
            synchronized(layers) {
                try {
                    if (layers.isNotEmpty()) {
                        if (isShowBackground) {
                            val delegate = layers[0].getDelegateAs(BitmapLayerDelegate::class.java)
                            // layerListener takes priority over the delegate's own
                            // onDrawIntercept. The chessboard is drawn only when no interceptor
                            // returns true and layer 0 is shown.
                            if (delegate?.let {
                                    (layerListener ?: it.onDrawIntercept)?.interceptDraw(
                                        it,
                                        canvas,
                                        delegate.chessPaint
                                    ) != true && delegate.isShown
                                } == true) {
                                // With dragging allowed, the chessboard covers only the background
                                // delegate's rect; otherwise it fills the whole canvas.
                                if (isAllowDrag) {
                                    canvas.drawRect(delegate.rect, delegate.chessPaint)
                                } else {
                                    canvas.drawRect(
                                        0f,
                                        0f,
                                        canvas.width.toFloat(),
                                        canvas.height.toFloat(),
                                        delegate.chessPaint
                                    )
                                }
                            }
                        }
                        // Layer contents go into an offscreen layer the size of the view, drawn
                        // with defaultPaint, so blending between layers stays inside it until
                        // restoreToCount merges it back.
                        val saveCount = canvas.saveLayer(
                            0f,
                            0f,
                            viewSize.x.toFloat(),
                            viewSize.y.toFloat(),
                            defaultPaint
                        )

                        try {
                            // With dragging allowed, everything past this point is clipped to
                            // layer 0's bounds; a failure while clipping is printed and drawing
                            // goes on without the clip.
                            if (isAllowDrag) {
                                canvas.clipRect(layers[0].bounds)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        for (i in layers.indices) {
                            val layer = layers[i]
                            // While a transform gesture is in progress (touch modes 1 to 4),
                            // scaleHelper is told about each layer other than the current one, but
                            // only when isScaleOnFling is set.
                            if (layer != currentLayer && (touchMode == 4 || touchMode == 1 || touchMode == 2 || touchMode == 3)) {
                                if (isScaleOnFling) {
                                    scaleHelper.onLayerChanged(layer, currentLayer)
                                }
                            }
                            // The loop stops in two cases. With drawing locked, it stops before
                            // index 1 if that layer is a DefaultBlendLayer, so that layer and all
                            // later ones are left out. With canEdit set, it stops right after
                            // layer 0.
                            if (isDrawingLocked && i == 1 && layer.delegate is DefaultBlendLayer) {
                                break
                            }
                            layer.delegate.drawContent(canvas, defaultPaint)
                            if (i == 0 && canEdit) {
                                break
                            }
                        }
                        canvas.restoreToCount(saveCount)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        // When the intercept hook returns true, the frame and handles are skipped, but the canvas
        // is still restored so the save made above stays balanced.
        if (onDrawIntercept?.invoke(canvas, defaultPaint) == true) {
            canvas.restore()
            return
        }
        currentLayer?.let {
            // Background image and paint layers, and read-only content, never get a frame or
            // handles. In the conditions below, && binds tighter than ||. So the frame shows when
            // isHideHandles is set or the touch mode is not 2, 3 or 4, and the handles show when
            // isAllowScale is set or the mode is not 2, 3 or 4.
            if (it.layerType != "BG_IMAGE_LAYER" && it.layerType != "BG_PAINT_LAYER" && !isReadOnly) {
                if (it.isFrameVisible && (isHideHandles || touchMode != 4 && touchMode != 3 && touchMode != 2)) {
                    drawSelectedLayerFrame(canvas)
                }

                if (it.isSelected && (isAllowScale || touchMode != 4 && touchMode != 3 && touchMode != 2)) {
                    drawTransformHandles(canvas)
                }
            }
        }

        // Runs last, so whatever the hook draws appears on top of the layers and handles, still
        // under transformMatrix.
        onDrawBefore?.invoke(canvas, defaultPaint)

        canvas.restore()
    }

    /**
     * Delegates to the current layer's own draw with borderPaint; does nothing when no layer is
     * current.
     */
    fun drawSelectedLayerFrame(canvas: Canvas) {
        currentLayer?.draw(canvas, borderPaint)
    }


    /**
     * Places and rotates each handle icon registered for the current layer's type. First it
     * filters icons by layer state, then it sets each icon's size from the view scale, finds its
     * point on the layer outline, works out its angle and draws it. Returns early when no icons
     * are registered for the layer type.
     */
    fun drawTransformHandles(canvas: Canvas) {
        currentLayer?.run {
            val bounds2all = pointsArray
            val targetPoints = targetPoints
            val matrixArray = matrixArray

            val listFlat = layersByTitle[this.layerType] ?: return
            // A group counts only when its delegate is a GroupLayerDelegate with a non-empty
            // layers list; the ungroup handle depends on this.
            val isGroup =
                delegate is GroupLayerDelegate && !(delegate as GroupLayerDelegate).layers.isNullOrEmpty()

            val isPathText =
                getDelegateAs(TextLayerDelegate::class.java)?.textContent?.isPathText

            for (icon in listFlat) {
                // When rotation is allowed, icons drawn by a ShadowShapeDrawable are left out.
                if (isAllowRotate) {
                    if (icon.srcRender is ShadowShapeDrawable)
                        continue
                }
                // Icon size is width2 and height2 divided by the view scale. Example: 48 at a view
                // scale of 2 gives 24 content units.
                icon.setOriginalBounds(
                    0,
                    0,
                    (icon.width2 / viewHost.viewScale).roundToInt(),
                    (icon.height2 / viewHost.viewScale).roundToInt()
                )
                // Circular icons are placed on targetPoints; all others use pointsArray.
                val bounds2allToUse = if (icon.isCircular) targetPoints else bounds2all

                val iconEvent = icon.iconEvent
                // Rules for which handles appear: a hidden layer shows only the delete handle, and
                // ungroup shows only on a non-empty group. Text wrap is hidden for path text.
                // Ungroup, and any event other than scale-with-rotate, is hidden when isAllowMove
                // is set. Scale-with-rotate in mode 5 is hidden when moving is not allowed. Icons
                // with no event are always kept.
                if (iconEvent != null) {
                    if (isHidden && iconEvent !is DeleteClickEvent ||
                        (!isGroup && iconEvent is UngroupClickEvent)
                    ) {
                        continue
                    }
                    if (iconEvent is TextWrapClickEvent) {
                        if (isPathText == true) continue
                    } else if (isGroup && iconEvent is UngroupClickEvent) {
                        if (isAllowMove) continue
                    } else if (iconEvent !is ScaleWithRotateTouchEvent) {
                        if (isAllowMove) continue
                    } else {
                        if ((iconEvent as ScaleWithRotateTouchEvent).mode == 5 && !isAllowMove) continue
                    }
                }

                // positionX picks the point on the outline. A non-zero positionY then moves that
                // point with computeCornerPoint, using the layer centre and a distance of
                // positionY divided by the view scale; the result is written back into
                // mappedPoint.
                val position = icon.positionX
                if (icon.positionY == 0) {
                    GeometryHelper.computeHandlePoint(
                        position,
                        bounds2allToUse,
                        mappedPoint
                    )
                } else {
                    GeometryHelper.computeHandlePoint(
                        position,
                        bounds2allToUse,
                        mappedPoint
                    )
                    GeometryHelper.computeCornerPoint(
                        center.x,
                        center.y,
                        mappedPoint[0],
                        mappedPoint[1],
                        icon.positionY / viewHost.viewScale,
                        mappedPoint
                    )
                }
                // Must come before the preRotate below, because centerItemAt resets the icon
                // matrix.
                centerItemAt(icon, mappedPoint[0], mappedPoint[1])

                // The default angle is measured at the layer centre, between a point 50 units
                // above the centre and the matrixArray point at indices 10 and 11. A vertically
                // flipped layer uses indices 14 and 15 instead.
                var angle =
                    -GeometryHelper.angleAtControlPoint(
                        center,
                        center.x,
                        center.y - 50f,
                        matrixArray[10],
                        matrixArray[11]
                    )


                if (getDelegateInstance().isFlipVertical) {
                    angle =
                        -GeometryHelper.angleAtControlPoint(
                            center,
                            center.x,
                            center.y - 50f,
                            matrixArray[14],
                            matrixArray[15]
                        )
                }

                // Positions 2 and 3, 4 and 5, 8 and 9, and 16 and 17 replace the angle. It is
                // measured at the handle itself, between a reference 50 units to its left or above
                // it and one corner from the bounds array. Every other position keeps the
                // centre-based angle.
                when (position) {
                    2, 3 -> {
                        angle =
                            -GeometryHelper.angleAtVertex(
                                mappedPoint[0],
                                mappedPoint[1],
                                mappedPoint[0] - 50f,
                                mappedPoint[1],
                                bounds2allToUse[0],
                                bounds2allToUse[1]
                            )
                    }

                    4, 5 -> {
                        angle =
                            -GeometryHelper.angleAtVertex(
                                mappedPoint[0],
                                mappedPoint[1],
                                mappedPoint[0],
                                mappedPoint[1] - 50f,
                                bounds2allToUse[0],
                                bounds2allToUse[1]
                            )
                    }

                    8, 9 -> {
                        angle =
                            -GeometryHelper.angleAtVertex(
                                mappedPoint[0],
                                mappedPoint[1],
                                mappedPoint[0],
                                mappedPoint[1] - 50f,
                                bounds2allToUse[2],
                                bounds2allToUse[3]
                            )
                    }


                    16, 17 -> {
                        angle =
                            -GeometryHelper.angleAtVertex(
                                mappedPoint[0],
                                mappedPoint[1],
                                mappedPoint[0] - 50f,
                                mappedPoint[1],
                                bounds2allToUse[6],
                                bounds2allToUse[7]
                            )
                    }
                }

                // The angle is negated where it is computed and applied about the icon centre, on
                // top of the translation that centerItemAt set.
                icon.layerMatrix2.preRotate(
                    angle,
                    icon.originalRectF.centerX(),
                    icon.originalRectF.centerY()
                )
                // save and restore keep each icon's drawing from changing the canvas state for the
                // next icon.
                canvas.save()
                icon.drawContent(canvas, null)
                canvas.restore()

            }
        }
    }

    /**
     * Returns the largest of: the longer view side, every layer's width and height, and the larger
     * side of every layer's source image file, capped at maxBitmapSize. Example: view 1080 by 1920
     * with one 4000 by 3000 image gives 4000, while a 9000 pixel image gives 8000. Each layer with
     * a source path causes a file read.
     */
    fun computeBitmapSize(): Int {
        var deviceMaxSize = maxOfInts(viewSize.x, viewSize.y)
        for (layer in layers) {
            val layerMaxW = layer.width
            val layerMaxH = layer.height
            val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java)
            // Yields 0 when the layer has no BitmapLayerDelegate or no readable file, so such
            // layers add only their width and height.
            val bitmapFileMaxSize = delegate?.srcPath.getImageMaxDimension()
            deviceMaxSize = maxOfInts(
                deviceMaxSize,
                layerMaxW,
                layerMaxH,
                bitmapFileMaxSize
            )
        }
        if (deviceMaxSize > maxBitmapSize) {
            return maxBitmapSize
        }
        return deviceMaxSize
    }

    /**
     * 渲染前景图层
     * @param fgRenderLayers 要渲染的图层
     * @param maxSize 结果图像的最大边长
     * @param listener 进度监听器
     * @return 渲染后的图像
     */
    fun renderForegroundLayers(
        fgRenderLayers: List<GraftLayer>,
        maxSize: Int,
        listener: SaveHelper.ProgressListener<Int>?
    ): Bitmap? {
        // Needs a non-empty list, because index 0 is read here before anything else. The result's
        // long edge equals maxSize, and the other edge keeps the content aspect ratio.
        LogUtils.e(
            "---getResult:当前设置的maxSize是：" + maxSize,
            viewSize,
            fgRenderLayers.size,
            viewSize,
            fgRenderLayers[0].rotatedSize
        )
        // The content size is the view size when the first layer is DEFAULT_BG_LAYER, and layer
        // 0's rotatedSize otherwise.
        var contentWidth = viewSize.x
        var contentHeight = viewSize.y
        if (fgRenderLayers[0].layerType != "DEFAULT_BG_LAYER") {
            val rotatedSize = fgRenderLayers[0].rotatedSize
            contentWidth = rotatedSize.width
            contentHeight = rotatedSize.height
        }
        val offset = PointF(0f, 0f)
        // Example: content 1000 by 500 and maxSize 4000 give scale 4 and a 4000 by 2000 result.
        val scale = maxSize * 1.0f / contentWidth.coerceAtLeast(contentHeight)
        val resultWidth = (contentWidth * scale).toInt()
        val resultHeight = (contentHeight * scale).toInt()
        val resultBitmap = try {

            Bitmap.createBitmap(
                resultWidth,
                resultHeight,
                Bitmap.Config.ARGB_8888
            )
        }catch (e:OutOfMemoryError){
            e.printStackTrace()
            DebugLog.logError("---getResult:创建图片，图片太大--")
            // On OutOfMemoryError it retries with maxSize reduced by 1000, for example 4000, 3000,
            // 2000 and so on. When maxSize is below 1000 it returns null.
            return if(maxSize>=1000) renderForegroundLayers(fgRenderLayers, maxSize - 1000, listener) else null
        }
        val canvas = Canvas(resultBitmap)
        var contentScale = 1f

            layerLoop@for ((index, layer) in fgRenderLayers.withIndex()) {
                LogUtils.e("---index:" + index + "--" + layer.layerType)

                //非渲染图层，忽略不管
                if (layer.layerType == "DEFAULT_BG_LAYER" ||
                    layer.layerType == "DEFAULT_FG_LAYER"
                ) {
                    // Default layers are never drawn into the export.
                    continue@layerLoop
                }
                // Index 0 sets the offset and contentScale that every later layer uses. If layer 0
                // was skipped as a default layer, they stay at (0, 0) and 1.
                if (index == 0) {
                    val bgDelegate = layer.getDelegateAs(BitmapLayerDelegate::class.java)
                    if (bgDelegate != null) {
                        LogUtils.e("----->", bgDelegate.srcRender)

                        if (bgDelegate.srcRender != null) {
                            val bgOriginalBounds = layer.originalBounds
                            offset.set(bgOriginalBounds.left, bgOriginalBounds.top)
                            contentScale = MatrixUtils.getScale(bgDelegate.layerMatrix2)

                            // Bitmap source in order of preference: the display bitmap, then the
                            // source render, then the cache entry under cacheKey.
                            val bitmap = bgDelegate.displayBitmap ?: bgDelegate.obtainSrcRender()
                                ?: bgDelegate.cacheKey?.let { BitmapCache.get(bgDelegate.cacheDir!!).get(it, true) }

                            // The background bitmap is stretched over the whole result with the
                            // delegate's alpha. A hidden background still sets the offset and
                            // scale but is not drawn.
                            if (bgDelegate.isShown) {
                                defaultPaint?.alpha = bgDelegate.alpha
                                drawBitmapLayer(
                                    bgDelegate,
                                    bitmap,
                                    resultBitmap.width,
                                    resultBitmap.height,
                                    canvas,
                                    this.defaultPaint
                                )
                            }
                        }
                    }

                } else {
                    // Other layers draw themselves from the background's scale, the output scale
                    // and layer 0's top-left offset.
                    layer.delegate.drawWithMatrixBean(
                        canvas,
                        defaultPaint,
                        BaseRenderLayerDelegate.MatrixBean(
                            contentScale,
                            scale,
                            0f,
                            PointF(),
                            offset
                        )
                    )
                }

                // Progress is counted per layer, skipped ones included. With 3 layers it reports
                // 33, 66 and 100.
                listener?.setValue(((index + 1) * 1f / fgRenderLayers.size * 100).toInt())
            }
        return resultBitmap
    }

    /**
     * Draws into a bitmap of exactly resultSize, scaled so the longer content edge fits the longer
     * result edge, using drawScaledLayers. resultSize is changed in place, both by the zero guard
     * and by the shrink on OutOfMemoryError.
     */
    fun renderToResultSize(
        listener: SaveHelper.ProgressListener<Int>?,
        resultSize: Point
    ): Bitmap? {

        return try {
            // The content size is layer 0's originalBounds rounded, or the view size when there
            // are no layers.
            val contentSize = if (layers.isNotEmpty()) {
                val f = layers[0].originalBounds
                Point(f.width().roundToInt(), f.height().roundToInt())
            } else {
                Point(this.viewSize.x, this.viewSize.y)
            }
            // A zero dimension is raised to 1 so createBitmap and the scale below get positive
            // sizes.
            if (resultSize.x == 0) {
                resultSize.x = 1
            }
            if (resultSize.y == 0) {
                resultSize.y = 1
            }
            // Example: content 2000 by 1000 and result 1500 by 750 give a scale of 0.75.
            val view_size_scale = maxOfInts(resultSize.x, resultSize.y) * 1f / maxOfInts(contentSize.x, contentSize.y)
            val resultBitmap = Bitmap.createBitmap(
                resultSize.x,
                resultSize.y,
                Bitmap.Config.ARGB_8888
            )
            // The canvas is borrowed from ImageUtils3 and handed back after drawing. The release
            // is not reached when an exception is thrown between these calls.
            val canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(resultBitmap)

            canvas.save()
            drawScaledLayers(canvas, view_size_scale)

            canvas.restore()
            ImageUtils3.releaseCanvas(canvas)

            resultBitmap
        } catch (e: OutOfMemoryError) {
            // Each retry shrinks both sides by 5 percent. The integer quotients of width over
            // height decide between rounding and truncating. Example: 1500 by 750 becomes 1425 by
            // 712.5. Rounding gives 713, and 1425/713 is 1 while 1500/750 is 2, so the truncated
            // 1425 by 712 is used.
            val w = resultSize.x * 0.95f
            val h = resultSize.y * 0.95f
            if(w.roundToInt()/h.roundToInt()== resultSize.x/resultSize.y){
                resultSize.set(w.roundToInt(), h.roundToInt())
            }else{
                resultSize.set(w.toInt(), h.toInt())
            }

            // There is no lower limit on size; the recursion goes on while allocation keeps
            // failing.
            renderToResultSize(listener, resultSize)
        }
    }

    /**
     * 获取限制在1500以内的内容尺寸
     */
    fun computeLimitedSize(): Point {

        // The base size is layer 0's originalRect when its bitmap delegate has no source render,
        // layer 0's size otherwise, and the view size when there are no layers.
        val point = if (layers.isNotEmpty()) {
            val delegate1 = layers[0].getDelegateAs(BitmapLayerDelegate::class.java)

            if (delegate1 != null) {
                if (delegate1.srcRender == null) {
                    Point(delegate1.originalRect.width(), delegate1.originalRect.height())
                } else {
                    layers[0].size
                }?: layers[0].size
            } else {
                layers[0].size
            }
        } else {
            Point(viewSize.x, viewSize.y)
        }

        val maxContainer = Point(1500, 1500)
        // Sizes within 1500 on both sides are returned unchanged. Larger ones are scaled so the
        // longer side is 1500; for example 3000 by 2000 gives 1500 by 1000. A square goes to the
        // second branch and becomes 1500 by 1500.
        if (point.x <= 1500 && point.y <= 1500) return point

        if (point.x > point.y) {
            return Point(maxContainer.x, (maxContainer.x * point.y * 1f / point.x).roundToInt())
        }
        return Point((maxContainer.x * point.x * 1f / point.y).roundToInt(), maxContainer.y)
    }




    /**
     * Non-null only when layer 0 has a BitmapLayerDelegate with isSizeColorEnabled set and a
     * colorSize. The result is a copy of that size, with width and height swapped for any rotation
     * other than 0 or 180.
     */
    val originalSize: Point?
        get() {
            if (layers.isNotEmpty()){
                (layers[0].getDelegateAs(BitmapLayerDelegate::class.java))?.let {
                    LogUtils.e("-------getOriginalSize:  ${it.isSizeColorEnabled}")
                    LogUtils.e("----delegate.colorSize : ${it.colorSize}")
                    if (it.isSizeColorEnabled) {
                        it.colorSize?.apply {
                            val layerRotation = layers[0].rotation
                            if (layerRotation == 0f || layerRotation == 180f) {
                                return Point(this)
                            }
                            return Point(y, x)
                        }
                    }
                }
            }
            return null
        }

    /**
     * The output bitmap is exactly maxSize wide and mixHeight high. The background is stretched
     * over it, and other layers are drawn only where they fall on the background. Layer 0 is read
     * directly, so the layers list must not be empty.
     */
    fun drawBitmapInternal(
        maxSize: Int,
        mixHeight: Int,
        listener: SaveHelper.ProgressListener<Int>?
    ): Bitmap? {
        val width2 = viewSize.x
        val height2 = viewSize.y
        val bgSize = layers[0].rotatedSize
        val contentWidth = bgSize.width
        val contentHeight = bgSize.height
        var contentScale = 1f
        var offset = PointF(0f, 0f)
        // Example: a 3000 by 2000 request over a 1500 by 1000 background gives useBgMaxScale 2.
        var useBgMaxScale = maxSize.coerceAtLeast(mixHeight) * 1f / contentWidth.coerceAtLeast(
            contentHeight
        )
        LogUtils.e(
            "---getResult:创建图片 $maxSize * $mixHeight", useBgMaxScale, contentWidth,
            contentHeight
        )

        val resultBitmap = try {
            Bitmap.createBitmap(
                maxSize, mixHeight,
                Bitmap.Config.ARGB_8888,
            )
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            LogUtils.e("---getResult:创建图片，图片太大--")
            // On OutOfMemoryError both sides shrink by 5 percent each try, while the longer side
            // is 500 or more; after that it returns null.
            return if (maxSize.coerceAtLeast(mixHeight) >= 500) drawBitmapInternal(
                (maxSize * 0.95f).toInt(),
                (mixHeight * 0.95f).toInt(),
                listener
            ) else null
        }
        val canvas = Canvas(resultBitmap)

        var bgRotatedBounds: RectF? = null

        // Only DEFAULT_FG_LAYER is skipped here; unlike renderForegroundLayers, DEFAULT_BG_LAYER
        // goes through the index 0 branch.
        layerLoop@for ((index, layer) in layers.withIndex()) {
            //非渲染图层，忽略不管
            if (layer.layerType == "DEFAULT_FG_LAYER") {
                continue@layerLoop
            }
            // The bounds, offset and scale are recorded before the visibility check, so a hidden
            // background still sets them for the layers drawn after it.
            if (index == 0) {
                bgRotatedBounds = layer.delegate.rotatedBounds
                val bgOriginalBounds = layer.originalBounds
                offset.set(bgOriginalBounds.left, bgOriginalBounds.top)
                val bgDelegate = layer.getDelegateAs(BitmapLayerDelegate::class.java)
                if (bgDelegate != null) {
                    contentScale = MatrixUtils.getScale(bgDelegate.layerMatrix2)
                    // A horizontally flipped background gives a negative contentScale to every
                    // later layer.
                    if (bgDelegate.isFlipHorizontal) contentScale *= -1f

                    if (!bgDelegate.isShown || bgDelegate.srcRender == null) {
                        continue@layerLoop
                    }
                    val bitmap = bgDelegate.displayBitmap ?: bgDelegate.obtainSrcRender()
                        ?: bgDelegate.cacheKey?.let { BitmapCache.get(bgDelegate.cacheDir!!).get(it, true) }
                    defaultPaint?.alpha = bgDelegate.alpha
                    drawBitmapLayer(
                        bgDelegate, bitmap, maxSize, mixHeight, canvas, defaultPaint
                    )
                }
            } else {
                val delegate = layer.delegate
                // A layer is drawn only when it is shown and its rotated bounds lie inside or
                // overlap the background's rotated bounds. When no background bounds were
                // recorded, every shown layer passes.
                if (delegate.isShown && (bgRotatedBounds == null || bgRotatedBounds.contains(delegate.rotatedBounds) || intersects(
                        bgRotatedBounds, delegate.rotatedBounds
                    ))
                ) {
                    delegate.drawWithMatrixBean(
                        canvas,
                        defaultPaint,
                        BaseRenderLayerDelegate.MatrixBean(
                            contentScale,
                            useBgMaxScale,
                            0f,
                            PointF(),
                            offset
                        )
                    )
                }
            }
            // Progress counts every index, including skipped layers, so the last layer always
            // reports 100.
            listener?.setValue(((index + 1) * 1f / layers.size * 100).toInt())
        }

        return resultBitmap
    }

    /**
     * Draws every ready layer that has a source render, except the two default layer types. Each
     * one is scaled by viewScale and moved by layer 0's top-left corner, so the background's
     * corner lands at the canvas origin. All of it goes into one offscreen layer.
     */
    fun drawScaledLayers(canvas: Canvas, viewScale: Float) {
        canvas.drawFilter = drawFilter
        val layer =
            canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), defaultPaint)

        // Example: offset (100, 50) and scale 0.5 map content point (100, 50) to (0, 0), and (300,
        // 250) to (100, 100).
        val offset = PointF()
        if (layers.isNotEmpty()) {
            val originalBounds = layers[0].originalBounds
            offset.set(originalBounds.left, originalBounds.top)
        }

        layers.forEach {
            // Layers without a source render, or not yet ready, are skipped for all the steps
            // below.
            if (it.delegate.srcRender == null || !it.isReady) return@forEach
            var hasDirty = false
            // A layer that is both hidden and dirty is made invisible only while it is drawn here,
            // and visible is set back to true afterwards.
            if (it.isHidden && it.isDirty) {
                it.visible = (false)
                hasDirty = true
            }
            if (it.layerType != "DEFAULT_FG_LAYER" && it.layerType != "DEFAULT_BG_LAYER") {
                canvas.save()
                // Scale comes before translate, so the offset is in content units, not output
                // pixels.
                canvas.scale(viewScale, viewScale)
                canvas.translate(-offset.x, -offset.y)

                it.delegate.drawContent(canvas, defaultPaint)

                canvas.restore()
            }
            if (hasDirty) {
                it.visible = true
            }
        }

        // restoreToCount merges the offscreen layer back into the canvas; refreshContent then asks
        // for an on-screen redraw.
        canvas.restoreToCount(layer)
        refreshContent()
    }

    /**
     * Renders the full on-screen pipeline, overlays included, at resultSize with the border turned
     * off. It uses the same zero guard, scale rule and 5 percent shrink retry as
     * renderToResultSize, and it also changes resultSize in place.
     */
    fun createResultBitmap(resultSize: Point): Bitmap? {
        try {
            // layers[0] is read before the emptiness check below, so the view-size branch is
            // reached only when index 0 exists.
            val bgLayer = layers[0]
            val bgOriginalBounds = bgLayer?.originalBounds ?: RectF()
            val contentSize = if (layers.isNotEmpty()) {
                Point(bgOriginalBounds.width().roundToInt(), bgOriginalBounds.height().roundToInt())
            } else {
                Point(this.viewSize.x, this.viewSize.y)
            }

            if (resultSize.x == 0) {
                resultSize.x = 1
            }
            if (resultSize.y == 0) {
                resultSize.y = 1
            }
            // The scale fits the longer side of layer 0's originalBounds to the longer side of the
            // result.
            val view_size_scale = maxOfInts(resultSize.x, resultSize.y) * 1f / maxOfInts(contentSize.x, contentSize.y)
            val resultBitmap =
                Bitmap.createBitmap(
                    resultSize.x,
                    resultSize.y,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(resultBitmap)

            canvas.save()
            // Scaling and then translating by layer 0's top-left corner puts the background's
            // corner at the bitmap origin; drawContent's own transformMatrix is applied on top of
            // this.
            canvas.scale(view_size_scale, view_size_scale)
            canvas.translate(-bgOriginalBounds.left, -bgOriginalBounds.top)

            // Border drawing is off only for this export and is switched back on right after.
            this.drawBorder = false
            drawContent(canvas)
            this.drawBorder = true
            canvas.restore()
            ImageUtils3.releaseCanvas(canvas)

            return resultBitmap
        } catch (e: OutOfMemoryError) {
            val w = resultSize.x * 0.95f
            val h = resultSize.y * 0.95f
            if(w.roundToInt()/h.roundToInt()== resultSize.x/resultSize.y){
                resultSize.set(w.roundToInt(), h.roundToInt())
            }else{
                resultSize.set(w.toInt(), h.toInt())
            }
            return createResultBitmap(resultSize)
        }
    }

    /**
     * Uses a 1500 by 1500 target box through renderToSize.
     */
    fun renderDefaultSize(listener: SaveHelper.ProgressListener<Int>?): Bitmap? {
        return renderToSize(listener, 1500, 1500)
    }


    /**
     * Works out the export pixel size. A single layer with a known size returns that size
     * directly. Otherwise it takes the size from computeContentSize, shrinks it until the area is
     * at most 60,000,000 pixels, and rounds or truncates depending on an aspect-ratio check.
     */
    fun calculateOutputSize(): Point {
        if (layers.size == 1 && layers[0].hasSize()) return layers[0].size
        val maxOrig = computeContentSize()
        LogUtils.e("--------最大的宽高是： $maxOrig")
        // Each step shrinks both sides by 5 percent. Example: 10000 by 8000 (80M) becomes 9500 by
        // 7600 (72.2M), then 9025 by 7220 (65.2M), then 8573.75 by 6859 (about 58.8M), where the
        // loop stops.
        while (maxOrig.x * maxOrig.y > 60000000f) {
            maxOrig.set(maxOrig.x*0.95f,maxOrig.y*0.95f)
        }
        LogUtils.e("--------最大的宽高是： $maxOrig")
        // The reference aspect comes from layer 0's size. When the source image file exists, its
        // size is used instead, swapped for rotations other than 0 and 180. A group delegate's
        // maximum size overrides both.
        var contentSize = PointF(layers[0].size)
        var delegate = layers[0].getDelegateAs(BitmapLayerDelegate::class.java)

        if (delegate != null) {
            val layerRotation = layers[0].rotation
            val srcPath = delegate.srcPath
            if (!srcPath.isNullOrBlank() && File(delegate.srcPath).exists()) {
                val size =
                    ImageSource2.ImageSourceFactory.create(delegate.srcPath).size()
                if (layerRotation == 0f || layerRotation == 180f) {
                    contentSize.set(size.x.toFloat(), size.y.toFloat())
                } else {
                    contentSize.set(size.y.toFloat(), size.x.toFloat())
                }

                LogUtils.e("--------contentSize宽高是： $contentSize")
            }
            LogUtils.e("hd", delegate.groupDelegate?.maxSizeW, delegate.groupDelegate?.maxSizeH)
            val groupDelegate = delegate.groupDelegate
            if (groupDelegate != null) {
                if (layerRotation == 0f || layerRotation == 180f) {
                    contentSize.set(
                        groupDelegate.maxSizeW.toFloat(),
                        groupDelegate.maxSizeH.toFloat()
                    )
                } else {
                    contentSize.set(
                        groupDelegate.maxSizeH.toFloat(),
                        groupDelegate.maxSizeW.toFloat()
                    )
                }
            }
            LogUtils.e("hd", delegate.groupDelegate?.maxSizeW, delegate.groupDelegate?.maxSizeH)
        }
        //判断maxOrig的宽高比和内容宽高比是否一致

        val baseSizeRate = ((contentSize.x / contentSize.y) * 1000).toInt() * 1f / 1000

        // The reference ratio is cut to three decimals. The shrunk size is rounded only when its
        // rounded ratio equals that value exactly; otherwise it is truncated. Example: reference
        // 1500 by 1000 gives 1.5, so 3000.4 by 2000.2 gives 3000 by 2000. A 4:3 reference gives
        // 1.333, which no rounded pair matches, so the values are truncated.
        return if (maxOrig.x.roundToInt() * 1f / maxOrig.y.roundToInt() == baseSizeRate) {
            Point(maxOrig.x.roundToInt(), maxOrig.y.roundToInt())
        } else {
            Point(maxOrig.x.toInt(), maxOrig.y.toInt())
        }
    }

    /**
     * The first layer added becomes index 0 and the second index 1; they differ only in the third
     * constructor argument.
     */
    fun initDefaultLayers() {
        layers.add(GraftLayer.create(DefaultBlendLayer(context, viewSize, true, viewHost, previewMode)))
        layers.add(GraftLayer.create(DefaultBlendLayer(context, viewSize, false, viewHost, previewMode)))
    }

    /**
     * values.first() throws on an empty call; every call in this class passes at least two values.
     */
    fun maxOfInts(vararg values: Int): Int {
        var max = values.first()
        for (value in values) {
            max = max.coerceAtLeast(value)
        }
        return max
    }

    /**
     * Returns the longer side of the image file named by the receiver, or 0 when the path is null,
     * empty or missing, or when reading throws.
     */
    fun String?.getImageMaxDimension(): Int {
        return try {
            // 1. 检查文件是否存在
            if (TextUtils.isEmpty(this) || !File(this!!).exists()) {
                return 0
            }

            // 2. 使用BitmapFactory.Options只获取图片尺寸（不解码内存）
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true  // 关键设置：只获取尺寸
            }
            // Only the bounds fields of options are read afterwards, so the returned bitmap from
            // decodeBitmap is not used.
            val imageDecoder = ImageSource2.ImageSourceFactory.create(this@getImageMaxDimension)
            imageDecoder.decodeBitmap(options)
            DebugLog.logError("-----------检测的宽高是：" + this + options.outWidth + "  " + options.outHeight)
            // 3. 返回较大的一边尺寸
            options.outWidth.coerceAtLeast(options.outHeight)

        } catch (e: Exception) {
            e.printStackTrace()
            0 // 出错时返回0
        }
    }

    //获取填充满背景后的最大宽高
    fun computeContentSize(): PointF {
        // Returns the largest content size that keeps the background's aspect ratio while giving
        // each overlapping layer its full source resolution. It starts from the background's own
        // size and raises it for any layer that needs more. At the end the height is set from the
        // background's aspect ratio.
        val layerRotation = layers[0].rotation
        // True for quarter turns of 90 and 270 degrees; in that case width and height are swapped
        // below.
        val isEvenRotation = layerRotation == 90f || layerRotation == 270f

        var contentSize = PointF(layers[0].size)
        var delegate = layers[0].getDelegateAs(BitmapLayerDelegate::class.java)

        if (delegate != null) {

            // The starting size is layer 0's size, replaced by colorSize when enabled, and then by
            // the source image size when that file exists. The last one present wins.
            if (delegate.isSizeColorEnabled) {
                delegate.colorSize?.apply {
                    if (isEvenRotation) {
                        contentSize.set(y.toFloat(), x.toFloat())
                    } else {

                        contentSize.set(x.toFloat(), y.toFloat())
                    }
                }
            }


            val srcPath = delegate.srcPath
            if (!srcPath.isNullOrBlank() && File(delegate.srcPath).exists()) {
                ImageSource2.ImageSourceFactory.create(delegate.srcPath)
                    .size()?.apply {
                        if (isEvenRotation) {
                            contentSize.set(y.toFloat(), x.toFloat())
                        } else {

                            contentSize.set(x.toFloat(), y.toFloat())
                        }
                    }
            }
        }

        // Only layers that are ready and whose rotated bounds lie inside or overlap layer 0's
        // bounds can raise the size.
        var endRect = layers[0].bounds
        val clipRect = RectF()
        val newSize = PointF()
        layers.forEach { layer ->
            val rotatedBounds: RectF = layer.delegate.rotatedBounds
            if (layer.isReady && (endRect.contains(rotatedBounds) || intersects(
                    endRect,
                    rotatedBounds
                ))
            ) {
                // A layer's native size is its size, replaced by a group's computed size point or
                // a group delegate's maximum size. When the layer has no size yet, the file's
                // bounds are read into it.
                val maxSize = layer.size

                if (layer.delegate is GroupLayerDelegate) {
                    val point =
                        (layer.delegate as GroupLayerDelegate).computeSizePoint()
                    maxSize.set(point.x, point.y)
                }

                var delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java)
                if (delegate != null) {
                    if (delegate.groupDelegate != null) {
                        maxSize.set(
                            delegate.groupDelegate!!.maxSizeW,
                            delegate.groupDelegate!!.maxSizeH
                        )
                    }
                    val srcPath1 = delegate.srcPath
                    if (!srcPath1.isNullOrBlank() && File(delegate.srcPath).exists()) {
                        if (!layer.hasSize()) {
                            ImageSource2.ImageSourceFactory.create(delegate.srcPath)
                                .readBounds(maxSize)
                        }


                        // Only the background layer has its native size swapped for quarter
                        // rotations.
                        if (layer.isBackgroundLayer) {
                            if (isEvenRotation) {
                                maxSize.set(maxSize.y, maxSize.x)
                            }
                        }
                    }
                }

                // The native size is rotated by the layer's matrix rotation; mapRect returns the
                // bounding box, so a 90 degree turn swaps the sides.
                clipRect.set(0f, 0f, maxSize.x.toFloat(), maxSize.y.toFloat())
                layer.delegate.noRotateMatrix.setRotate(
                    MatrixUtils.getRotation(
                        layer.delegate.layerMatrix2
                    )
                )
                layer.delegate.noRotateMatrix.mapRect(
                    clipRect
                )

                // The ratio of layer 0's bounds to the layer's rotated bounds is taken on the
                // layer's shorter side. It turns the layer's native pixels into a size for the
                // whole background.
                var matrixRectWidth = if (rotatedBounds.width() > rotatedBounds.height()) {
                    endRect.height() / rotatedBounds.height()
                } else {
                    endRect.width() / rotatedBounds.width()
                }

                newSize.set(
                    clipRect.width() * matrixRectWidth, clipRect.height() * matrixRectWidth
                )

                // Worked example: background bounds 1000 by 1000, contentSize 2000 by 2000, a
                // layer 200 by 100 on screen with native 1600 by 800 and no rotation. The ratio is
                // 1000/100 = 10, newSize is 16000 by 8000, newScale is 16000/2000 = 8, and the
                // candidate 16000 by 16000 replaces contentSize because it is wider.
                val newScale = if (contentSize.x > contentSize.y) {
                    newSize.y / contentSize.y
                } else {
                    newSize.x / contentSize.x
                }

                newSize.set(
                    contentSize.x * newScale, contentSize.y * newScale
                )
                // The size only grows; a candidate no wider than the current size is ignored.
                if (newSize.x > contentSize.x) {
                    contentSize.set(newSize)
                }
            }
        }
        val contentRatio: Float
        val height = contentSize.y
        // The background's aspect ratio is cut to four decimals, using height over width when
        // layer 0 is turned a quarter.
        contentRatio = if (layers[0].isRotatedQuarter) {
            (((layers[0].height.toDouble() / layers[0].width.toDouble()) * 10000).toInt() / 10000f)
        } else {
            (((layers[0].width.toDouble() / layers[0].height.toDouble()) * 10000).toInt() / 10000f)
        }

        LogUtils.e("----contentSize: $contentSize     $contentRatio")
        // When the size already has that ratio, it is returned as is. In the remaining cases the
        // width is kept and the height becomes width divided by the ratio; for example 3000 by
        // 2500 with ratio 1.5 becomes 3000 by 2000.
        if ((contentSize.x.toDouble() / height * 10000).toInt() / 10000f == contentRatio) {

        } else if (contentSize.x > height) {
            if (contentRatio / height > 1)
                contentSize.set(contentRatio / height, height)
            else
                contentSize.set(contentSize.x, contentSize.x / contentRatio)
        } else {
            contentSize.set(contentSize.x, contentSize.x / contentRatio)
        }
        return contentSize
    }

    /**
     * Passes width and height straight through as the exact output size of drawBitmapInternal.
     */
    fun renderSized(listener: SaveHelper.ProgressListener<Int>?, width: Int, height: Int): Bitmap? {
        return drawBitmapInternal(width, height, listener)
    }
}
