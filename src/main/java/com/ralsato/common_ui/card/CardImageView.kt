/*
 * Turns an image view into a card whose background is a shape drawable owned by a
 * BackgroundHelper, with the image clipped to that shape's fill or stroke path. The helper
 * installs its shape through the DrawableCallback methods, and onSizeChanged keeps its bounds and
 * paths in step with the view. Drawing can shrink the content to show a chessboard border and can
 * overlay a mask colour chosen from the current drawable state. When touch select mode is on,
 * presses toggle the selected state, which re-resolves the mask colour, so a select colour appears
 * while the finger is down.
 */
package com.ralsato.common_ui.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.withClip
import androidx.core.graphics.withScale

import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.BackgroundHelper
import com.ralsato.common_ui.utils.DrawUtils

open class CardImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), BackgroundHelper.DrawableCallback {

    // 父类构造期间尚未初始化，此时回调的方法需判空
    private val lateBackgroundHelper: BackgroundHelper? = BackgroundHelper(context, attrs, defStyleAttr).apply {
        // The helper reaches back into the view through setDrawable and getDrawable2, and the
        // shape starts with the view's drawable state at construction.
        setDrawableCallback(this@CardImageView)
        shape.state = drawableState
    }

    /**
     * Non-null alias that is valid only once construction has finished; methods the superclass
     * constructor can reach use lateBackgroundHelper instead.
     */
    val backgroundHelper: BackgroundHelper = lateBackgroundHelper!!

    // 为 true 时按描边路径裁剪内容
    var clipWithStroke: Boolean = false

    // 期望宽高比，大于 0 时生效
    var desiredAspect: Float = 0f

    @JvmField
    var showChessBoard: Boolean = false
    private var maskColorStates: ColorStateList? = null
    var showMask: Boolean = false
    private var touchSelectModeEnabled = false

    @ColorInt
    private var currentMaskColor: Int? = null

    override fun getDrawable2(): Drawable? = background

