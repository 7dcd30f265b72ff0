/*
 * Renders a sticker selection and editing screen. StickerEditPage collects StickerEditViewModel's
 * uiState and stacks several layers inside one Box: a top bar, a grid of image items, an empty
 * placeholder, a bottom action bar and a loading overlay. Selection changes go back through
 * viewModel.toggleSelection and toggleSelectAll. Cancel, delete and save go only to the caller's
 * callbacks. Every child reads the same State object, so each recomposition shows the current
 * imageBeanList, selectedKeyList, isAllSelected and isLoading together.
 */
package com.ralsato.knockout.newMain.ui.template

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.common_ui.compose.loadingLayoutWithText
import com.ralsato.knockout.newMain.ui.template.components.MaterialBeanItem2
import com.ralsato.knockout.newMain.weigth.AdaptiveUiValuesProvider
import com.ralsato.material.R
import app.ui.empty.EmptyLayout

/**
 * Reads the current snapshot, and reading it during composition subscribes the caller to later
 * changes; used for the loading text.
 */
private fun stateValue(state: State<StickerEditUiState>): StickerEditUiState {
    return state.value
}

/**
 * Same read as stateValue; the grid items use it to get the latest selectedKeyList.
 */
private fun uiStateOf(state: State<StickerEditUiState>): StickerEditUiState {
    return state.value
}

/**
 * Takes the grid scope as a plain parameter instead of a receiver, so the page passes its own
 * `this` from inside LazyVerticalGrid.
 */
private fun buildImageGrid(
    state: State<StickerEditUiState>,
    model: StickerEditViewModel,
    lazyVerticalGrid: LazyGridScope
) {
    // The list is captured once, so count, the key lambda and the item lambda all index the same
    // list.
    val detailList = state.value.imageBeanList

    // Keys from keyOf() keep each item's identity when items are removed or reordered; two beans
    // with an equal key would make the lazy grid throw.
    lazyVerticalGrid.items(
        count = detailList.size,
        key = { index -> detailList.get(index).keyOf() },
        contentType = { null },
        span = null
    ) { index ->
        val item = detailList.get(index)
        // The badge number is the 1-based position of the key in selectedKeyList, so it follows
        // selection order: a key at position 2 shows 3, and a missing key gives -1 + 1 = 0.
        val selectedIndex = uiStateOf(state).selectedKeyList.indexOf(item.keyOf()) + 1
        val selected = selectedIndex > 0
        MaterialBeanItem2(
            imageBean = item,
            showIndex = selected,
            index = selectedIndex,
            onClick = { model.toggleSelection(it) })

    }
}

/**
 * Places three labels in one 40 dp high Box: select-all on the left, the title centred and cancel
 * on the right.
 */
@Composable
fun StickerEditTopBar(
    allSelected: Boolean,
    onSelect: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .height(40.dp), contentAlignment = Alignment.TopStart
    ) {
        // Only the label changes with allSelected; the same onSelect runs in both cases, and the
        // view model decides whether to select or clear.
        Text(
            text = stringResource(if (allSelected) R.string.material_mine_edit_unselect_all else R.string.material_mine_edit_select_all),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 15.dp)
                .noAnimClickable { onSelect() },
            fontSize = 14.sp,
            color = colorResource(R.color.base_icon_text_select_color)
        )
        Text(
            text = stringResource(R.string.sticker_title),
            modifier = Modifier.align(Alignment.Center),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(R.color.text_select_color1)
        )
        Text(
            text = stringResource(com.ralsato.common_ui.R.string.dialog_cancel),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 10.dp)
                .noAnimClickable { onCancel() },
            fontSize = 14.sp,
            color = colorResource(R.color.base_icon_text_select_color)
        )
    }
}

/**
 * Both buttons receive the same selected flag; it changes only their tint, and their click
 * handlers stay active with nothing selected.
 */
@Composable
fun StickerEditBottomBar(
    onDelete: () -> Unit,
    onSave: () -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier
            .padding(bottom = 10.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.main_bg_color_white)),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        StickerEditActionButton(com.ralsato.album.R.drawable.ic_delete, "delete", selected, onDelete)
        StickerEditActionButton(com.ralsato.album.R.drawable.ic_download, "save", selected, onSave)
    }
}

/**
 * Coil's AsyncImage loads the drawable resource id, and the tint switches between the active and
 * the hint colour.
 */
@Composable
fun StickerEditActionButton(
    iconRes: Int,
    contentDescription: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    AsyncImage(
        model = iconRes,
        modifier = Modifier
            .size(24.dp)
            .noAnimClickable { onClick() },
        contentDescription = contentDescription,
        colorFilter = ColorFilter.tint(
            colorResource(if (selected) R.color.text_select_color1 else R.color.hint_text_color)
        ),
        contentScale = ContentScale.Fit
    )
}

@Composable
fun StickerEditPage(
    modifier: Modifier = Modifier,
    viewModel: StickerEditViewModel,
    onCancel: () -> Unit = {},
    onDelete: () -> Unit = {},
    onSave: () -> Unit = {},
) {
    AdaptiveUiValuesProvider {
        val adaptiveUiValues = LocalAdaptiveUiValues.current
        val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
        // A width below the 600 dp breakpoint counts as compact.
        val isCompactWidth = !windowSizeClass.isWidthAtLeastBreakpoint(600)
        // Collection pauses while the lifecycle is below STARTED and resumes with the latest
        // value.
        val state = viewModel.uiState.collectAsStateWithLifecycle()

        Scaffold(
            modifier = modifier
                .fillMaxSize()
        ) { innerPadding ->

            Box(
                modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.main_bg_color_white))
                    .padding(innerPadding)
            ) {
                // Aligned to the top of the Box, over the 70 dp that the grid leaves free.
                StickerEditTopBar(
                    allSelected = state.value.isAllSelected,
                    onSelect = { viewModel.toggleSelectAll() },
                    onCancel = onCancel,
                    modifier = Modifier.align(Alignment.TopCenter)
                )

                // Compact widths get exactly 4 columns. Wider windows fit as many columns of at
                // least 100 dp as possible, counting the 4 dp spacing: 820 dp of content gives
                // (820 + 4) / (100 + 4) = 7 columns.
                LazyVerticalGrid(
                    columns = if (isCompactWidth) GridCells.Fixed(4) else GridCells.Adaptive(100.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 70.dp, bottom = 64.dp), // 为顶部栏和底部栏预留空间
                    contentPadding = PaddingValues(
                        horizontal = 10.dp,
                        vertical = 0.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Passes the grid's own scope so that buildImageGrid can add the items.
                    buildImageGrid(
                        state, viewModel, this
                    )
                }

                // The placeholder is drawn above the empty grid, centred in the page.
                if (state.value.imageBeanList.isEmpty()) {
                    EmptyLayout(Modifier.align(alignment = Alignment.Center))
                }

                // The action buttons show as active once at least one key is selected.
                StickerEditBottomBar(
                    onDelete = onDelete,
                    onSave = onSave,
                    selected = state.value.selectedKeyList.isNotEmpty(),
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
                // Placed last in the Box, so whatever it draws sits above the bars and the grid.
                if (state.value.isLoading) {
                    loadingLayoutWithText(stateValue(state).loadingText)
                }
            }
        }
    }
}
