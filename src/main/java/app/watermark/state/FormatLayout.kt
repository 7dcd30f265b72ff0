/*
 * Builds a text-formatting panel with a row of seven toggle buttons (three alignments, then bold,
 * italic, underline and strikethrough) above three labelled sliders (transparency, font size and
 * spacing). The panel reads and writes the shared WatermarkStyleState: visibilityFlags holds the
 * toggle states and channelValues holds the slider positions. A click or drag first updates that
 * state and then reports the change through formatOnChange as a MyTextStyle that has only the
 * changed property set. Controls respond and show selection colours only while hoveredIndex is 2;
 * otherwise they are greyed out and ignore input.
 */
package app.watermark.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.graft.R
import com.ralsato.material.R as MaterialR
import com.ralsato.photoedit.controller.watermark.bean.MyTextStyle
import com.ralsato.photoedit.controller.watermark.view.M1Slider

@Composable
fun FormatLayout(layoutValue: WatermarkStyleState, formatOnChange: (MyTextStyle) -> Unit) {
    // List position is meaningful: index 0–2 must stay the alignment items and 3–6 the style
    // items, because the same index selects visibilityFlags entries and the branches in
    // onFormatToggle and notifyStyleChanged.
    val formatItems = remember {
        listOf(
            R.string.graft_text_title_blend_text_align_left to R.drawable.graft_text_align_left,
            R.string.graft_text_title_blend_text_align_center to R.drawable.graft_text_align_center,
            R.string.graft_text_title_blend_text_align_right to R.drawable.graft_text_align_right,
            R.string.graft_text_title_blend_text_bold to R.drawable.graft_text_format_bold_black_28dp,
            R.string.graft_text_title_blend_text_italic to R.drawable.graft_text_format_italic_black_48dp,
            R.string.graft_text_title_blend_text_underline to R.drawable.graft_text_format_underlined_black_48dp,
            R.string.graft_text_title_blend_text_strikethrough to R.drawable.graft_text_format_strikethrough_black_48dp
        )
    }

    // Position here is the slider's channel: index 0–2 picks both the channelValues slot and the
    // branch in onSliderChanged, so reordering labels would change which property each slider
    // controls.
    val sliderItems = remember {
        listOf(
            R.string.graft_text_label_transparency,
            R.string.graft_text_label_font_size,
            R.string.graft_text_label_spacing
        )
    }

    Column(
        modifier = Modifier
            .padding(bottom = 10.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // Each button gets weight 1, so the seven share the row width equally. Clicks go
            // through onFormatToggle with the item's index.
            formatItems.forEachIndexed { index, it ->
                Column(
                    modifier = with(ComposeUtils) {
                        Modifier.weight(1f).noAnimClickable {
                            onFormatToggle(layoutValue, index, formatOnChange)
                        }
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AsyncImage(
                        model = it.second,
                        contentDescription = null,
                        modifier = Modifier.size(23.dp),
                        colorFilter = ColorFilter.tint(
                            colorResource(
                                if (layoutValue.hoveredIndex.intValue != 2) {
                                    MaterialR.color.hint_text_color
                                } else if (layoutValue.visibilityFlags[index]) {
                                    MaterialR.color.base_icon_text_select_color
                                } else {
                                    MaterialR.color.text_select_color1
                                }
                            )
                        )
                    )

                    Text(
                        text = stringResource(it.first),
                        color = colorResource(
                            if (layoutValue.hoveredIndex.intValue != 2) {
                                MaterialR.color.hint_text_color
                            } else if (layoutValue.visibilityFlags[index]) {
                                MaterialR.color.base_icon_text_select_color
                            } else {
                                MaterialR.color.text_select_color1
                            }
                        ),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 14.5.sp
                    )
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.dp, vertical = 5.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            sliderItems.forEachIndexed { index, it ->
                Row(
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Slider labels have no selected state, so they only switch between the
                    // inactive hint colour and the active text colour.
                    Text(
                        text = stringResource(it),
                        modifier = Modifier.weight(1f),
                        color = colorResource(
                            if (layoutValue.hoveredIndex.intValue != 2) MaterialR.color.hint_text_color
                            else MaterialR.color.text_select_color1
                        ),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 14.5.sp
                    )

                    // The slider shows channelValues on a 0–100 scale. It accepts input only while
                    // hoveredIndex is 2, the same gate onFormatToggle checks.
                    M1Slider(
                        value = layoutValue.channelValues[index],
                        onValueChange = { onSliderChanged(layoutValue, index, formatOnChange, it) },
                        valueRange = 0f..100f,
                        enabled = layoutValue.hoveredIndex.intValue == 2,
                        modifier = Modifier.weight(4f).height(28.dp).align(Alignment.CenterVertically)
                    )
                }
            }
        }
    }
}


/**
 * Converts a 0–100 slider value into one style property chosen by idx and sends it through notify.
 */
private fun onSliderChanged(
    wst: WatermarkStyleState,
    idx: Int,
    notify: (MyTextStyle) -> Unit,
    value: Float
) {
    // The raw value is stored before mapping. This lets the slider show the new position even when
    // idx matches no branch and nothing is sent.
    wst.channelValues[idx] = value
    val style = when (idx) {
        0 -> {
            // Maps 0–100 onto an alpha of 0–255, truncated. For example, 50 gives 255 × 0.5 =
            // 127.5, which becomes 127.
            val argb = (255 * (value / 100f)).toInt()
            MyTextStyle(alpha = argb)
        }

        1 -> {
            // Maps 0–100 linearly onto 6–50. For example, 50 gives 6 + 0.5 × 44 = 28, and 100
            // gives 50.
            MyTextStyle(fontSize = 6f + value / 100f * 44f)
        }

        2 -> {
            // Maps 0–100 onto 0–2. For example, 25 gives 0.5.
            MyTextStyle(letterSpacing = value / 50f)
        }

        3 -> {
            // Maps 0–100 onto 0–20. For example, 100 gives 20.
            MyTextStyle(lineHeight = value / 5f)
        }

        else -> {
            return
        }
    }

    notify(style)
}

/**
 * Updates visibilityFlags for a click on button idx and reports the resulting style. It does
 * nothing unless hoveredIndex is 2.
 */
private fun onFormatToggle(
    wst: WatermarkStyleState,
    idx: Int,
    notify: (MyTextStyle) -> Unit,
) {
    if (wst.hoveredIndex.intValue != 2) {
        return
    }

    // The first three items are alignments and exclude each other
    if (idx < 3) {
        // Clicking the alignment that is already set changes nothing and sends nothing. Once one
        // alignment is chosen, exactly one stays selected.
        if (!wst.visibilityFlags[idx]) {
            wst.visibilityFlags[0] = false
            wst.visibilityFlags[1] = false
            wst.visibilityFlags[2] = false

            wst.visibilityFlags[idx] = true

            notifyStyleChanged(notify, wst, idx)
        }
    } else {
        // Style buttons flip independently. The flag must change before notifyStyleChanged runs,
        // because that method sends the new flag value.
        wst.visibilityFlags[idx] = !wst.visibilityFlags[idx]
        notifyStyleChanged(notify, wst, idx)
    }
}

/**
 * Turns a button index into a MyTextStyle carrying one property and passes it to notify.
 */
private fun notifyStyleChanged(
    notify: (MyTextStyle) -> Unit,
    wst: WatermarkStyleState,
    index: Int
) {
    when (index) {
        // Alignment buttons send a fixed textAlign code by position: left (index 0) sends 1,
        // centre sends 2 and right sends 3.
        0 -> {
            notify(MyTextStyle(textAlign = 1))
        }

        1 -> {
            notify(MyTextStyle(textAlign = 2))
        }

        2 -> {
            notify(MyTextStyle(textAlign = 3))
        }

        // Style buttons send their current flag, so the caller sees true after switching on and
        // false after switching off.
        3 -> {
            notify(MyTextStyle(isBold = wst.visibilityFlags[index]))
        }

        4 -> {
            notify(MyTextStyle(isItalic = wst.visibilityFlags[index]))
        }

        5 -> {
            notify(MyTextStyle(isUnderline = wst.visibilityFlags[index]))
        }

        6 -> {
            notify(MyTextStyle(isStrikethrough = wst.visibilityFlags[index]))
        }

        else -> {
            return
        }
    }
}
