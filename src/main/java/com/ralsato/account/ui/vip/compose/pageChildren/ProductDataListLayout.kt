/*
 * Shows VIP discount products in a horizontally scrolling lazy grid whose row count, row spacing
 * and maximum height depend on the narrow and wide flags. ProductDataListLayout builds the grid
 * and hands its LazyGridScope to populateProductGrid, which emits the items. An empty product list
 * shows four default ProductDataV2 placeholders with no-op clicks; otherwise each product's
 * selection comes from uiState.selectedProductIndex and clicks go to viewModel.updateProductItem.
 */
package com.ralsato.account.ui.vip.compose.pageChildren

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.ui.vip.compose.item.VipDiscountProductItem
import com.ralsato.account.viewmodel.VipDiscountPageUiState
import com.ralsato.account.viewmodel.VipDiscountPageViewModel

/**
 * 函数作用：商品列表布局
 * 使用 LazyHorizontalGrid 展示商品
 */
@Composable
fun ProductDataListLayout(
    viewModel: VipDiscountPageViewModel,
    uiState: VipDiscountPageUiState,
    isNarrow: Boolean,
    isWide: Boolean,
) {
    // Remembered grid state keeps the scroll position across recompositions while this composable
    // stays in composition.
    val localListState = rememberLazyGridState()
    // 商品项之间的间距
    val gridSpacing = when {
        // The wide branch is tested first, so if both flags are true the wide values win (16.dp
        // spacing, 250.dp height).
        isWide -> 16.dp    // 大屏幕
        isNarrow -> 16.dp  // 小屏幕
        else -> 40.dp      // 中等屏幕
    }
    
    // 网格的最大高度
    val gridHeight = when {
        isWide -> 250.dp    // 大屏幕高度
        // Narrow also means a single row, so the row spacing above has no visible effect in that
        // case.
        isNarrow -> 100.dp   // 小屏幕高度
        else -> 300.dp
    }
    // 使用 fillMaxWidth 来让网格占满宽度，从而均匀排列
    val gridModifier = Modifier.fillMaxWidth().heightIn(max = gridHeight)
    
    // In a horizontal grid, the vertical arrangement sets the gap between rows and the horizontal
    // arrangement spreads the columns.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(if (isNarrow) 1 else 2),
        modifier = gridModifier,
        state = localListState,
        contentPadding = PaddingValues(16.dp,0.dp),
        reverseLayout = false,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalArrangement = Arrangement.spacedBy(gridSpacing)
    ) {
        // 检查是否为空，如果是则显示示例商品
        populateProductGrid(
            uiState = uiState,
            isNarrow = isNarrow,
            isWide = isWide,
            viewModel = viewModel,
            scope = this
        )
    }
}

private fun populateProductGrid(
    uiState: VipDiscountPageUiState,
    isNarrow: Boolean,
    isWide: Boolean,
    viewModel: VipDiscountPageViewModel,
    scope: LazyGridScope
) {
    // The placeholders ignore their index and are never selected.
    if (uiState.productItems.isEmpty()) {
        scope.items(4) { index ->
            val sampleProduct = ProductDataV2()
            VipDiscountProductItem(
                item = sampleProduct,
                isSelected = false,
                isXiaomi = false,
                uiState = uiState,
                isCompact = isNarrow,
                isLarge = isWide,
                onClick = {}
            )
        }
    } else {
        val productItems = uiState.productItems
        // The index is the product's position in productItems and is passed with the item to
        // updateProductItem.
        scope.itemsIndexed(productItems) { index, productItem ->
            val isSelected = index == uiState.selectedProductIndex
            VipDiscountProductItem(
                item = productItem,
                isSelected = isSelected,
                isXiaomi = false,
                uiState = uiState,
                isCompact = isNarrow,
                isLarge = isWide,
                onClick = {
                    viewModel.updateProductItem(productItem, index)
                }
            )
        }
    }
}
