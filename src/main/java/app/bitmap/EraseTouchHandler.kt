/*
 * Turns multi-touch gestures into transforms on one erase renderer. A MultiTouchDetector reports
 * drag, scale and rotate to this handler, which forwards each one to the renderer that
 * setEraseContent last stored.
 */
package app.bitmap

import android.view.MotionEvent
import app.callback.MultiTouchDetector
import app.erase.BaseEraseRenderer

/**
 * 通用擦除容器触摸事件处理器
 * 实现多点触控缩放、旋转和拖动手势交互
 * 直接操作 BaseEraseRenderer 的变换参数
 */
class EraseTouchHandler : MultiTouchDetector.GestureListener {

    // 当前生效的擦除内容项
    private var eraseContent: BaseEraseRenderer? = null

    // 多点触控手势检测器
    private val gestureDetector = MultiTouchDetector().apply {
        listener = this@EraseTouchHandler
    }

    /**
     * 分发触摸事件
     * @return 是否要持续接收当前触摸序列
     */
    fun handleTouchEvent(motionEvent: MotionEvent): Boolean {
        // With no renderer set, the detector is skipped and false is returned, so the caller stops
        // receiving this touch sequence.
        return eraseContent?.let {
            gestureDetector.onTouchEvent(motionEvent)
        } ?: false
    }

    /**
     * 设置需要响应手势的擦除内容项
     */
    fun setEraseContent(eraseContent: BaseEraseRenderer) {
        this.eraseContent = eraseContent
    }

    override fun onDrag(event: MotionEvent, dx: Float, dy: Float) {
        eraseContent?.translate(dx, dy)
    }

    /**
     * The same factor is applied to both axes, so scaling keeps the aspect ratio around the focus
     * point.
     */
    override fun onScale(
        event: MotionEvent, scaleFactor: Float, focusX: Float, focusY: Float
    ) {
        // 应用缩放因子到X/Y轴
        eraseContent?.scale(scaleFactor, scaleFactor, focusX, focusY)
    }

    override fun onRotate(
        event: MotionEvent, rotationDegrees: Float, pivotX: Float, pivotY: Float
    ) {
        eraseContent?.rotate(rotationDegrees, pivotX, pivotY)
    }
}
