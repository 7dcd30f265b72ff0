/*
 * Draws a full-width title bar on the cutout main background, with a tinted cancel icon at the
 * left, a centered title and a tinted confirm icon at the right. The composable keeps no state of
 * its own; the two icons only pass taps on to onCancel and onConfirm.
 */
package com.ralsato.batch.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.cutout.R

/**
 * tintColorId is a color resource id shared by both icons and the title text, so changing it
 * recolors the whole bar; it defaults to the cutout cancel-button tint.
 */
@Composable
fun BottomTitle(
    title: String,
    tintColorId: Int = R.color.cutout_bottom_ctl_btn_cancel_tint,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {

    // contentAlignment TopStart only applies to children without their own align, and all three
    // children set one. Because noAnimClickable comes after padding, the cancel icon's tap area is
    // its padded interior: 52 minus 16 and 25 gives 11dp wide, and 52 minus 4 and 13 gives 35dp
    // tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.cutout_main_bg)),
        contentAlignment = Alignment.TopStart
    ) {

        // 左侧返回按钮
        AsyncImage(
            model = com.ralsato.common_ui.R.drawable.ic_gray_back,
            contentDescription = "cancel",
            modifier = Modifier
                .size(52.dp)
                .align(alignment = Alignment.CenterStart)
                .background(Color.Transparent)
                .padding(
                    start = 16.dp,
                    top = 4.dp,
                    end = 25.dp,
                    bottom = 13.dp
                )
                .noAnimClickable(onCancel),
            colorFilter = ColorFilter.tint(colorResource(tintColorId)),

            )

        // The title is centered in the whole Box, not in the space between the icons, so a long
        // title can overlap them.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center), // 文字居中

            color = colorResource(tintColorId),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )

        // As with cancel, padding comes before the click handler, so the confirm tap area is 56
        // minus 20 and 16, which is 20dp wide, and 56 minus 5 and 15, which is 36dp tall; the icon
        // is drawn in that same region.
        AsyncImage(
            model = com.ralsato.common_ui.R.drawable.ic_gray_submit,
            contentDescription = "confirm",
            modifier = Modifier
                .size(56.dp)
                .align(alignment = Alignment.CenterEnd)
                .background(Color.Transparent)
                .padding(
                    start = 20.dp,
                    top = 5.dp,
                    end = 16.dp,
                    bottom = 15.dp
                )
                .noAnimClickable(onConfirm)
            ,
            colorFilter = ColorFilter.tint(colorResource(tintColorId)),
        )

    }

}
