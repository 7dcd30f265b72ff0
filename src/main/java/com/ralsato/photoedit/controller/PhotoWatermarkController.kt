package com.ralsato.photoedit.controller

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.lifecycleScope
import app.watermark.state.WatermarkStyleState
import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.photoedit.controller.watermark.bean.MyShadowBean
import com.ralsato.photoedit.controller.watermark.bean.MyStrokeBean
import com.ralsato.photoedit.controller.watermark.window.FillLayer
import com.ralsato.photoedit.controller.watermark.window.WatermarkLayer
import com.ralsato.photoedit.controller.watermark.window.WindowGroup
import com.ralsato.photoedit.operation.TextStyle
import com.ralsato.photoedit.operation.WatermarkOperationBean
import kotlinx.coroutines.launch

/**
 * Watermark tool of the photo editor: text windows, or one tiled fill layer, drawn over the
 * photo. The lambdas beside it reach its layer and panel state through the companion.
 */
class PhotoWatermarkController(binding: ActivityPhotoEditingBinding) : BasePhotoController(binding) {

    var fillLayer: FillLayer? = null
    val windowGroup: WindowGroup by lazy { WindowGroup(binding.root.context) }
    /** Panel state: mode 1 edits the current text window, mode 2 the fill layer. */
    val textWindowState = WatermarkStyleState()

    /** One picker under the decor view, attached on first use. */
    val pickColorView: PickColorView by lazy {
        val decor = editContent.activity.window.decorView
        PickColorView(decor.context).apply { bindAndAttach(decor, true) }
    }

    private val paletteController by lazy {
        val activity = editContent.activity
        PaletteOverlayController(activity.findViewById<View>(android.R.id.content) as ViewGroup, activity)
    }

    /** Opens the palette; the confirmed colour goes to [target] like a picked one. */
    fun openColorPalette(target: Int) {
        paletteController.show { applyPickedColor(this, target, Color(it).value.toLong()) }
    }

    override fun getStubViewId() = R.id.tool_watermark_stub

    override fun getToolViewId() = R.id.tool_watermark_inflated

    override fun getTitleResId() = R.string.label_watermark_plus

    override fun isEnabledForTool() = true

    override fun createToolBinding(toolView: View): ToolBottomControlBinding? = null

    override fun draw2(canvas: Canvas, fgPaint: Paint) {
        fillLayer?.drawShaderFill(canvas, editContent?.srcDrawRectF)
        windowGroup.draw(canvas, fgPaint)
    }

    override fun onTouchEvent3(event: MotionEvent) = windowGroup.touch(event)

    override fun setResult() {}

    override fun onCancel(view: View?) = exitEdit()

    /** Draws the windows and the fill layer into a copy of the source and hands it on with its beans. */
    override fun onConfirm(view: View?) {
        val manager = editContent ?: return
        val src = manager.srcBitmap ?: return exitEdit()
        val result = src.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val matrix = Matrix()
        manager.invertMatrix(matrix)
        canvas.concat(matrix)
        windowGroup.onlyShowContent()
        draw2(canvas, Paint(Paint.ANTI_ALIAS_FLAG))
        val beans = ArrayList<WatermarkOperationBean>()
        for (sticker in windowGroup) {
            val window = sticker as? WatermarkLayer ?: continue
            val values = FloatArray(9).also { window.matrix.getValues(it) }
            beans.add(WatermarkOperationBean(window.styleOf(), values,
                TextStyle(window.textsOf(), window.getColor().toArgb(), window.fontOf()), window.getIndex()))
        }
        fillLayer?.let { layer ->
            val values = FloatArray(9).also { layer.matrix.getValues(it) }
            beans.add(WatermarkOperationBean(layer.watermarkBean, values,
                TextStyle(layer.getTexts(), Color(layer.getFirstItemColor().toULong()).toArgb(), layer.font),
                layer.getAlpha3(), myTextStyle = layer.textStyle))
        }
        manager.activity.lifecycleScope.launch { SetResultLambda(this@PhotoWatermarkController, beans, result)() }
    }

    companion object {
        @JvmStatic
        fun fillLayerOf(controller: PhotoWatermarkController): FillLayer? = controller.fillLayer

        @JvmStatic
        fun textWindowStateOf(controller: PhotoWatermarkController) = controller.textWindowState

        /**
         * Target 0 is the text colour (fill layer or current window), 1 the fill layer's shadow, 2
         * its stroke; [color] is a packed Compose colour.
         */
        @JvmStatic
        fun applyPickedColor(controller: PhotoWatermarkController, target: Int, color: Long) {
            val layer = controller.fillLayer
            val argb = Color(color.toULong()).toArgb()
            when (target) {
                0 -> if (layer != null) layer.setTextColor(color)
                    else (controller.windowGroup.currentWindow as? WatermarkLayer)?.setColor(Color(color.toULong()))
                1 -> layer?.applyShadow((layer.textStyle.shadowBean ?: MyShadowBean()).copy(color = argb, isShow = true))
                2 -> layer?.applyStroke((layer.textStyle.strokeBean ?: MyStrokeBean()).copy(color = argb, isShow = true))
            }
            controller.editContent?.notifyListenerChanged()
        }
    }
}