    /**
     * Helper-only entry point that installs the shape through super.setBackground, so it bypasses
     * the filter in setBackground below.
     */
    override fun setDrawable(_drawable: Drawable?) {
        super.setBackground(_drawable)
    }

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardImageView, defStyleAttr, 0)
            maskColorStates =
                backgroundHelper.resolveStrokeColor(typedArray, R.styleable.CardImageView_cardImgMaskColor, R.styleable.CardImageView_cardImgMaskSelectColor)
            // The mask is shown by default only when a mask colour was resolved from the
            // attributes.
            showMask = typedArray.getBoolean(R.styleable.CardImageView_cardImgShowMask, maskColorStates != null)
            touchSelectModeEnabled =
                typedArray.getBoolean(R.styleable.CardImageView_cardImgTouchSelectModeEnabled, false)
            currentMaskColor = maskColorStates?.defaultColor
            typedArray.recycle()
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // States missing from the list give a transparent mask, and with no list at all the mask
        // colour becomes null, so nothing is drawn.
        currentMaskColor = maskColorStates?.getColorForState(drawableState, Color.TRANSPARENT)
    }

    private val borderPaint: Paint = DrawUtils.getChessboardPaint(context).apply {
        strokeWidth = 1f
    }

    override fun onDraw(canvas: Canvas) {
        val clipOutPath = if (clipWithStroke) {
            // Both paths come from the helper's shape, whose bounds onSizeChanged sets, so the
            // clip tracks the view size.
            backgroundHelper.shape.strokePath
        } else {
            backgroundHelper.shape.fillPath
        }

        canvas.withClip(clipOutPath) {
            // 位图已被回收时移除图片，不再绘制
            val bitmap = (drawable as? BitmapDrawable)?.bitmap
            if (bitmap != null && bitmap.isRecycled) {
                // withClip still restores the canvas when this block returns early.
                setImageDrawable(null)
                return@withClip
            }
            // With the chessboard on, content shrinks to 95% around the centre: a 200 by 100 view
            // draws a 190 by 95 area with a 5 by 2.5 pixel margin on each side, and the border
            // rectangle lands on that area's edge.
            val scale = if (showChessBoard) 0.95f else 1f
            val cx = width / 2f
            val cy = height / 2f
            withScale(scale, scale, cx, cy) {
                if (showChessBoard) {
                    drawRect(0f, 0f, width.toFloat(), height.toFloat(), borderPaint)
                }
                super.onDraw(this)
                // The mask is drawn after the image and fills the current clip, and it needs both
                // a resolved colour and showMask.
                val maskColor = currentMaskColor ?: return@withScale
                if (!showMask) return@withScale
                drawColor(maskColor)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (desiredAspect > 0f) {
            val measure = DrawUtils.measureWithAspectRatio(
                this, desiredAspect,
                widthMeasureSpec, heightMeasureSpec,
                maxWidth, maxHeight
            )
            // A null result keeps the size the superclass measured.
            measure?.let { setMeasuredDimension(it.width, it.height) }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundHelper.updateBounds(w, h)
    }


    override fun setBackground(background: Drawable?) {
        if (background is ColorDrawable) {
            // Colour backgrounds become the helper's corner colour so the shape stays the
            // background; null and any other drawable except the helper's own shape leave the
            // background unchanged.
            setBackgroundColor(background.color)
        } else if (background != null && background == lateBackgroundHelper?.shape) {
            super.setBackground(background)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isClickable) return super.onTouchEvent(event)
        if (!touchSelectModeEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Changing isSelected updates the drawable state, which drives
                // drawableStateChanged and the mask colour; ACTION_MOVE leaves the selection as
                // is.
                isSelected = true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_SCROLL -> {
                isSelected = false
            }
        }
        // The event still goes to the superclass, so click handling stays as usual.
        return super.onTouchEvent(event)
    }

    override fun setBackgroundColor(color: Int) {
        lateBackgroundHelper?.setCornerColor(color)
    }


    fun setCornerRadius(radius: Float) {
        lateBackgroundHelper?.setCornerRadius(radius)
    }

    fun setShadowEnabled(shadow: Boolean) {
        backgroundHelper.setShadowEnabled(shadow)
    }

    fun setShowBackground(show: Boolean) {
        backgroundHelper.setCornerClipEnabled(show)
    }

    fun isShowBackground(): Boolean {
        return backgroundHelper.isCornerClipEnabled()
    }

    fun setShowChesBoard(show: Boolean) {
        // Goes to the helper's background, unlike setShowChessBoard, which only sets this view's
        // own flag.
        lateBackgroundHelper?.setChessBoardShown(show)
    }

    fun setShowChessBoard(show: Boolean) {
        // No invalidate happens here, so the change shows on the next draw.
        this.showChessBoard = show
    }

    fun isShowChessBoard(): Boolean {
        return showChessBoard
    }

    fun setSolidShadowColor(@ColorInt color: Int) {
        lateBackgroundHelper?.setShadowColor(color)
    }

    fun setStrokeColor(@ColorInt color: Int) {
        lateBackgroundHelper?.setStrokeColor(color)
    }

    fun setStrokeEnabled(stroke: Boolean) {
        backgroundHelper.setStrokeEnabled(stroke)
    }

    fun isStrokeEnabled(): Boolean {
        return backgroundHelper.isStrokeEnabled()
    }

    fun setStrokeWidth(width: Float) {
        lateBackgroundHelper?.setStrokeWidth(width)
    }

    fun setBackgroundSize(w: Int, h: Int) {
        lateBackgroundHelper?.setCornerGradient(w, h)
    }

    fun isShadowEnabled(): Boolean {
        return backgroundHelper.isShadowEnabled()
    }

    /**
     * Set shadow parameters.
     */
    fun setShadowParams(
        shadowRadius: Float,
        shadowDx: Float,
        shadowDy: Float,
        @ColorInt shadowPenumbraColor: Int
    ) {
        lateBackgroundHelper?.setShadow(shadowRadius, shadowDx, shadowDy, shadowPenumbraColor)
    }
}
