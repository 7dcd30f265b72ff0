/*
 * Lays out a full-width row of four labeled icons, spaced evenly on the cutout main background:
 * manual cutout, erase, background and help. FunList holds pairs of string and drawable resource
 * ids and draws each pair through FunItem. On a tap it picks the callback by comparing the entry's
 * string id. useMultiLine is passed unchanged to every item and decides whether labels are
 * width-limited.
 */
package com.ralsato.batch.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.material.R

/**
 * stringRes is both the visible label and the icon's content description.
 */
@Composable
private fun FunItem(
    @StringRes stringRes: Int,
    @DrawableRes drawableRes: Int,
    useMultiLine: Boolean,
    clickAction: () -> Unit
) {
    // Padding comes before noAnimClickable, so the 5dp above and below the item lies outside the
    // tap area.
    Column(
        modifier = Modifier
            .padding(vertical = 5.dp)
            .noAnimClickable(clickAction),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = drawableRes,
            contentDescription = stringResource(stringRes),
            modifier = Modifier.size(24.dp)
        )

        // 文字
        Text(
            text = stringResource(stringRes),
            modifier = if (useMultiLine) {
                // With useMultiLine the label is capped at 90dp, so longer text wraps, and with
                // maxLines = 2 anything past the second line is cut off.
                Modifier.widthIn(max = 90.dp)
            } else {
                // Without the cap, the label is limited only by the width the Row leaves for the
                // item.
                Modifier
            },
            color = colorResource(R.color.text_select_color1),
            fontSize = 11.sp,
            maxLines = 2
        )
    }
}

@Composable
fun FunList(
    useMultiLine: Boolean,
    manualCutout: () -> Unit,
    erase: () -> Unit,
    background: () -> Unit,
    onHelp: () -> Unit
) {

    // 定义4个图标数据
    val items = remember {
        // Each pair holds a label string id and its icon drawable id, and their order is the
        // left-to-right order on screen.
        mutableStateListOf(
            com.ralsato.graft.R.string.graft_btn_ctl_manual_cutout to com.ralsato.graft.R.drawable.icon_manual_cutout,
            com.ralsato.graft.R.string.graft_btn_ctl_erase to com.ralsato.graft.R.drawable.icon_erase,
            com.ralsato.graft.R.string.graft_layer_bg to com.ralsato.graft.R.drawable.icon_change_bg,
            com.ralsato.common_ui.R.string.label_help to com.ralsato.common_ui.R.drawable.help_me
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth() // 填充父容器宽度
            .background(colorResource(com.ralsato.cutout.R.color.cutout_main_bg)),
        horizontalArrangement = Arrangement.SpaceEvenly, // 均匀分布
        verticalAlignment = Alignment.Top
    ) {
        items.forEach {
            FunItem(it.first, it.second, useMultiLine) {
                // The callback is chosen by label id, not by position, and the first branch whose
                // id equals it.first runs. An entry whose id matches none of the four branches
                // does nothing.
                if (it.first == com.ralsato.graft.R.string.graft_btn_ctl_manual_cutout) {
                    manualCutout()
                } else if (it.first == com.ralsato.graft.R.string.graft_btn_ctl_erase) {
                    erase()
                } else if (it.first == com.ralsato.graft.R.string.graft_layer_bg) {
                    background()
                } else if (it.first == com.ralsato.common_ui.R.string.label_help) {
                    onHelp()
                }
            }
        }
    }
}
