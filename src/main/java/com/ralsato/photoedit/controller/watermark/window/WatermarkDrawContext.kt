/*
 * Bundles what Compose text measuring and canvas drawing need outside a composition. Density and
 * layout direction are read from the Android Context. A TextMeasurer, CanvasHolder and
 * CanvasDrawScope are each created lazily on first access and then reused. The TextMeasurer is
 * built from this context's font resolver, density and layout direction.
 */
package com.ralsato.photoedit.controller.watermark.window

import android.content.Context
import android.view.View
import androidx.compose.ui.graphics.CanvasHolder
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class WatermarkDrawContext(val context: Context) {

    val density = Density(context)

    /**
     * Any direction other than LTR is treated as RTL.
     */
    val layoutDirection = if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) LayoutDirection.Ltr else LayoutDirection.Rtl

    /**
     * Declared lazy, so density and layoutDirection, which are declared above it, are already set
     * when it is built.
     */
    val textMeasurer by lazy { createTextMeasurer(this) }

    val canvasHolder by lazy { createCanvasHolder() }

    val drawScope by lazy { createDrawScope() }

    companion object {

        private fun createTextMeasurer(drawContext: WatermarkDrawContext): TextMeasurer {
            return TextMeasurer(
                createFontFamilyResolver(drawContext.context),
                drawContext.density,
                drawContext.layoutDirection,
            )
        }


        private fun createCanvasHolder(): CanvasHolder {
            return CanvasHolder()
        }

        private fun createDrawScope(): CanvasDrawScope {
            return CanvasDrawScope()
        }
    }

}
