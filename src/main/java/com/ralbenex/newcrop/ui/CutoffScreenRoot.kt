package com.ralbenex.newcrop.ui

import analytics.Analytics
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.ralbenex.newcrop.ui.cutoff.CropCutoffPanel
import com.ralbenex.newcrop.ui.cutoff.CutoffCategory
import com.ralsato.rememberAdaptiveUiValuesState

/**
 * The cutoff (composition guide) panel beside or over the crop area: [CropCutoffPanel] with the
 * selection held by the caller. [selectedIndex] is the selected guide type and [listIndex] the
 * last one shown, as CutoffTypeSelected keeps them. Landscape shows the grid, portrait the row.
 */
@Composable
fun CutoffScreenRoot(
    modifier: Modifier = Modifier,
    state: CropUiState,
    setIntent: (CropIntent) -> Unit,
    onClose: () -> Unit,
    buriedPoint: Analytics.BuriedPoint,
    isFirst: Boolean,
    selectedIndex: Int,
    onSelectedIndexChange: (Int) -> Unit,
    listIndex: Int,
    onListIndexChange: (Int) -> Unit,
    cutoffListState: LazyListState,
    cutoffListState2: LazyListState,
    gridState: LazyGridState,
    gridState2: LazyGridState,
    cutoffCategory: CutoffCategory,
    onCutoffCategoryChange: (CutoffCategory) -> Unit,
    loading: Boolean,
    onLoadingChange: (Boolean) -> Unit,
) {
    val adaptiveUiState by rememberAdaptiveUiValuesState()
    CropCutoffPanel(
        category = cutoffCategory,
        selectedType = selectedIndex,
        useListLayout = adaptiveUiState != 0,
        generalListState = cutoffListState,
        photoListState = cutoffListState2,
        generalGridState = gridState,
        photoGridState = gridState2,
        onCategoryChange = onCutoffCategoryChange,
        onTypeSelected = {
            onSelectedIndexChange(it)
            onListIndexChange(it)
        },
        modifier = modifier,
    )
}
