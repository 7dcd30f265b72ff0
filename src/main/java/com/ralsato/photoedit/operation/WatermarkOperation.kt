/*
 * Draws a list of saved watermarks onto a bitmap and rebuilds single watermark layers for the
 * editor. Beans of type 1 become a tiled FillLayer, and every other type becomes a WatermarkLayer
 * sized from a 200 dp default. process builds those layers, collects the text layers in a
 * WindowGroup and keeps the fill layer in a local variable. It then maps them onto the bitmap
 * through pep's inverse matrix scaled to the bitmap's size. The companion functions repeat the
 * same construction for callers outside process.
 */
package com.ralsato.photoedit.operation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import androidx.compose.ui.graphics.Color
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import com.ralsato.photoedit.controller.watermark.window.FillLayer
import com.ralsato.photoedit.controller.watermark.window.WatermarkDrawContext
import com.ralsato.photoedit.controller.watermark.window.WatermarkLayer
import com.ralsato.photoedit.controller.watermark.window.WindowGroup

class WatermarkOperation(val beanList: List<WatermarkOperationBean>) :
    PhotoEditOperation("watermark") {

    companion object {
        /**
         * Side length in pixels for a new watermark layer, converted from 200 dp by the device
         * density; at density 3.0 it is 600 px.
         */
        fun getDefaultSize(): Int {
            return SizeUtils.dp2px(200f)
        }

        /**
         * Rebuilds one fill layer from a saved bean with the same steps as process, but ends with
         * the non-suspending renderTiles, and returns null for any other type.
         */
        fun createFillLayer(
            bean: WatermarkOperationBean,
            composeTextDrawableState: WatermarkDrawContext,
            context: Context
        ): FillLayer? {
            // only type 1 is drawn as a fill layer
            if (bean.watermarkBean.type != 1) {
                return null
            }
            val matrix = Matrix()
            // Matrix.setValues reads nine floats, so matrixValue must hold at least nine entries.
            matrix.setValues(bean.matrixValue)
            val watermarkBean: WatermarkBean = bean.watermarkBean
            val fillLayer = FillLayer(
                matrix = matrix,
                watermarkBean = watermarkBean,
                context = context,
                composeTextDrawableState = composeTextDrawableState
            )
            val textStyle: TextStyle = bean.textStyle
            fillLayer.buildTextDrawables(false, false)
            for (i in textStyle.textList.indices) {
                fillLayer.setText(i, textStyle.textList[i])
            }
            // fontColor is read as an ARGB Int by Compose Color, and FillLayer receives the packed
            // ULong color as the same bits in a Long.
            fillLayer.setTextColor(Color(textStyle.fontColor).value.toLong(), false)
            fillLayer.setFont(textStyle.fontType, false)
            fillLayer.setPaintAlpha(bean.alpha)
            // density is applied as tile padding, and dislocation is applied as the horizontal
            // shader offset.
            fillLayer.padding = bean.density
            fillLayer.shaderOffsetX = bean.dislocation
            fillLayer.applyTextStyle(bean.myTextStyle)
            fillLayer.applyShadow(bean.myTextStyle?.shadowBean)
            fillLayer.applyStroke(bean.myTextStyle?.strokeBean)
            // Tiles are rendered only after all text, color, font, alpha, spacing and style
            // settings are in place.
            fillLayer.renderTiles()
            return fillLayer
        }

        /**
         * Rebuilds a text watermark layer for the editor and returns null for type 1; with preview
         * false, the layer also gets icons from windowGroup, a border and enabled controls.
         */
        fun createTextDrawable(
            bean: WatermarkOperationBean,
            composeTextDrawableState: WatermarkDrawContext,
            context: Context,
            windowGroup: WindowGroup,
            preview: Boolean = false
        ): WatermarkLayer? {
            var width = getDefaultSize()
            var height = width
            val watermarkBean: WatermarkBean = bean.watermarkBean
            val textStyle: TextStyle = bean.textStyle
            val matrix = Matrix()
            matrix.setValues(bean.matrixValue)
            // type 1 is a fill layer, not a single text layer
            if (watermarkBean.type == 1) {
                return null
            }
            val background = watermarkBean.getBackground(context, true)
            // type 2 takes the aspect ratio of its background
            if (watermarkBean.type == 2 && background != null) {
                // For a 400x200 background, ratioWH is 2.0, so a 600 px width gives a height of
                // 300. For 200x400, ratioWH is 0.5, so the height stays 600 and the width becomes
                // 300.
                val ratioWH = background.intrinsicWidth * 1.0f / background.intrinsicHeight
                if (background.intrinsicWidth >= background.intrinsicHeight) {
                    height = (width * 1.0f / ratioWH).toInt()
                } else {
                    width = (height * ratioWH).toInt()
                }
            }
            val textDrawable = WatermarkLayer(
                width, height, background, matrix, watermarkBean,
                context, composeTextDrawableState
            )
            for (i in textStyle.textList.indices) {
                textDrawable.setTextAt(i, textStyle.textList[i])
            }
            textDrawable.setColor(Color(textStyle.fontColor))
            textDrawable.setFont(textStyle.fontType)
            textDrawable.alpha = bean.alpha
            if (!preview) {
                textDrawable.icons = windowGroup.getIcons(textDrawable)
                textDrawable.showBorder = true
                textDrawable.controlsEnabled = true
            }
            return textDrawable
        }
    }

    /**
     * Makes the inherited clone public and returns whatever the parent's clone produces.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Runs as a suspend function so the fill layer can render its tiles with renderTilesSuspend.
     */
    override suspend fun process(src: Bitmap, pep: PhotoEditManager): Bitmap {
        // No copy is made, so the watermarks are drawn straight into src, and src is the bitmap
        // returned.
        val dst = src
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        // Ratio of the full-size source width to this bitmap's width; a 4000 px source drawn on a
        // 1000 px bitmap gives 4.
        val scaleValue = pep.srcBitmap.width * 1f / dst.width
        val defaultTextSize = getDefaultSize()
        val activity = pep.activity
        val windowGroup = WindowGroup(activity)
        val composeTextDrawableState = WatermarkDrawContext(activity)
        // Each type 1 bean replaces this reference, so only the last fill layer in beanList is
        // drawn.
        var fillLayer: FillLayer? = null
        for (bean in this.beanList) {
            val watermarkBean = bean.watermarkBean
            val textStyle = bean.textStyle
            val matrix = Matrix()
            matrix.setValues(bean.matrixValue)
            if (watermarkBean.type != 1) {
                // Layers built here never get icons, a border or controls, which matches the
                // preview path of createTextDrawable.
                var width = defaultTextSize
                var height = width
                val background = watermarkBean.getBackground(activity, true)
                // type 2 takes the aspect ratio of its background
                if (watermarkBean.type == 2 && background != null) {
                    val ratioWH = background.intrinsicWidth * 1.0f / background.intrinsicHeight
                    if (background.intrinsicWidth >= background.intrinsicHeight) {
                        height = (width * 1.0f / ratioWH).toInt()
                    } else {
                        width = (height * ratioWH).toInt()
                    }
                }
                val textDrawable = WatermarkLayer(
                    width, height, background, matrix, watermarkBean,
                    pep.context, composeTextDrawableState
                )
                for (i in textStyle.textList.indices) {
                    textDrawable.setTextAt(i, textStyle.textList[i])
                }
                textDrawable.setColor(Color(textStyle.fontColor))
                textDrawable.setFont(textStyle.fontType)
                textDrawable.alpha = bean.alpha
                // Text layers are only collected here and are drawn together after the loop.
                windowGroup.add(textDrawable)
            } else {
                fillLayer = FillLayer(
                    matrix = matrix,
                    watermarkBean = watermarkBean,
                    context = activity,
                    composeTextDrawableState = composeTextDrawableState
                )
                fillLayer.buildTextDrawables(
                    false,
                    false
                )
                for (i2 in textStyle.textList.indices) {
                    fillLayer.setText(i2, textStyle.textList[i2])
                }
                fillLayer.setTextColor(Color(textStyle.fontColor).value.toLong(), false)
                fillLayer.setFont(textStyle.fontType, false)
                fillLayer.setPaintAlpha(bean.alpha)
                fillLayer.padding = bean.density
                fillLayer.shaderOffsetX = bean.dislocation
                fillLayer.applyTextStyle(bean.myTextStyle)
                fillLayer.applyShadow(bean.myTextStyle?.shadowBean)
                fillLayer.applyStroke(bean.myTextStyle?.strokeBean)
                // Tiles are rendered only after every setting on the fill layer has been applied.
                fillLayer.renderTilesSuspend()
            }
        }
        // The canvas comes from ImageUtils3, draws into dst and is handed back once drawing is
        // done.
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(dst)
        val matrix = Matrix()
        pep.invertMatrix(matrix)
        // Layer positions are scaled from full-size source coordinates down to dst: with
        // scaleValue 4, they are scaled by 0.25.
        matrix.postScale(1 / scaleValue, 1 / scaleValue)
        var saveCount = canvas.save()
        canvas.concat(matrix)
        try {
            windowGroup.onlyShowContent()
            windowGroup.draw(canvas, paint)

            // The fill layer is drawn after the window group, so its tiles cover the text layers,
            // and it is clipped against pep.displayRect.
            fillLayer?.drawShaderFill(canvas, pep.displayRect)
        } finally {
            // Restoring in finally removes the concatenated matrix even when drawing throws.
            canvas.restoreToCount(saveCount)
        }
        ImageUtils3.releaseCanvas(canvas)
        return dst
    }
}
