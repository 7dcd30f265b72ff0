/*
 * Shows the stroke settings of a watermark style: a show switch, a width slider, an opacity slider
 * and a color list, all read from and written to the mutable state in WatermarkStyleState. Each
 * handler first writes its value into that state and then calls buildStroke, so onChangerListener
 * always gets the whole current stroke and not just the field that changed. The controls are
 * enabled, and the labels drawn in the select color, only while hoveredIndex is 2. Local or custom
 * color picks are not applied here; they go to onColorChange.
 */
package app.watermark.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.graft.R
import com.ralsato.photoedit.controller.watermark.bean.MyStrokeBean
import com.ralsato.photoedit.controller.watermark.view.ColorList
import com.ralsato.photoedit.controller.watermark.view.M1Slider
import com.ralsato.photoedit.controller.watermark.view.CustomSwitch

/**
 * The caller owns layoutValue, and recomposition follows its state fields; this function keeps no
 * state of its own.
 */
@Composable
fun StrokeLayout(
    layoutValue: WatermarkStyleState,
    onChangerListener: (MyStrokeBean) -> Unit,
    onColorChange: (Int, Color, Boolean, Boolean) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, end = 15.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center, modifier = Modifier.padding(vertical = 10.dp)) {
            Text(
                text = stringResource(R.string.graft_text_title_blend_text_stroke_show),
                textAlign = TextAlign.Center,
                color = colorResource(id = if (layoutValue.hoveredIndex.intValue == 2) com.ralsato.material.R.color.text_select_color1 else com.ralsato.material.R.color.hint_text_color),
                fontSize = 14.sp,
                modifier = Modifier.padding(end = 15.dp)
            )
            // The switch sets strokeEnabled to whatever it reports, so it is the only control here
            // that can turn the stroke off.
            CustomSwitch(checked = layoutValue.strokeEnabled.value, onCheckedChange = { onStrokeShowChanged(layoutValue, onChangerListener, it) }, enabled = layoutValue.hoveredIndex.intValue == 2)
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = Modifier.padding(start = 15.dp, top = 10.dp, end = 30.dp).fillMaxWidth()) {
            Text(
                text = stringResource(R.string.graft_text_title_blend_text_stroke_width),
                textAlign = TextAlign.Center,
                color = colorResource(id = if (layoutValue.hoveredIndex.intValue == 2) com.ralsato.material.R.color.text_select_color1 else com.ralsato.material.R.color.hint_text_color),
                fontSize = 14.sp,
                modifier = Modifier.weight(1f),
                lineHeight = 14.5.sp
            )
            // The range starts at 1, so the slider can never produce a zero width.
            M1Slider(
                value = layoutValue.strokeWidth.floatValue,
                onValueChange = { onStrokeWidthChanged(layoutValue, onChangerListener, it) },
                valueRange = 1f..100f,
                modifier = Modifier.weight(4f).height(28.dp).align(Alignment.CenterVertically),
                enabled = layoutValue.hoveredIndex.intValue == 2
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = Modifier.padding(start = 15.dp, top = 10.dp, end = 30.dp).fillMaxWidth()) {
            Text(
                text = stringResource(R.string.graft_text_label_transparency),
                textAlign = TextAlign.Center,
                color = colorResource(id = if (layoutValue.hoveredIndex.intValue == 2) com.ralsato.material.R.color.text_select_color1 else com.ralsato.material.R.color.hint_text_color),
                fontSize = 14.sp,
                modifier = Modifier.weight(1f),
                lineHeight = 14.5.sp
            )
            // The slider value is stored unchanged as strokeOpacity, in the 0 to 100 range; any
            // rescaling is left to buildStroke.
            M1Slider(
                value = layoutValue.strokeOpacity.floatValue,
                onValueChange = { onTransparencyChanged(layoutValue, onChangerListener, it) },
                valueRange = 0f..100f,
                modifier = Modifier.weight(4f).height(28.dp).align(Alignment.CenterVertically),
                enabled = layoutValue.hoveredIndex.intValue == 2
            )
        }
        ColorList(
            Modifier,
            showSelection = layoutValue.hoveredIndex.intValue == 2
        ) { color, isLocal, isCustom ->
            // A plain color pick is applied to the stroke directly; other picks are handed to onColorChange
            if (!isLocal && !isCustom) {
                // The Compose Color is stored as a packed ARGB Int, the form strokeColor holds.
                layoutValue.strokeColor.value = color.toArgb()
                // Picking a color also turns the stroke on, so the pick is visible even if the
                // switch was off.
                layoutValue.strokeEnabled.value = true
                onChangerListener(layoutValue.buildStroke())
            } else {
                // Passes 2, the same index that gates these controls, along with the pick flags;
                // the stroke state is left untouched on this path.
                onColorChange(2, color, isLocal, isCustom)
            }
        }
    }
}

/**
 * Assigning the state before calling buildStroke makes the emitted bean include the new switch
 * value.
 */
private fun onStrokeShowChanged(layoutValue: WatermarkStyleState, onChangerListener: (MyStrokeBean) -> Unit, checked: Boolean) {
    layoutValue.strokeEnabled.value = checked
    onChangerListener(layoutValue.buildStroke())
}

/**
 * Changing the width also forces strokeEnabled to true. For example, with the switch off, dragging
 * to 20 stores width 20, turns the stroke back on and emits an enabled stroke.
 */
private fun onStrokeWidthChanged(layoutValue: WatermarkStyleState, onChangerListener: (MyStrokeBean) -> Unit, value: Float) {
    layoutValue.strokeWidth.floatValue = value
    layoutValue.strokeEnabled.value = true
    onChangerListener(layoutValue.buildStroke())
}

/**
 * Works like the width handler: it stores the opacity, re-enables the stroke and emits the rebuilt
 * bean, so an opacity of 0 still leaves strokeEnabled true.
 */
private fun onTransparencyChanged(layoutValue: WatermarkStyleState, onChangerListener: (MyStrokeBean) -> Unit, value: Float) {
    layoutValue.strokeOpacity.floatValue = value
    layoutValue.strokeEnabled.value = true
    onChangerListener(layoutValue.buildStroke())
}
