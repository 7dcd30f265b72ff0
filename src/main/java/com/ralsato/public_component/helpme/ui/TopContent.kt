/*
 * Builds the top of a help screen: a title bar, a prompt line and a row of four selectable chips.
 * The title bar overlays a centered label and a back icon, and tapping the icon only calls
 * backClick. The selected chip index lives in local remembered state and starts at 0. A
 * LaunchedEffect reports the initial 0 and each later change through indexChange.
 */
package com.ralsato.public_component.helpme.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.common_ui.R as CommonUiR
import com.ralsato.material.R as MaterialR
import com.ralsato.public_component.R

@Composable
fun TopContent(backClick: () -> Unit, indexChange: (index: Int) -> Unit) {
    // Labels are resolved on each recomposition. Their order fixes the index reported to
    // indexChange, so index 2 means the third string.
    val list = listOf(
        stringResource(R.string.help_me_type_of_image_editing1),
        stringResource(R.string.help_me_type_of_image_editing2),
        stringResource(R.string.help_me_type_of_image_editing3),
        stringResource(R.string.help_me_type_of_image_editing4)
    )

    // The selection survives recomposition but is lost if this composable leaves composition. The
    // caller cannot set it; it can only observe it.
    val selectedIndex = remember { mutableIntStateOf(0) }

    // Keyed on the index value, so the effect runs on first composition with 0 and again only when
    // the value changes. Tapping the already selected chip writes the same value and does not call
    // indexChange again.
    LaunchedEffect(selectedIndex.intValue) {
        indexChange(selectedIndex.intValue)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            // This modifier adds padding to account for the status bar height
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Box draws its children in order, so the full-width centered label comes first and the
        // back icon sits above it at the top start. This keeps the title centered whatever the
        // icon's width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(CommonUiR.string.label_help),
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(CommonUiR.color.color_1a1a1a),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            // clickable comes after size, so the touch area is exactly the 24dp icon.
            AsyncImage(
                model = R.drawable.ic_gray_back_public,
                contentDescription = stringResource(CommonUiR.string.contentDescription_back),
                modifier = Modifier
                    .size(24.dp)
                    .clickable { backClick.invoke() }
            )
        }

        // Padding comes before fillMaxWidth, so the 20dp inset applies on every side and the text
        // fills the remaining width.
        Text(
            text = stringResource(R.string.help_me_type_of_image_editing),
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth(),
            color = colorResource(CommonUiR.color.color_1a1a1a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
        )

        // 四个文本框创建，通过修改bg的颜色和修改text的color
        Row(
            modifier = Modifier
                .padding(vertical = 0.dp, horizontal = 15.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each chip uses weight(1f) and fillMaxHeight inside a row measured at
            // IntrinsicSize.Min. The four chips split the width left after three 10dp gaps
            // equally, and all match the tallest label, so one wrapped label does not leave its
            // neighbours shorter.
            list.forEachIndexed { index, item ->
                // 根据索引确定背景颜色和文本颜色
                val finalBackgroundColor =
                    if (selectedIndex.intValue == index) {
                        // The selected chip gets the select color with white text; every other
                        // chip gets a white background with gray text.
                        colorResource(MaterialR.color.base_icon_text_select_color)
                    } else {
                        colorResource(CommonUiR.color.white)
                    }
                val finalTextColor = colorResource(
                    id = if (selectedIndex.intValue == index) {
                        CommonUiR.color.white
                    } else {
                        CommonUiR.color.gray
                    }
                )
                // background is applied before padding, so the rounded fill covers the 10dp
                // vertical padding. clickable comes after padding, so only the area inside that
                // padding responds to taps.
                Text(
                    text = item,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(
                            color = finalBackgroundColor,
                            shape = RoundedCornerShape(10.dp)
                        )
                        .padding(vertical = 10.dp, horizontal = 0.dp)
                        .clickable { selectedIndex.intValue = index },
                    color = finalTextColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
