/*
 * Acts as a placeholder controller with no behavior. It ignores touches, performs no work on
 * reset, release or render events, and draws no overlay. It reports that it can't export, save or
 * undo, and gives zero for alpha, scales, stroke width and title resource.
 */
package com.ralsato.cutout.controller

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import app.render.BaseCutoutLayer
import com.ralsato.cutout.databinding.ActivityCutoutBinding

class EmptyController(activity: AppCompatActivity, DB: ActivityCutoutBinding) : BaseCutoutController<ViewDataBinding>(
    activity,
    DB
) {
    override fun onTouch(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onReset() {}

    /**
     * Returning false declines every layer selection.
     */
    override fun onRenderSelected(renderContent: BaseCutoutLayer): Boolean = false

    override fun setProcessing(processing: Boolean) {
    }

    override fun canExport(): Boolean {
        return false
    }

    override fun canSave(): Boolean {
        return false
    }

    override fun canUndo(): Boolean {
        return false
    }

    override fun getMode(): Int = 1

    override fun onRelease() {

    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {}

    /**
     * Throws NotImplementedError, so this controller must never be asked to build a panel view.
     */
    override fun createRootView(): View {
        throw NotImplementedError()
    }

    override fun onRenderClear() {}

    override fun onRenderRefresh() {}

    override fun drawOverlay(canvas: Canvas, paint: Paint) {

    }

    override fun getAlpha(): Float = .0f

    override fun getScaleX(): Float = .0f

    override fun getScaleY(): Float = .0f

    override fun getStrokeWidth(): Float = .0f

    override fun getTitleRes(): Int {
        return 0
    }
}
