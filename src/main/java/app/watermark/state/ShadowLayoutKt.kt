/*
 * Renders a shadow settings panel with an on/off switch, three sliders and a color list, all
 * reading from and writing to one shared WatermarkStyleState. Each control goes through a small
 * private setter, or an inline block for colors, that first writes the new value into that state
 * and then passes the MyShadowBean returned by buildShadow to onChangerListener. Moving any slider
 * or picking a plain color also sets shadowEnabled to true. Controls accept input, and labels use
 * the selected text color, only while hoveredIndex holds 2; otherwise labels use the hint color.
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
import com.ralsato.material.R as MaterialR
import com.ralsato.photoedit.controller.watermark.bean.MyShadowBean
import com.ralsato.photoedit.controller.watermark.view.ColorList
import com.ralsato.photoedit.controller.watermark.view.CustomSwitch
import com.ralsato.photoedit.controller.watermark.view.M1Slider

/**
 * Callers pass the state holder to mutate, a listener that receives each rebuilt MyShadowBean, and
 * a color callback that only receives delete or current-color events from the list.
 */
@Composable
fun ShadowLayout(
    layoutValue: WatermarkStyleState,
    onChangerListener: (MyShadowBean) -> Unit,
    onColorChange: (Int, Color, Boolean, Boolean) -> Unit
){

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, top = 0.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //阴影开关
        Row(
            modifier = Modifier
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This same hoveredIndex == 2 test picks the label color here and in each row below,
            // so the labels' highlight always matches whether the controls are enabled.
            Text(
                text = stringResource(id = R.string.graft_text_title_blend_text_shadow_show),
                modifier = Modifier.padding(end = 15.dp),
                color = colorResource(
                    id = if(layoutValue.hoveredIndex.intValue == 2)
                        MaterialR.color.text_select_color1 else MaterialR.color.hint_text_color),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )

            // The switch is the only control in this panel that can write false to shadowEnabled,
            // because every slider and plain color pick forces it back to true.
            CustomSwitch(
                checked = layoutValue.shadowEnabled.value,
                onCheckedChange = { setShadowVisible(layoutValue,onChangerListener,it) },
                enabled = layoutValue.hoveredIndex.intValue == 2)
        }

        Row(modifier = Modifier
            .padding(start = 15.dp, end = 30.dp, top = 10.dp)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
            ) {
            Text(
                text = stringResource(id = R.string.graft_text_title_blend_text_shadow_x),
                modifier = Modifier.weight(1f),
                color = colorResource(
                    id = if(layoutValue.hoveredIndex.intValue == 2)
                        MaterialR.color.text_select_color1 else MaterialR.color.hint_text_color),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.5.sp
            )
            // This X slider reads shadowBlur and writes through setOffsetX, which stores into
            // shadowBlur, so the thumb and the stored value stay on the same field; dragging to 35
            // stores 35f and turns the shadow on.
            M1Slider(value = layoutValue.shadowBlur.floatValue,
                onValueChange = { setOffsetX(layoutValue,onChangerListener,it) },
                valueRange = 0f..100f,
                modifier = Modifier
                    .weight(4f)
                    .height(28.dp)
                    .align(Alignment.CenterVertically),
                enabled = layoutValue.hoveredIndex.intValue == 2)
        }

        Row(modifier = Modifier
            .padding(start = 15.dp, end = 30.dp, top = 10.dp)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.graft_text_title_blend_text_shadow_y),
                modifier = Modifier.weight(1f),
                color = colorResource(
                    id = if(layoutValue.hoveredIndex.intValue == 2)
                        MaterialR.color.text_select_color1 else MaterialR.color.hint_text_color),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.5.sp
            )
            // Reads and writes shadowOffsetY over 0 to 100, so a negative vertical offset cannot
            // be chosen here.
            M1Slider(value = layoutValue.shadowOffsetY.floatValue,
                onValueChange = { setOffsetY(layoutValue,onChangerListener,it) },
                valueRange = 0f..100f,
                modifier = Modifier
                    .weight(4f)
                    .height(28.dp)
                    .align(Alignment.CenterVertically),
                enabled = layoutValue.hoveredIndex.intValue == 2)
        }

        Row(modifier = Modifier
            .padding(start = 15.dp, end = 30.dp, top = 10.dp)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.graft_text_title_blend_text_shadow_radius),
                modifier = Modifier.weight(1f),
                color = colorResource(
                    id = if(layoutValue.hoveredIndex.intValue == 2)
                        MaterialR.color.text_select_color1 else MaterialR.color.hint_text_color),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.5.sp
            )
            // This radius slider reads shadowAlpha and uses a range of 0 to 10, a tenth of the
            // other sliders, so a mid-track thumb stores about 5f rather than 50f.
            M1Slider(value = layoutValue.shadowAlpha.floatValue,
                onValueChange = { setRadius(layoutValue,onChangerListener,it) },
                valueRange = 0f..10f,
                modifier = Modifier
                    .weight(4f)
                    .height(28.dp)
                    .align(Alignment.CenterVertically),
                enabled = layoutValue.hoveredIndex.intValue == 2)
        }

        ColorList(
            Modifier,
            showSelection = layoutValue.hoveredIndex.intValue == 2,
            onColorChange = { color,delete,current ->
                if(delete || current){
                    onColorChange(1,color,delete,current)
                }else{
                    // toArgb packs the Compose Color into an ARGB Int for shadowColor, and the
                    // shadow is enabled before buildShadow runs so the emitted bean carries both
                    // changes.
                    layoutValue.shadowColor.intValue =  color.toArgb()
                    layoutValue.shadowEnabled.value = true
                    onChangerListener(layoutValue.buildShadow())
                }
            })

    }
}

/**
 * The flag must be written before buildShadow is called; reversing the two lines would send the
 * listener a bean built from the previous visibility.
 */
private fun setShadowVisible(gradientValue: WatermarkStyleState,onChangerListener: (MyShadowBean) -> Unit,visible: Boolean){
    gradientValue.shadowEnabled.value = visible
    onChangerListener(gradientValue.buildShadow())
}

/**
 * Despite its parameter name, this stores the slider value in shadowBlur, the same field the X
 * slider displays, then enables the shadow and emits a rebuilt bean.
 */
private fun setOffsetX(gradientValue: WatermarkStyleState,onChangerListener: (MyShadowBean) -> Unit,offsetX: Float){
    gradientValue.shadowBlur.floatValue = offsetX
    gradientValue.shadowEnabled.value = true
    onChangerListener(gradientValue.buildShadow())
}

/**
 * Stores the vertical offset, enables the shadow and emits a bean built after both writes.
 */
private fun setOffsetY(gradientValue: WatermarkStyleState,onChangerListener: (MyShadowBean) -> Unit,offsetY: Float){
    gradientValue.shadowOffsetY.floatValue = offsetY
    gradientValue.shadowEnabled.value = true
    onChangerListener(gradientValue.buildShadow())
}

/**
 * Stores the 0 to 10 slider value in shadowAlpha, the field the radius slider displays, and like
 * the other setters enables the shadow before building the bean.
 */
private fun setRadius(gradientValue: WatermarkStyleState,onChangerListener: (MyShadowBean) -> Unit,radius: Float){
    gradientValue.shadowAlpha.floatValue = radius
    gradientValue.shadowEnabled.value = true
    onChangerListener(gradientValue.buildShadow())
}
