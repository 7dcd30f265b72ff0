/*
 * Draws a full-width bar for choosing one of three erase modes, each shown as a small tinted icon
 * above nothing but beside a one-line label. ModelListH pairs each EraseModel with a label string
 * and a drawable resource. It marks the entry equal to the current model as selected and hands
 * each pair to Item. A tap reports that entry's model through onModelChange, so the caller holds
 * the selected model and passes it back in to move the highlight.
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
 * Draws one entry: labelAndIcon.first is a string resource used as both the label and the icon's
 * content description, and labelAndIcon.second is a drawable resource loaded by AsyncImage. Icon
 * and text are tinted with the same color, so selection recolors both together.
 */
@Composable
fun Item(
    modifier: Modifier,
    selectedColor: Color,
    unselectedColor: Color,
    labelAndIcon: Pair<Int,Int>,
    isSelected: Boolean,
    enabled: Boolean,
    horizontal: Arrangement.Horizontal,
    onClick: () -> Unit
) {
    val color = if (isSelected) {
        selectedColor
    } else {
        unselectedColor
    }

    // The caller's modifier is extended with ComposeUtils.noAnimClickable rather than replaced, so
    // the weight set by ModelListH still applies.
    Row(
        modifier = with(ComposeUtils) { modifier.noAnimClickable(onClick) },
        horizontalArrangement = horizontal,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = labelAndIcon.second,
            contentDescription = stringResource(labelAndIcon.first),
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(color)
        )
        // The label starts at 14sp and, if it does not fit on one line, shrinks in 1sp steps down
        // to no smaller than 8sp.
        Text(
            text = stringResource(labelAndIcon.first),
            color = color,
            fontSize = 14.sp,
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 8.sp,
                maxFontSize = 14.sp,
                stepSize = 1.sp
            )
        )
    }
}

@Composable
fun ModelListH(
    modifier: Modifier = Modifier,
    model: EraseModel,
    enabled: Boolean,
    selectedColor: Color,
    unselectedColor: Color,
    horizontal: Arrangement.Horizontal = Arrangement.SpaceAround,
    onModelChange: (EraseModel) -> Unit
) {
    // The list is remembered, so it is built once for this composable's lifetime. Its order sets
    // the left-to-right order of the entries.
    val list = remember {
        listOf(
            EraseModel.Erase to (R.string.cutout_erase to R.drawable.ic_erase),
            EraseModel.Restore to (R.string.cutout_recovery to R.drawable.ic_recovery),
            EraseModel.Move to (R.string.cutout_move_zoom to R.drawable.ic_move_scale)
        )
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(com.ralsato.material.R.color.main_bg_color_white))
            .padding(vertical = 10.dp),
        horizontalArrangement = horizontal,
        verticalAlignment = Alignment.Top
    ) {
        list.forEach { pair ->
            val edge = pair.second
            // Each entry gets weight 1f, so the three share the row's width equally. The entry is
            // highlighted only when its model equals the current model.
            Item(
                modifier = Modifier.weight(1f),
                selectedColor = selectedColor,
                unselectedColor = unselectedColor,
                labelAndIcon = edge,
                isSelected = pair.first == model,
                enabled = enabled,
                horizontal = if (pair.first == EraseModel.Erase) {
                    // Erase, the first entry, is pushed to its cell's left edge and Move, the
                    // last, to its right edge. Restore stays centered, so the outer items line up
                    // with the bar's sides.
                    Arrangement.Start
                } else if (pair.first == EraseModel.Move) {
                    Arrangement.End
                } else {
                    Arrangement.Center
                },
                onClick = { onModelChange(pair.first) }
            )
        }
    }
}
