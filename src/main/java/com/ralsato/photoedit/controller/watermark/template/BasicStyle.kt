/*
 * Shows eleven fixed watermark preview drawables in a four-column grid and reports taps and long
 * presses on them. BasicStyle remembers the drawable list and hosts the grid, buildGridItems adds
 * one lazy item per entry, and gridItem draws each tile. Selection lives in the shared
 * WatermarkStyleState: a tap writes the tile's index there, and each tile compares its own index
 * with it to decide on a border.
 */
package com.ralsato.photoedit.controller.watermark.template

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.ralsato.graft.R
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean

import app.watermark.state.WatermarkStyleState

@Composable
fun BasicStyle(
    layoutValue: WatermarkStyleState,
    collectListGetter: () -> List<WatermarkBean>,
    onClick: (WatermarkBean) -> Unit,
    collectOnChanger: (WatermarkBean) -> Unit,
) {

   // Remembered so the list survives recomposition; the order of entries fixes each tile's index,
   // which is also the value selection stores.
   val list = remember {
        mutableStateListOf(
           R.drawable.watermark_basic_show_1,
           R.drawable.watermark_basic_show_2,
           R.drawable.watermark_basic_show_3,
           R.drawable.watermark_basic_show_4,
           R.drawable.watermark_basic_show_5,
           R.drawable.watermark_basic_show_6,
           R.drawable.watermark_basic_show_7,
           R.drawable.watermark_basic_show_8,
           R.drawable.watermark_basic_show_9,
           R.drawable.watermark_basic_show_10,
           R.drawable.watermark_basic_show_11,
       )
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // With 4 fixed columns the 11 entries fill rows of 4, 4 and 3.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier,
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),   // 行间距
            horizontalArrangement = Arrangement.spacedBy(8.dp), // 列间距
        ) {
            // The callbacks are passed crosswise: BasicStyle's collectOnChanger becomes the tile's
            // long-press handler and BasicStyle's onClick becomes its tap handler.
            buildGridItems(
                list = list,
                onClick = collectOnChanger,
                 onChanged = onClick,
                layoutValue = layoutValue,
                collectListGetter = collectListGetter,
                scope = this,
            )
        }
    }
}

fun buildGridItems(
    list: SnapshotStateList<Int>,
    onClick: (WatermarkBean) -> Unit,
    onChanged: (WatermarkBean) -> Unit,
    layoutValue: WatermarkStyleState,
    collectListGetter: () -> List<WatermarkBean>,
    scope: LazyGridScope,
) {
    // The item lambda gets positions 0 to list.size - 1, which gridItem uses both to read the
    // drawable and as the selection key.
    scope.items(
        list.size
    ) {
        gridItem(
            list = list,
            onClick = onClick,
            onChanged = onChanged,
            layoutValue = layoutValue,
            collectListGetter = collectListGetter,
            scope = this, index = it
        )
    }
}

@Composable
fun gridItem(
    list: SnapshotStateList<Int>,
    onClick: (WatermarkBean) -> Unit,
    onChanged: (WatermarkBean) -> Unit,
    layoutValue: WatermarkStyleState,
    collectListGetter: () -> List<WatermarkBean>,
    scope: LazyGridItemScope,
    index: Int,
) {
    // pointerInput below is keyed on Unit, so its gesture block is not restarted on recomposition;
    // reading currentIndex.value inside it gives the latest index rather than the one from first
    // composition.
    val currentIndex = rememberUpdatedState(index)
    // Drawable shown at the current index, kept up to date across recompositions
    val currentItem = rememberUpdatedState(list[currentIndex.value])

    val layoutMod =
        Modifier
            .aspectRatio(16f / 11f)
            .background(
                colorResource(com.ralsato.material.R.color.watermark_basic_bg_color),
                shape = RoundedCornerShape(8.dp)
            )

    // Rechecked on every composition: the tile counts as collected when any bean from
    // collectListGetter has a drawableRes equal to the drawable ID at this index; an empty list
    // yields null and no icon.
    val collectModel =
        if (collectListGetter().find { i -> i.drawableRes == currentItem.value }!=null) {
            R.drawable.graft_icon_collection_sel
        } else {
            null
        }

    // For example, after a tap on the third tile selectedIndex holds 2, and only the tile with
    // index 2 gets the 1dp border.
    val checkedMod = if (layoutValue.selectedIndex.intValue == index) {
        Modifier.border(1.dp, colorResource(com.ralsato.material.R.color.base_icon_text_select_color), RoundedCornerShape(8.dp))
    } else {
        Modifier
    }
        // Clip only affects what follows it in the chain, so the images get the same 8dp rounding
        // as the background. Both gestures send a WatermarkBean whose drawableRes is the grid
        // position from currentIndex; a tap also writes that position to selectedIndex after
        // notifying.
        Box(
            modifier = layoutMod.then(checkedMod)
                .clip(
                    RoundedCornerShape(8.dp)
                ).pointerInput(Unit) {
                    // 使用currentIndex.value动态读取最新索引
                    detectTapGestures(
                        onLongPress = {
                            onClick.invoke(
                                WatermarkBean(
                                    drawableRes = currentIndex.value,

                                    )
                            )
                        },
                        onTap = {
                            onChanged.invoke(
                                WatermarkBean(
                                    drawableRes = currentIndex.value,
                                    )
                            )
                            layoutValue.selectedIndex.intValue = currentIndex.value
                        }
                    )
                },
            contentAlignment = Alignment.TopEnd
        ) {
            // Loads the drawable resource ID at this index to fill the tile, whose 16:11 shape
            // comes from layoutMod.
            AsyncImage(
                model = list[currentIndex.value],
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
            )

            // Box aligns content to TopEnd, so the 12dp collection icon sits in the top-right
            // corner, inset 4dp.
            if (collectModel != null)
                AsyncImage(
                    model = collectModel,
                    modifier = Modifier.padding(end = 4.dp, top = 4.dp).size(12.dp),
                    contentDescription = null,)
        }
}
