/*
 * Shows the user's collected watermark templates as a grid, or a hint and a button when the
 * collection is empty. The one composable holds no state of its own: it reads the list through a
 * getter each time it composes and reports every action back through callbacks. A tap passes the
 * tile's bean to onClick, a long press passes it to removeCollect, and the empty-state button
 * calls goBasic. The grid changes only when the caller recomposes it with a different list.
 */
package com.ralsato.photoedit.controller.watermark.template

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.graft.R
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean

/**
 * All four parameters are supplied by the caller, and removal only has an effect if removeCollect
 * changes what collectListGetter returns.
 */
@Composable
fun Collect(
    collectListGetter: () -> List<WatermarkBean>,
    goBasic: () -> Unit,
    onClick: (watermarkBean: WatermarkBean) -> Unit,
    removeCollect: (watermarkBean: WatermarkBean) -> Unit
) {
    // The getter is called during composition, so any Compose state it reads makes this function
    // recompose when that state changes.
    val collectList = collectListGetter()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty list shows the hint text and a button instead of an empty grid.
        if (collectList.isNotEmpty()) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(
                    8.dp
                ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Tiles are identified only by their position, so removing an entry moves every
                // later bean to a lower index.
                items(collectList.size) {
                    // pointerInput(Unit) never restarts its gesture handler, so the handlers read
                    // these updated-state holders to get the bean and callback from the latest
                    // composition at this index, not the ones captured the first time.
                    val basicBean = rememberUpdatedState(collectList[it])
                    val removeCollectRemember = rememberUpdatedState(removeCollect)
                    // The aspect ratio sets the height from the grid cell width: an 80dp cell
                    // gives 80 × 88 / 128 = 55dp.
                    Box(modifier = Modifier
                        .background(
                            color = colorResource(com.ralsato.material.R.color.watermark_basic_bg_color),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .aspectRatio(128f / 88f)
                        .pointerInput(Unit) {
                            // Both gestures act on the current bean: a long press asks for removal
                            // and a tap selects it.
                            detectTapGestures(
                                onLongPress = {
                                    removeCollectRemember.value(basicBean.value)
                                },
                                onTap = {
                                    onClick(basicBean.value)
                                }
                            )
                        },
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // Types 0 and 1 show a drawable resource, type 2 a custom image path
                        when (collectList.getOrNull(it)?.type) {
                            // getOrNull lets an index past the end of the list fall through to
                            // else without throwing; the branches can then index directly because
                            // the same list was just checked.
                            2 -> {
                                AsyncImage(
                                    model = collectList[it].imagePath,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxSize(),
                                )
                            }

                            // Any other type, or null, reaches else and leaves the tile showing
                            // only the badge.
                            1, 0 -> {
                                AsyncImage(
                                    model = collectList[it].drawableRes,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxSize(),
                                )
                            }

                            else -> {}
                        }
                        // Drawn after the template image so it sits on top, pinned to the top-end
                        // corner by the Box's contentAlignment.
                        AsyncImage(
                            model = R.drawable.graft_icon_collection_sel,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 4.dp, end = 4.dp)
                                .size(12.dp),
                        )
                    }
                }
            }
        }else{
            Text(
                text = stringResource(R.string.no_watermark_hint),
                modifier = Modifier
                    .padding(bottom = 32.dp)
                    .fillMaxWidth(),
                color = colorResource(com.ralsato.material.R.color.hint_text_color),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // The background comes before the padding, so the rounded fill also covers the 9dp
            // vertical padding.
            Text(
                text = stringResource(R.string.go_collect),
                modifier = Modifier
                    .width(160.dp)
                    .background(
                        color = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                        shape = RoundedCornerShape(34.dp)
                    )
                    .padding(vertical = 9.dp)
                    .run {
                        // noAnimClickable is reached through with(ComposeUtils), and this@run
                        // names the modifier chain built so far as its receiver.
                        with(ComposeUtils) { this@run.noAnimClickable(onClick = { goBasic() }) }
                    },
                color = colorResource(com.ralsato.common_ui.R.color.white),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }

    }
}
