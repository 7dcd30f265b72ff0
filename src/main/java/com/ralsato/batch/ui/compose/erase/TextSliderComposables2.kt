/*
 * Shows a small title above a slider for a value in the range 0 to 100. No state is held here, so
 * the caller must store what onValueChange reports and pass it back as value, or the thumb will
 * not move. The title can wrap to two lines before it is cut off.
 */
package com.ralsato.batch.ui.compose.erase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.material.R
import com.ralsato.photoedit.controller.watermark.view.ExpandSliderColor
import com.ralsato.photoedit.controller.watermark.view.M1Slider

/**
 * 带title的进度条
 */
@Composable
fun TextSlider(modifier: Modifier=Modifier,title: String,value: Float,onValueChange: ((Float) -> Unit)) {
    Column (modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        Text(text = title,
            modifier = Modifier,
            color = colorResource(R.color.text_select_color1),
            fontSize = 12.sp,
            maxLines = 2,)
         // The range is fixed at 0f..100f, so a caller that needs another scale must convert, for
         // example 50f as half of its own maximum. The height of 28 dp includes the 5 dp top
         // padding. The active track uses the theme selection color, the inactive track a fixed
         // light gray, and notEnabledColor is gray_300.
         M1Slider (
             value = value,
             onValueChange = onValueChange,
             valueRange = 0f..100f, colors = ExpandSliderColor(
                 activeTrackColor = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                 notEnabledColor = colorResource(com.ralsato.common_ui.R.color.gray_300),
                 inactiveTrackColor = Color(0xFFCFCFCF)
             ),

             modifier = Modifier
             .height(28.dp).padding(top=5.dp)
         )
    }
}
