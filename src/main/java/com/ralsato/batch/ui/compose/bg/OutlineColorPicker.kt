/*
 * Draws a full-width panel with a title bar and a grid of background items, wired to caller
 * callbacks. The title bar's cancel and confirm each first call showPickColor(false), then run the
 * caller's own handler. Each grid cell gets the shared selectedIndex plus a per-item flag from
 * item.myEquals(bean), and a tap reports the cell's index and item to itemClick.
 */
package com.ralsato.batch.ui.compose.bg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralsato.batch.controller.background.BackgroundBean
import com.ralsato.batch.ui.compose.BottomTitle
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.cutout.R

@Composable
fun showPicker(
    modifier: Modifier,
    selectedIndex: Int,
    outlineItems: List<BackgroundBean>,
    bean: BackgroundBean?,
    showPickColor: (Boolean) -> Unit,
    itemClick: (Int, BackgroundBean, () -> Unit) -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.cutout_main_bg)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // showPickColor(false) runs before onCancel or onConfirm, so the picker is told to close
        // before either handler runs.
        BottomTitle(
            stringResource(com.ralsato.graft.R.string.graft_layer_bg),
            onCancel = {
                showPickColor.invoke(false)
                onCancel()
            },
            onConfirm = {
                showPickColor.invoke(false)
                onConfirm()
            })
        // Adaptive(50.dp) fits as many columns of at least 50dp as the width allows; for example
        // 320dp of width gives 6 columns.
        LazyVerticalGrid(columns = GridCells.Adaptive(50.dp),
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier.fillMaxWidth(),
            content = {
                itemsIndexed(outlineItems) { index, item ->
                    OutlineItemView(
                        item,
                        selectedIndex,
                        item.myEquals(bean),
                        modifier = with(ComposeUtils) {
                            Modifier.noAnimClickable {
                                // The third argument is an empty lambda, so itemClick gets no
                                // follow-up action from this grid.
                                itemClick(index, item) {}
                            }
                        })
                }
            })
    }
}
