/*
 * Renders a full-width bar of three mode choices (erase, restore, move and zoom), each an icon
 * plus a label. The item whose mode equals model is tinted with selectedColor and the rest with
 * unselectedColor. Tapping an item only reports its mode through onModelChange, so the caller must
 * keep the current mode and pass it back in for the highlight to move. When the selected item is
 * Erase or Restore, it also shows a small arrow whose rotation and tint follow isExpanded.
 */
package com.ralsato.batch.ui.compose.erase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.ralsato.batch.controller.erase.EraseModel
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.cutout.R

/**
 * 消除模型列表
 */
@Composable
fun ModelList(modifier: Modifier = Modifier, model:EraseModel,isExpanded: Boolean,
              selectedColor: Color,
              unselectedColor: Color,
              horizontalArrangement: Arrangement.Horizontal = Arrangement.SpaceAround,onModelChange:((EraseModel) -> Unit)) {
    // Built once and kept by remember, since it has no keys. The list order is the left-to-right
    // order on screen. Each entry pairs a mode with (label string id, icon drawable id), and
    // EraseItem reads these as first and second.
    val modelMap = remember {
        listOf(
            EraseModel.Erase to (R.string.cutout_erase to R.drawable.ic_erase),
            EraseModel.Restore to (R.string.cutout_recovery to R.drawable.ic_recovery),
            EraseModel.Move to (R.string.cutout_move_zoom to R.drawable.ic_move_scale)
        )
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(com.ralsato.material.R.color.main_bg_color_white)
            )
            .padding(vertical = 10.dp),
        horizontalArrangement =  horizontalArrangement,
        verticalAlignment = Alignment.Top
    ) {
        // Each item gets weight 1f, so the three items split the row width equally. Selection uses
        // equality with model, so at most one item is highlighted.
        modelMap.forEach { (key, value) ->
            EraseItem(
                modifier = Modifier.weight(weight = 1f),
                model = key,
                selectedColor = selectedColor,
                unselectedColor = unselectedColor,
                labelPair = value,
                isSelected = key == model,
                isExpanded = isExpanded,
                onClick = {
                    onModelChange.invoke(key)
                }
            )
        }
    }
}

@Composable
private fun EraseItem(
    modifier: Modifier,
    model:EraseModel,
    selectedColor: Color,
    unselectedColor: Color,
    labelPair: Pair<Int, Int>,
    isSelected: Boolean,
    isExpanded: Boolean,
    onClick: () -> Unit
) {
    // The whole item row is the tap target, so the icon, label and arrow all trigger onClick.
    Row(
        modifier = with(ComposeUtils) { modifier.noAnimClickable(onClick = onClick) },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val color = if (isSelected) selectedColor else unselectedColor
        // The arrow tint follows isExpanded rather than selection, so it shows selectedColor only
        // while the panel is expanded.
        val modelArrowColor=if (isExpanded) {
            selectedColor
        }else{
            unselectedColor
        }
        AsyncImage(
            model = labelPair.second,
            contentDescription = stringResource(id = labelPair.first),
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(color)
        )

        // Auto-size tries sizes from 8 sp to 14 sp in 1 sp steps, so a long translated label
        // shrinks to fit on a single line.
        Text(
            text = stringResource(id = labelPair.first),
            color = color,
            fontSize = 12.sp,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 8.sp,
                maxFontSize = 14.sp,
                stepSize = 1.sp
            ),
            maxLines = 1,
        )

        // The arrow appears only on the selected Erase or Restore item; Move never shows one, even
        // when selected.
        if(isSelected&&model!=EraseModel.Move){
            AsyncImage(
                model = R.drawable.ic_unfold,
                contentDescription = null,
                modifier = Modifier.size(10.dp).rotate(if (isExpanded){
                    0f
                }else{
                    180f
                }),
                colorFilter = ColorFilter.tint(modelArrowColor)
            )
        }

    }
}
