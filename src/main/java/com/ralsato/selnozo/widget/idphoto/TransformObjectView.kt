/*
 * Routes touch input to whichever DetectorRect a subclass reports under the finger and applies
 * drag, rotate and clamped scale from MultiTouchDetector to that rect's matrix. On each
 * ACTION_DOWN the hit test picks the target. Switching to a different matrix tells listeners the
 * new tag through onPageSelected and calls onMatrixChanged, and the gesture callbacks notify
 * listeners through onRefresh. When isTransform is off, gestures run only after a second pointer
 * goes down and last until ACTION_UP; all other touches go to handleTouchEvent.
 */
package com.ralsato.selnozo.widget.idphoto

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import app.callback.DetectorRect
import app.callback.MultiTouchDetector
import app.paging.PageListener

/**
 * 可供transform修改对象 的view。该对象可定义为一个矩阵即可。
 */
@SuppressLint("ClickableViewAccessibility")
abstract class TransformObjectView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0)
    : IdPhotoView(context, attrs, defaultStyle), MultiTouchDetector.GestureListener {

    //当前变换对象的标识
    abstract val transformObjectTag: Int

    var transformDetectorRect: DetectorRect? = null
        set(value) {
            // Only a different rect swaps the matrix. A null rect clears the target, so gestures
            // then change nothing.
            if (value != field) {
                field = value
                transformMatrix = value?.matrix
            }
        }

    var transformMatrix: Matrix? = null
        set(value) {
            // Compared by identity, so listeners and onMatrixChanged fire only when a different
            // Matrix object becomes the target.
            if (value !== field) {
                field = value
                notifyTransformTagChanged(transformObjectTag)
                onMatrixChanged()
            }
        }

    private var multiTouching: Boolean = false
    // Created on first use, with this view as its gesture listener.
    private val detector: MultiTouchDetector by lazy {
        val detector = MultiTouchDetector()
        detector.listener = this
        detector
    }
    var idPhotoDefaultScale = 1f
    var stickersDefaultScale = 1f
    val defaultScale: Float
        get() {
            // Tag 1 selects the ID-photo limit, and any other tag uses the sticker limit.
            return if (transformObjectTag == 1) {
                idPhotoDefaultScale
            } else
                stickersDefaultScale
         }
    /**
     * 是否允许变换操作.默认允许
     */
    var isTransform = true
    private val onTransformObjectChangeListeners: MutableList<PageListener> by lazy { mutableListOf<PageListener>() }

    /**
     * 点击事件。如已启用transform，则分发至transform处理
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // The hit test runs before the detector sees the event, so the gesture starting here
            // acts on the newly picked target; a miss leaves no target.
            transformDetectorRect = hitTestSticker(event.x, event.y)
        }
        return if (isTransform) {
            val reVal = detector.onTouchEvent(event)
            invalidate()
            reVal
        } else {
            if (MotionEvent.ACTION_UP == event.actionMasked && multiTouching && !isTransform) {//多点操作结束
                multiTouching = false
                // Multi-touch mode ends only on ACTION_UP, after the last pointer lifts.
                setMultiTouch(false)
                return true
            }
            // After a second pointer goes down, every later event goes to the detector until
            // ACTION_UP, including single-pointer moves.
            if (MotionEvent.ACTION_POINTER_DOWN == event.actionMasked || (multiTouching && !isTransform)) {//如开启两点触控，则两点起开启多点缩放。并且锁定在多点操作状态
                if (!multiTouching)
                    setMultiTouch(true)
                multiTouching = true
                val reVal = detector.onTouchEvent(event)
                invalidate()
                reVal
            } else {//不同类型的imageView需要实现的功能
                handleTouchEvent(event)
            }
        }
    }

    //需要补充实现touch的处理
    abstract fun handleTouchEvent(event: MotionEvent): Boolean

    abstract fun hitTestSticker(x: Float, y: Float): DetectorRect?

    override fun onDrag(e: MotionEvent, dx: Float, dy: Float,) {
        //平移
        transformDetectorRect?.translate(dx, dy)
        // Listeners are refreshed even when there is no target.
        notifyTransformChanged()
    }

    override fun onRotate(e: MotionEvent, x: Float, y: Float, θ: Float) {
        //旋转
        transformDetectorRect?.rotate(x, y, θ)
        notifyTransformChanged()
    }

    override fun onScale(e: MotionEvent, factor: Float, x: Float, y: Float) {
        transformDetectorRect?.let {
            val scale = defaultScale
            //缩放限制在默认缩放的0.4~4倍之间
            val curScale = it.getScale()
            // With a default of 0.5, a current scale of 1.8 and a factor of 1.5, the target 2.7 is
            // clamped to 2.0, so the applied factor is 2.0 / 1.8 ≈ 1.11.
            val targetScale = (curScale * factor).coerceIn(scale * 0.4f, scale * 4)
            // At a limit the step is skipped and listeners are not refreshed.
            if(targetScale==curScale)return
            val factor1 = targetScale/curScale
            it.scale(factor1, factor1, x, y)
        }
        notifyTransformChanged()
    }

    fun addOnTransformObjectChangeListener(onTransformObjectChangeListener: PageListener) {
        onTransformObjectChangeListeners.add(onTransformObjectChangeListener)
    }

    fun notifyTransformTagChanged(tagId: Int) {
        for (l in onTransformObjectChangeListeners) {
            l.onPageSelected(tagId)
        }
    }
    fun notifyTransformChanged() {
        for (l in onTransformObjectChangeListeners) {
            l.onRefresh()
        }
    }

    fun removeOnTransformObjectChangeListener(onTransformObjectChangeListener: PageListener) {
        onTransformObjectChangeListeners.remove(onTransformObjectChangeListener)
    }

    abstract fun setMultiTouch(isMultiTouch: Boolean)

    abstract fun onMatrixChanged()

    // Sized for the nine entries of a 3x3 Matrix.
    protected val matrixValues = FloatArray(9)
}
