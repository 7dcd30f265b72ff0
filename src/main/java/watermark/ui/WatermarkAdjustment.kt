/*
 * Shows a panel of labelled sliders, one per adjustment bean, and a bottom bar with back and
 * confirm icons, and passes each slider change to the watermark renderer. A slider move first
 * writes the bean's progress state and then calls applyAdjustment. applyAdjustment picks its
 * target by adjustment type: either the tiled fill layer or the currently selected watermark
 * window. Both icons report through showLayoutOnChange, the back icon with false and the confirm
 * icon with true.
 */
package watermark.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.material.R
import com.ralsato.photoedit.controller.watermark.view.M1Slider
import com.ralsato.photoedit.controller.watermark.window.WatermarkLayer
import com.ralsato.photoedit.watermark.render.WatermarkRenderDelegate
import com.ralsato.photoedit.watermark.ui.AdjustmentType

@Composable
fun WatermarkAdjustment(
    modifier: Modifier, renderDelegate: WatermarkRenderDelegate, beanList: List<AdjustmentSliderBean>,
    showLayoutOnChange: (visible: Boolean) -> Unit,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(color = colorResource(id = R.color.main_bg_color_white))
                .padding(top = 20.dp)
                .noAnimClickable { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows appear in beanList order. Each row reads its bean's progress state, so it redraws
        // when that value changes.
        beanList.forEach { bean ->
            if (renderDelegate.fillLayer == null && bean.type != AdjustmentType.ROTATE && bean.type != AdjustmentType.TRANSPARENCY) {
                // This return@forEach skips only the current bean, like continue; it does not
                // leave the Column.
                return@forEach
            }
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(end = 10.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {

                // The label weight 0.3 against the slider weight 1 gives the label about 0.3 / 1.3
                // ≈ 23% of the row width left after the end padding.
                Text(
                    text = stringResource(id = bean.type.stringRes),
                    modifier =
                        Modifier
                            .weight(0.3f)
                            .background(Color.Transparent)
                            .padding(horizontal = 3.dp),
                    color = colorResource(id = R.color.text_select_color1),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )

                // The progress state is written before the adjustment is applied, so the slider
                // keeps the value it was dragged to. The allowed range comes from the adjustment
                // type, not from the bean.
                M1Slider(
                    value = bean.currentProgress.floatValue, onValueChange = { newValue ->
                        bean.currentProgress.floatValue = newValue
                        applyAdjustment(renderDelegate, bean.type, newValue)
                    }, valueRange = bean.type.valueRange, modifier =
                        Modifier
                            .weight(1f)
                            .height(28.dp)
                            .align(Alignment.CenterVertically),
                )

            }
        }

        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.main_bg_color_white))
                    .padding(vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Back icon: reports false to the caller.
            AsyncImage(
                model = com.ralsato.common_ui.R.drawable.ic_gray_back,
                contentDescription = "return",
                modifier =
                    Modifier
                        .size(width = 62.dp, height = 19.dp)
                        .noAnimClickable { showLayoutOnChange(false) },
                colorFilter = ColorFilter.tint(colorResource(id = R.color.black_white)),
            )

            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(
                    id =
                    com.ralsato.graft.R.string.graft_adjustment
                ),
                color = colorResource(id = R.color.text_select_color1),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            // Confirm icon: reports true to the caller.
            AsyncImage(
                model = com.ralsato.common_ui.R.drawable.ic_gray_submit,
                contentDescription = "return",
                modifier =
                    Modifier
                        .size(width = 71.dp, height = 16.dp)
                        .noAnimClickable { showLayoutOnChange(true) },
                colorFilter = ColorFilter.tint(colorResource(id = R.color.black_white)),
            )
        }

    }
}

/**
 * Turns one slider value into a change on the renderer. Each branch returns without doing anything
 * when its target is missing: a null fill layer, or a selected window that is not a
 * WatermarkLayer.
 */
fun applyAdjustment(
    renderDelegate: WatermarkRenderDelegate, type: AdjustmentType, progress: Float,
) {
    when (type) {
        AdjustmentType.DENSITY -> {
            renderDelegate.fillLayer ?: return
            // Density is stored on the delegate and picked up through the fill layer handle's
            // update request; this branch does not call invalidate.
            renderDelegate.progress = progress
            renderDelegate.fillLayerHandle.requestUpdate()
        }

        AdjustmentType.MISPLACE -> {
            val fillLayer = renderDelegate.fillLayer ?: return
            // The horizontal shader offset is eight times the slider value, so a value of 2.5
            // shifts the tiles by 20.
            fillLayer.shaderOffsetX = progress * 8
            renderDelegate.invalidate()
        }

        AdjustmentType.TRANSPARENCY -> {
            // Maps the 0..100 transparency percentage to a 0..255 alpha value
            val value = ((100 - progress) / 100f * 255f).toInt()
            // Example: 40% transparency gives (100 − 40) / 100 × 255 = 153, and 100% gives alpha
            // 0. toInt truncates toward zero, so 33% gives 170 (from 170.85).
            if (renderDelegate.fillLayer == null) {
                // With no fill layer, the alpha goes to the selected window, and only if that
                // window is a WatermarkLayer.
                val layer = renderDelegate.windowGroup.currentWindow
                if (layer !is WatermarkLayer) {
                    return
                }
                layer.alpha = value
            } else {
                renderDelegate.fillLayer?.setPaintAlpha(value)
            }
            renderDelegate.invalidate()
        }

        AdjustmentType.ROTATE -> {
            if (renderDelegate.fillLayer == null) {
                val window = renderDelegate.windowGroup.currentWindow
                val layer =
                    if (window is WatermarkLayer) {
                        window
                    } else null
                if (layer == null) {
                    return
                }
                // rotateBy takes a relative angle, so the current rotation is subtracted to reach
                // the slider's absolute angle. Example: slider 90 with current rotation 30 rotates
                // by 60.
                layer.rotateBy(progress - layer.getRotation())
            } else {
                val fillLayer = renderDelegate.fillLayer ?: return
                // The same relative step for the fill layer, which turns about the centre of the
                // content rect. Example: current 45 and slider 30 gives −15.
                val delta = progress - fillLayer.getRotationAngle()
                fillLayer.rotate(delta, renderDelegate.contentRect.centerX(), renderDelegate.contentRect.centerY())
            }
            renderDelegate.invalidate()
        }
    }
}
