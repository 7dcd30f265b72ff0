/*
 * Shows a fixed set of fifteen watermark fill images as a four-column grid of rounded cells and
 * reports gestures on them. A tap passes a WatermarkBean built from 1 and the cell index to
 * onClick, then stores that index in layoutValue.pressedIndex, which decides the bordered cell. A
 * long press passes the same kind of bean to collectOnChanger. Each cell also reads the list from
 * collectListGetter and overlays a small badge when one of its beans matches the cell's drawable.
 */
package com.ralsato.photoedit.controller.watermark.template

import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.watermark.state.WatermarkStyleState
import coil3.compose.AsyncImage
import com.ralsato.graft.R
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean

@Composable
fun FillStyle(
    layoutValue: WatermarkStyleState,
    collectListGetter: () -> List<WatermarkBean>,
    onClick: (WatermarkBean) -> Unit,
    collectOnChanger: (WatermarkBean) -> Unit
) {
    // remember keeps one list instance across recompositions, and a cell's grid index is its
    // position in this list, so reordering entries changes which index each image reports.
    val list = remember {
        listOf(
            R.drawable.graft_watermark1,
            R.drawable.graft_watermark2,
            R.drawable.graft_watermark3,
            R.drawable.graft_watermark4,
            R.drawable.graft_watermark5,
            R.drawable.graft_watermark6,
            R.drawable.graft_watermark7,
            R.drawable.graft_watermark8,
            R.drawable.graft_watermark9,
            R.drawable.graft_watermark10,
            R.drawable.graft_watermark11,
            R.drawable.graft_watermark12,
            R.drawable.graft_watermark13,
            R.drawable.graft_watermark14,
            R.drawable.graft_watermark15
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        // With four fixed columns and fifteen items the grid has four rows, the last holding three
        // cells.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier,
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The cell count follows list.size, so adding an entry to the list adds a cell with no
            // other change.
            items(
                count = list.size
            ) { index ->
                val currentIndex = rememberUpdatedState(index)
                // pointerInput below is keyed on Unit and never restarts, so its callbacks read
                // these state holders to get the current index rather than the one captured first.
                // For example, index 3 resolves to graft_watermark4, the value the badge lookup
                // compares against.
                val drawableRes = rememberUpdatedState(list[currentIndex.value])

                // The width is about 1.45 times the height, so a cell 80dp wide is about 55dp
                // tall. The clip uses the same 8dp shape as the border, so the image corners match
                // the outline.
                Box(
                    modifier = Modifier
                        .aspectRatio(1.4545455f)
                        .then(
                            other = if (layoutValue.pressedIndex.intValue == index) {
                                // Only the cell whose index equals pressedIndex gets this border,
                                // and a tap on another cell moves it there.
                                Modifier.border(
                                    width = 1.5f.dp,
                                    color = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                                    shape = RoundedCornerShape(8.dp)
                                )
                            } else {
                                Modifier
                            }
                        ).clip(RoundedCornerShape(8.dp))
                        .pointerInput(Unit) {
                            // Long press goes to the collection callback, tap selects this style
                            detectTapGestures(onLongPress = {
                                collectOnChanger(WatermarkBean(1, currentIndex.value))
                            }, onTap = {
                                onClick(WatermarkBean(1, currentIndex.value))
                                layoutValue.pressedIndex.intValue = currentIndex.value
                            })
                        },
                    contentAlignment = Alignment.TopEnd
                ) {

                    // The image is keyed by list[index], the same drawable held in drawableRes.
                    AsyncImage(
                        model = list[index],
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                    // The getter runs each time the cell composes, so the badge follows whatever
                    // list it returns then. find stops at the first bean whose drawableRes equals
                    // this drawable, and no match means no badge.
                    collectListGetter().find {
                        it.drawableRes == drawableRes.value
                    }?.let {
                        // contentAlignment TopEnd places the 12dp badge in the top-right corner,
                        // inset 4dp from both edges.
                        AsyncImage(
                            model = R.drawable.graft_icon_collection_sel,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 4.dp, end = 4.dp)
                                .size(12.dp)
                        )
                    }

                }
            }
        }

    }
}
