/*
 * Renders the batch screen body in one of two modes: a full-screen preview over a checkerboard, or
 * a scrolling grid of batch items with an optional floating retry prompt. Content picks the mode
 * from previewMode. In grid mode it hands the list to addBatchItems, which builds one ItemBatch
 * per entry and binds that entry's index into the manual-adjustment callback. onRetry is passed
 * unchanged to every ItemBatch, while the shared prompt calls it with null.
 */
package com.ralsato.batch.ui.compose.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.bean.ItemBatchState
import com.ralsato.batch.preview.Preview
import com.ralsato.batch.preview.PreviewState
import com.ralsato.batch.preview.CheckerboardBackground
import com.ralsato.batch.ui.compose.ItemBatch
import com.ralsato.common_ui.compose.ClickableBox
import com.ralsato.cutout.R
import com.ralsato.knockout.touch.singleTouchConsumer

@Composable
fun Content(
    state: PreviewState,
    previewMode: Boolean,
    wide: Boolean,
    showRetry: Boolean,
    batchItems: List<ItemBatchBean>,
    onManualAdjustment: (Int) -> Unit,
    onRetry: (ItemBatchBean?) -> Unit,
) {
    if (previewMode) {
        Box(Modifier.fillMaxSize()) {
            // Drawn first, so the checkerboard sits beneath the preview in the Box's stacking
            // order.
            CheckerboardBackground(Modifier.fillMaxSize())

            Preview(
                Modifier
                    .fillMaxSize()
                    .singleTouchConsumer("preview"),
                state
            )
        }
    } else {
        Box(Modifier.fillMaxSize()) {
            // Uses two columns when wide is true and four otherwise, with 15dp outer padding and
            // 15dp gaps between cells.
            LazyVerticalGrid(
                columns = GridCells.Fixed(if (wide) 2 else 4),
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(15.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
            ) {
                addBatchItems(batchItems, onManualAdjustment, onRetry)
            }

            // Retry prompt shown while at least one item has failed
            if (showRetry) {
                // The prompt needs both showRetry and at least one item in the Failure state. If
                // no item has failed, nothing is drawn, even when showRetry is true.
                batchItems.firstOrNull { it.state == ItemBatchState.Failure }?.let {
                    Text(
                        stringResource(R.string.click_retry),
                        fontSize = 14.sp,
                        color = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                        modifier = with(ClickableBox) {
                            // Modifier order sets the tap area. The 15dp bottom margin and the
                            // shadow come before clickableBox, so the margin is not clickable. The
                            // background and the 40dp by 10dp inner padding come after it, so the
                            // whole pill is.
                            Modifier
                                .padding(bottom = 15.dp)
                                .shadow(1.dp, shape = CircleShape)
                                .align(Alignment.BottomCenter)
                                .clickableBox { onRetry(null) }
                        }
                            .background(Color(0xBBFFFFFF), CircleShape)
                            .padding(horizontal = 40.dp, vertical = 10.dp),
                    )
                }
            }
        }
    }
}

private fun LazyGridScope.addBatchItems(
    batchItems: List<ItemBatchBean>,
    onManualAdjustment: (Int) -> Unit,
    onRetry: (ItemBatchBean?) -> Unit,
) {
    // The index i is captured for each cell, so manual adjustment reports the item's position in
    // batchItems. For example, a tap on the third cell calls onManualAdjustment(2).
    itemsIndexed(batchItems) { i, item ->
        ItemBatch(
            item,
            onManualAdjustment = { onManualAdjustment(i) },
            onRetry
        )
    }
}
