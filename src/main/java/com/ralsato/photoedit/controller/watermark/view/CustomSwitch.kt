/*
 * Draws a two-state toggle as a pill-shaped track with a circular thumb stacked on it inside a 40
 * by 24 dp box. The caller owns the checked flag, which picks both colors and the animated thumb
 * offset. A tap only reports the flipped value through the callback, so the caller must pass it
 * back in as checked before the switch moves.
 */
package com.ralsato.photoedit.controller.watermark.view

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.material.R

@SuppressLint("UnusedContentLambdaTargetStateParameter", "UseOfNonLambdaOffsetOverload")
@Composable
fun CustomSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {


    // With the 20 dp thumb starting at the track's left edge, -5 dp spans -5..15 and 25 dp spans
    // 25..45, so the thumb overhangs each end of the 40 dp track by 5 dp.
    val toggleOffset by animateDpAsState(
        targetValue = if (checked) 25.dp else -5.dp,
        label = ""
    )


    // The disabled check sits inside the click lambda, so taps while disabled are still taken but
    // do nothing, and the colors stay the same.
    Box(
        modifier = modifier
            .width(40.dp)
            .height(24.dp)
            .noAnimClickable(
                onClick = {
                    if (!enabled) return@noAnimClickable

                    onCheckedChange(!checked)

                }),
        contentAlignment = Alignment.CenterStart
    ) {
        // The 15 dp track is vertically centered in the 24 dp box by CenterStart, so the taller
        // thumb reaches above and below it.
        Box(
            modifier = Modifier
                .size(40.dp, 15.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(
                    color = if (checked) colorResource(id = R.color.base_icon_text_no_select_color)
                    else Color(0xFFB3B3B3)
                )
        )

        // requiredSize holds the thumb at 20 dp even if the parent constraints are smaller.
        Surface(
            modifier = Modifier
                .requiredSize(20.dp)
                .offset(x = toggleOffset),
            shape = CircleShape,
            color = if (checked) colorResource(id = R.color.base_icon_text_select_color) else Color.White,
            shadowElevation = 3.dp,
            content = {})
    }
}
