/*
 * Draws a circular text bubble above an image, outside the view's own top edge, and shows or hides
 * it with a scaled animation. A touch-down reveals the bubble and a touch-up or cancel hides it.
 * Both paths share one ValueAnimator, whose progress scales the bubble's radius, its lift above
 * the view and the text size. The horizontal centre is worked out once, after the view has a
 * width, from the position attribute. Text bounds and position are re-measured whenever the
 * message or text size changes, and drawing happens only while the bubble is marked as shown.
 */
package com.ralsato.common_ui.bubble

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatImageView
import com.ralsato.common_ui.R
import kotlin.math.abs

/**
 * 自定义View, 支持气泡展示
 */
class BubbleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Gates drawing in onDraw. It is set true as soon as a reveal starts and recomputed from the
     * current padding on each animation frame, so it turns false when a hide animation reaches
     * zero.
     */
    private var bubbleShown = false
    var currentRadius = 0f
    var currentBubblePadding = 0f
    private var textX = 0f
    private var textY = 0f
    /**
     * Picks the direction of the animation. Progress is |animationStart - animatedValue|, so 0
     * runs progress 0 to 1 (reveal) and 1 runs it 1 to 0 (hide); at animatedValue 0.25 a hide
     * gives progress 0.75.
     */
    private var animationStart = 0f
    private val bubblePaint = Paint()
    private val textPaint = Paint()
    /**
     * One animator is reused for both directions, and cancelAnimation strips its listeners before
     * each restart.
     */
    private val bubbleAnimator = ValueAnimator.ofFloat(0f, 1f)

    //  开关气泡显示的总开关
    private var showBubble = true
    //  是否显示动画
    private var animEnabled = true
    //  气泡大小
    var finalBubbleRadius = 50f
    //  气泡距离图片的距离
    var finalBubblePadding = 100f
    //  气泡距离图片的左右位置
    private var bubbleCenterX = -1f
    //  气泡颜色
    @ColorInt
    private var bubbleColor = Color.parseColor("#FFC9C9C9")
    //  气泡文字颜色
    @ColorInt
    private var bubbleTextColor = Color.parseColor("#FF000000")
    //  气泡文字大小
    private var bubbleTextSize = 30f
    /**
     * Size of the message measured with the current text size; updateTextPosition reads it.
     */
    private val textBounds = Rect()

    /*
    因为气泡是在展示图片的额外空间实现的,所以必须要对父容器或者祖父容器实现
    android:clipChildren="false"
    android:clipToPadding="false"
    否则气泡无法展示
     */
    @JvmField
    var message = "Bubble"

    //  是否通过触摸的方式来唤醒气泡
    private var touchInvoke = true
    //  气泡在图片位置
    @BubblePositionDef
    var bubbleXPosition = 0

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.BubbleImageView)
            showBubble = a.getBoolean(R.styleable.BubbleImageView_bubble_if_show_bubble, true)
            animEnabled = a.getBoolean(R.styleable.BubbleImageView_biv_if_anim, true)
            bubbleXPosition =
                a.getInt(R.styleable.BubbleImageView_biv_x_position, 0)
            finalBubbleRadius =
                a.getDimension(R.styleable.BubbleImageView_biv_bubble_radius, finalBubbleRadius)
            finalBubblePadding =
                a.getDimension(R.styleable.BubbleImageView_biv_bubble_padding, finalBubblePadding)
            bubbleColor =
                a.getColor(R.styleable.BubbleImageView_biv_bubble_color, Color.parseColor("#FFC9C9C9"))
            bubbleTextColor =
                a.getColor(R.styleable.BubbleImageView_biv_bubble_text_color, Color.parseColor("#FF000000"))
            bubbleTextSize = a.getDimension(R.styleable.BubbleImageView_biv_bubble_text_size, bubbleTextSize)
            touchInvoke = a.getBoolean(R.styleable.BubbleImageView_biv_touch_invoke, touchInvoke)
            a.recycle()
        }
        // Paint colour, text size and anti-aliasing are applied here, after any attrs are read,
        // so a view built without attrs uses the default field values.
        bubblePaint.color = bubbleColor
        textPaint.color = bubbleTextColor
        textPaint.textSize = bubbleTextSize
        textPaint.isAntiAlias = true
        bubblePaint.isAntiAlias = true
        // calculateBubbleCenterX only sets a centre when width is non-zero, so this setup is
        // queued with post instead of running in the constructor. Making the view clickable lets
        // super.onTouchEvent consume ACTION_DOWN, which keeps the later ACTION_UP and
        // ACTION_CANCEL events, and so the hide, coming to this view.
        post {
            calculateBubbleCenterX()
            updateTextBounds(message)
            updateTextPosition()
            setAnimationInterpolator()
            isClickable = true
        }
    }

    /**
     * The values match the literals -1, 0 and 1 that calculateBubbleCenterX switches on.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        BubblePositionDef.BubblePositionValues.NONE,
        BubblePositionDef.BubblePositionValues.CENTER,
        BubblePositionDef.BubblePositionValues.END
    )
    annotation class BubblePositionDef {
        companion object BubblePositionValues {
            const val NONE = -1
            const val CENTER = 0
            const val END = 1
        }
    }

    fun setAnimationInterpolator() {
        bubbleAnimator.interpolator = AccelerateDecelerateInterpolator()
    }

    fun updateTextBounds(text: String) {
        textPaint.getTextBounds(text, 0, text.length, textBounds)
    }

    fun updateTextPosition() {
        // Centres the text on the bubble: with a centre of 100 and a text width of 40, textX is
        // 80.
        textX = bubbleCenterX - textBounds.width() / 2f
        // Puts the baseline half a text height below the circle's centre at -currentBubblePadding;
        // with padding 100 and text height 20, textY is -90.
        textY = textBounds.height() / 2f - currentBubblePadding
    }

    fun calculateBubbleCenterX(): Float {
        // -1 marks a centre not yet computed, so the value is set once and later width changes do
        // not move it. END keeps the circle's right edge on the view's right edge using the final
        // radius: width 300 and radius 50 give 250.
        if (bubbleCenterX == -1f && width != 0) {
            when (bubbleXPosition) {
                -1 -> bubbleCenterX = 0f
                0 -> bubbleCenterX = width / 2f
                1 -> bubbleCenterX = width - finalBubbleRadius
            }
        }
        return bubbleCenterX
    }

    private fun startAnimation() {
        // Each frame rescales radius, lift and text size, then re-measures the text because its
        // size changed, before redrawing.
        bubbleAnimator.addUpdateListener { animation ->
            val progress = abs(animationStart - animation.animatedValue as Float)
            currentBubblePadding = finalBubblePadding * progress
            currentRadius = finalBubbleRadius * progress
            textPaint.textSize = bubbleTextSize * progress
            updateTextBounds(message)
            updateTextPosition()
            invalidate()
            bubbleShown = currentBubblePadding > 0f
        }
        bubbleAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showBubble && bubbleShown) {
            // The negative y places the circle above the view's top, in space that is only visible
            // when ancestors do not clip.
            canvas.drawCircle(bubbleCenterX, -currentBubblePadding, currentRadius, bubblePaint)
            canvas.drawText(message, textX, textY, textPaint)
        }
    }

    /**
     * 设置气泡的文字
     * @param newMessage
     */
    fun setMessage(newMessage: String) {
        message = newMessage
        // Re-measures with the paint's current text size, so the new text stays centred.
        updateTextBounds(newMessage)
        updateTextPosition()
        invalidate()
    }

    /**
     * 关闭气泡
     */
    fun hideBubble() {
        // Hiding while already hidden does nothing. With animation, any running reveal is
        // cancelled and the hide always restarts from full size; without it, the bubble vanishes
        // at once.
        if (!bubbleShown) return
        if (animEnabled) {
            cancelAnimation()
            animationStart = 1f
            startAnimation()
        } else {
            bubbleShown = false
            currentRadius = 0f
            currentBubblePadding = 0f
            invalidate()
        }
    }

    /**
     * 显示气泡
     */
    fun revealBubble() {
        if (bubbleShown) return
        // Marked as shown before animating, so the growing bubble is drawn from the first frames.
        bubbleShown = true
        if (animEnabled) {
            cancelAnimation()
            animationStart = 0f
            startAnimation()
        } else {
            // Without animation the bubble jumps straight to its final radius and lift.
            currentRadius = finalBubbleRadius
            currentBubblePadding = finalBubblePadding
            updateTextPosition()
            invalidate()
        }
    }

    fun cancelAnimation() {
        // Listeners are removed first so that the listener added by the next startAnimation is the
        // only one driving these fields; otherwise every reveal or hide would stack another.
        bubbleAnimator.removeAllUpdateListeners()
        bubbleAnimator.cancel()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When the bubble or touch invocation is turned off, touches get only the default
        // handling. Otherwise super is still called, so click handling keeps working alongside the
        // bubble.
        if (!showBubble || !touchInvoke) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> revealBubble()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> hideBubble()
        }
        return super.onTouchEvent(event)
    }
}
