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
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.watermark.state.WatermarkStyleState
import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolWatermarkBinding
import com.ralsato.photoedit.controller.watermark.WatermarkLayout
import com.ralsato.photoedit.controller.watermark.bean.MyShadowBean
import com.ralsato.photoedit.controller.watermark.bean.MyStrokeBean
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import com.ralsato.photoedit.controller.watermark.bean.WatermarkTextFieldsState
import com.ralsato.photoedit.controller.watermark.window.FillLayer
import com.ralsato.photoedit.controller.watermark.window.WatermarkDrawContext
import com.ralsato.photoedit.controller.watermark.window.WatermarkLayer
import com.ralsato.photoedit.controller.watermark.window.WindowGroup
import com.ralsato.photoedit.operation.TextStyle
import com.ralsato.photoedit.operation.WatermarkOperation
import com.ralsato.photoedit.operation.WatermarkOperationBean
import kotlinx.coroutines.launch

/**
 * Watermark tool of the photo editor: text windows, or one tiled fill layer, drawn over the
 * photo. The lambdas beside it reach its layer and panel state through the companion.
 */
class PhotoWatermarkController(binding: ActivityPhotoEditingBinding) : BasePhotoController(binding) {

    var fillLayer: FillLayer? = null
    /** A window chosen (tapped or added) hands its style and texts to the panel. */
    val windowGroup: WindowGroup by lazy {
        WindowGroup(binding.root.context).apply { windowOnChange = { (it as? WatermarkLayer)?.let(::showWindow) } }
    }
    /** Panel state: mode 1 edits the current text window, mode 2 the fill layer. */
    val textWindowState = WatermarkStyleState()
    /** The panel's text fields: an edit goes to the fill layer or the current text window. */
    val textInputState = WatermarkTextFieldsState { state ->
        val target = fillLayer
        val window = windowGroup.currentWindow as? WatermarkLayer
        for (i in 0 until state.getCount()) {
            if (target != null) target.setText(i, state.getFieldValue(i).text) else window?.setText(i, state.getFieldValue(i).text)
        }
        target?.renderTiles()
        editContent?.notifyListenerChanged()
    }
    private val drawContext by lazy { WatermarkDrawContext(binding.root.context) }
    /** The tool opens on the first basic template (as the batch page does), once the picture has its place. */
    private var firstWindowAdded = false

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

    /** The panel (templates, texts, style, font) in the tool's compose view, above its bottom bar. */
    override fun createToolBinding(toolView: View): ToolBottomControlBinding? {
        val tool = DataBindingUtil.bind<ToolWatermarkBinding>(toolView) ?: return null
        tool.composeView.setContent {
            WatermarkLayout(
                textWindowState, textInputState,
                { onConfirmClick(toolView) },
                { onCancelClick(toolView) },
                { onWatermarkChosen(it) },
                ColorPickerCallback(this),
                { fillLayer?.applyShadow(it); editContent?.notifyListenerChanged() },
                { fillLayer?.applyStroke(it); editContent?.notifyListenerChanged() },
                { font -> editContent?.activity?.lifecycleScope?.launch { ApplyFontLambda(this@PhotoWatermarkController, font)() } },
                { fillLayer?.applyTextStyle(it); editContent?.notifyListenerChanged() },
            )
        }
        return tool.textBottom
    }

    /** A template tapped: type 1 becomes the one fill layer, any other restyles the current window or adds one on the picture. */
    fun onWatermarkChosen(bean: WatermarkBean) {
        val manager = editContent ?: return
        val context = manager.activity ?: return
        textWindowState.watermark.value = bean
        fillLayer?.release()
        fillLayer = null
        if (bean.type == WatermarkBean.TYPE_FILL) {
            val layer = FillLayer(watermarkBean = bean, context = context, composeTextDrawableState = drawContext)
            layer.buildTextDrawables()
            fillLayer = layer
            windowGroup.removeCurrentWindow()
            textWindowState.modeState.intValue = 2
            setTexts(layer.getTexts())
        } else {
            val window = windowGroup.currentWindow as? WatermarkLayer
            if (window == null) {
                val rect = manager.srcDrawRectF
                val size = WatermarkOperation.getDefaultSize()
                val matrix = Matrix().apply { postTranslate(rect.centerX() - size / 2f, rect.centerY() - size / 2f) }
                val added = WatermarkLayer(size, size, bean.getBackground(context), matrix, bean, context, drawContext)
                added.icons = windowGroup.getIcons(added)
                windowGroup.add(added)
                windowGroup.currentWindow = added
            } else {
                window.updateWatermark(bean, bean.getBackground(context))
                window.icons = windowGroup.getIcons(window)
                window.resetState()
                window.refresh()
                showWindow(window)
            }
        }
        manager.notifyListenerChanged()
    }

    private fun showWindow(window: WatermarkLayer) {
        textWindowState.modeState.intValue = 1
        textWindowState.watermark.value = window.styleOf()
        textWindowState.selectedIndex.intValue = window.styleOf().index
        setTexts(window.textsOf())
    }

    private fun setTexts(texts: List<String>) {
        textInputState.resize(texts.size)
        texts.forEachIndexed { i, text -> textInputState.setFieldValue(i, TextFieldValue(text, TextRange(text.length))) }
    }

    override fun draw2(canvas: Canvas, fgPaint: Paint) {
        val rect = editContent?.srcDrawRectF
        if (!firstWindowAdded && rect != null && !rect.isEmpty) {
            firstWindowAdded = true
            onWatermarkChosen(WatermarkBean(0, 0))
        }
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
        // The drawn windows leave the tool with the result.
        windowGroup.clear()
        fillLayer = null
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
