/*
 * Shows a picker for crop cutoff options: two category tabs and, below or above them, the options
 * that getOptions returns for the current category. With useListLayout, options go in a horizontal
 * row with the tabs underneath; otherwise the tabs sit on top of a three-column grid. The caller
 * owns all state: the selected type, the current category, and one scroll state per category and
 * per layout. The two helpers pick the scroll state that matches the category, and taps go back to
 * the caller through onTypeSelected and onCategoryChange.
 */
package com.ralbenex.newcrop.ui.cutoff

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.material.R

/**
 * An option is highlighted when its type equals selectedType, so a value that matches no option
 * leaves every tile unselected.
 */
@Composable
fun CropCutoffPanel(
    category: CutoffCategory,
    selectedType: Int,
    useListLayout: Boolean,
    generalListState: LazyListState,
    photoListState: LazyListState,
    generalGridState: LazyGridState,
    photoGridState: LazyGridState,
    onCategoryChange: (CutoffCategory) -> Unit,
    onTypeSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.main_bg_color_white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (useListLayout) {
            // Each category gets its own state, so switching tabs brings back that category's
            // scroll position instead of carrying one offset across both lists.
            val listState = cutoffListStateFor(category, generalListState, photoListState)
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                val options = getOptions(category)
                // Keys are option types, so types must be unique within one category's options,
                // because Compose lazy layouts reject duplicate keys. A null contentType puts
                // every tile in the same reuse pool.
                items(
                    count = options.size,
                    key = { index -> options[index].type },
                    contentType = { _ -> null },
                ) { index ->
                    val option = options[index]
                    CropCutoffOption(
                        option = option,
                        selected = option.type == selectedType,
                        onClick = { onTypeSelected(option.type) },
                    )
                }
            }
            // The list layout places the tabs below the row, while the grid layout places them
            // above the grid.
            CutoffCategoryButtons(category, onCategoryChange)
        } else {
            CutoffCategoryButtons(category, onCategoryChange)
            val gridState = cutoffGridStateFor(category, generalGridState, photoGridState)
            // weight(1f) makes the grid fill the Column's leftover height, so it scrolls within
            // that space instead of measuring to its full content.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = gridState,
                contentPadding = PaddingValues(horizontal = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                val options = getOptions(category)
                items(
                    count = options.size,
                    key = { index -> options[index].type },
                    contentType = { _ -> null },
                ) { index ->
                    val option = options[index]
                    CropCutoffOption(
                        option = option,
                        selected = option.type == selectedType,
                        onClick = { onTypeSelected(option.type) },
                    )
                }
            }
        }
    }
}

@Composable
private fun CutoffCategoryButtons(
    category: CutoffCategory,
    onCategoryChange: (CutoffCategory) -> Unit,
) {
    // Both tabs take weight 1f, so they split the width evenly whatever their label lengths.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        CutoffCategoryButton(
            label = stringResource(id = com.ralsato.common_ui.R.string.label_general),
            selected = category == CutoffCategory.General,
            onClick = { onCategoryChange(CutoffCategory.General) },
            modifier = Modifier.weight(1f),
        )
        CutoffCategoryButton(
            label = stringResource(id = com.ralsato.common_ui.R.string.label_take_photos),
            selected = category == CutoffCategory.Photo,
            onClick = { onCategoryChange(CutoffCategory.Photo) },
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
private fun CutoffCategoryButton(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the text colour marks the active tab; there is no underline or background change.
    val color = if (selected) R.color.base_icon_text_select_color else R.color.base_icon_text_gray_color
    Text(
        text = label,
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        color = colorResource(id = color),
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
internal fun CropCutoffOption(
    option: CutoffOption,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One shape is shared by the shadow, clip and border, so all three follow the same 10dp
    // corners.
    val shape = RoundedCornerShape(10.dp)
    val borderColor = if (selected) {
        colorResource(id = R.color.base_icon_text_select_color)
    } else {
        Color.Transparent
    }
    // The shadow depends on isDefault, not on selected, so only the default tile is raised,
    // whether or not it is chosen.
    val selectedShadow = if (option.isDefault) {
        Modifier.shadow(
            elevation = 1.dp,
            shape = shape,
            clip = false,
        )
    } else {
        Modifier
    }

    // Padding comes before size, so each tile takes 60dp by 90dp of layout with an 80dp-high card
    // inside. The shadow comes before clip, so it is drawn outside the rounded edge. Clickable
    // comes after clip, so the touch ripple stays inside the corners.
    Box(
        modifier = modifier
            .padding(vertical = 5.dp)
            .size(60.dp, 80.dp)
            .then(selectedShadow)
            .clip(shape)
            .background(colorResource(id = R.color.main_bg_color_white))
            .border(1.dp, borderColor, shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The default tile shows a text label instead of an image. A non-default option whose
        // previewRes is null shows an empty white tile that can still be tapped.
        if (option.isDefault) {
            Text(
                text = stringResource(id = com.ralsato.common_ui.R.string.label_default),
                color = Color(0xFF808080),
                fontSize = 12.sp,
            )
        } else {
            // matchParentSize fills the Box without changing its size, and Crop scales the image
            // to cover the whole 60 by 80 tile, trimming the overflow.
            option.previewRes?.let { previewRes ->
                Image(
                    painter = painterResource(id = previewRes),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

// Picks the grid state that belongs to the given category.
fun cutoffGridStateFor(
    category: CutoffCategory,
    generalGridState: LazyGridState,
    photoGridState: LazyGridState,
): LazyGridState {
    // This when has no else branch, so adding a CutoffCategory value makes it fail to compile
    // until that value has its own grid state.
    return when (category) {
        CutoffCategory.General -> generalGridState
        CutoffCategory.Photo -> photoGridState
    }
}

// Picks the list state that belongs to the given category.
fun cutoffListStateFor(
    category: CutoffCategory,
    generalListState: LazyListState,
    photoListState: LazyListState,
): LazyListState {
    // This mirrors cutoffGridStateFor for the row layout and must be kept in step with it when a
    // category is added.
    return when (category) {
        CutoffCategory.General -> generalListState
        CutoffCategory.Photo -> photoListState
    }
}
