/*
 * Shows a horizontal strip of background choices, taken once from BgUtils, with a confirm and
 * cancel bar below it; when isPickerShown is true it shows showPicker instead. BgView holds the
 * list, the scroll state and a flag shared by both branches. The flag is cleared when the picker
 * opens. On return, the strip starts scrolled to the selected bean. Each cell is drawn by
 * OutlineItemView from a drawable, a color or an image URL, in that order of precedence. Clicks go
 * to the caller through itemClick, along with a callback that centres the clicked cell.
 */
package com.ralsato.batch.ui.compose.bg

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.compose.LocalAsyncImageModelEqualityDelegate
import coil3.request.ImageRequest

import com.ralsato.batch.controller.background.BackgroundBean
import com.ralsato.batch.controller.background.BgUtils
import com.ralsato.batch.preview.CheckerboardBackground
import com.ralsato.batch.ui.compose.BottomTitle
import com.ralsato.common_ui.compose.ClickableBox
import com.ralsato.common_utils.ImageRequestKeyer
import com.ralsato.common_utils.withIndexKey
import com.ralsato.cutout.R
import com.ralbenex.newcrop.util.animateScrollToItemCenterEx

import kotlinx.coroutines.launch

@Composable
fun BgView(
    modifier: Modifier,
    isPickerShown: Boolean,
    index: Int,
    showPickColor: (Boolean) -> Unit,
    itemClick: (Int, BackgroundBean, afterClick: () -> Unit) -> Unit,
    bean: BackgroundBean?,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    val context = LocalContext.current
    // The list is read once per BgView composition, and the same list is passed to showPicker, so
    // both views index the same entries.
    val list = remember { BgUtils.getBackgroundList(context) }
    val scope = rememberCoroutineScope()
    // This starts true, so the first display of the strip starts at item 0. Only a visit to the
    // picker branch sets it to false.
    var hasAutoScrolled = remember { mutableStateOf(true) }
    // AsyncImage calls below compare their models through ImageRequestKeyer instead of the default
    // equality.
    CompositionLocalProvider(
        LocalAsyncImageModelEqualityDelegate provides ImageRequestKeyer,
    ) {
        if (!isPickerShown) {
            // Start at the selected item only once after returning from the picker.
            val targetIndex = remember {
                val pos = list.indexOfFirst { it.myEquals(bean) }
                // This block runs only when this branch enters composition. Example: the bean is
                // at position 7 and the picker has just closed, so the flag is false, the strip
                // starts at 7 and the flag is set true again. With no match (pos is -1) or no
                // picker visit, it starts at 0.
                if (!hasAutoScrolled.value && pos >= 0) {
                    hasAutoScrolled.value = true
                    pos
                } else {
                    0
                }
            }
            // The initial index is only applied when the state is created. That happens again each
            // time the picker branch has replaced this one.
            val state = rememberLazyListState(targetIndex, 0)

            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.cutout_main_bg)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 10.dp),
                    state = state
                ) {
                    // itemIndex is the position in list, while index is the same value for every
                    // cell.
                    itemsIndexed(list) { itemIndex, item ->
                        val isSelected = item.myEquals(bean)
                        OutlineItemView(
                            item,
                            index,
                            isSelected,
                            modifier = ClickableBox.noAnimClickable(
                                modifier = Modifier
                            ) {
                                // The caller decides when to run the trailing callback. When it
                                // runs, it scrolls the clicked cell to the centre on the
                                // composition's coroutine scope.
                                itemClick(itemIndex, item) {
                                    scope.launch {
                                        state.animateScrollToItemCenterEx(itemIndex)
                                    }
                                }
                            })
                    }
                }
                // Both buttons close the color picker through showPickColor(false) before calling
                // the parent handler.
                BottomTitle(
                    stringResource(com.ralsato.graft.R.string.graft_layer_bg),
                    onCancel = {
                        showPickColor(false)
                        onCancel()
                    }
                ) {
                    showPickColor(false)
                    onConfirm()
                }
            }
        } else {
            // Keyed on Unit, this runs once each time the picker branch enters composition.
            LaunchedEffect(Unit) {
                hasAutoScrolled.value = false
            }
            showPicker(
                modifier,
                index,
                list,
                bean,
                showPickColor,
                itemClick,
                onCancel,
                onConfirm
            )
        }
    }
}

/**
 * Draws one selectable swatch, 40dp wide or 43dp when selected, inside a 44dp tall column. The
 * content is the drawable if drawableResId is set, otherwise the color, otherwise the image URL,
 * and nothing if all three are null. A selection tick is drawn centred over the content.
 */
@Composable
fun OutlineItemView(
    item: BackgroundBean, index: Int, isSelect: Boolean,
    modifier: Modifier = Modifier
) {
    val size = if (isSelect) {
        43.dp
    } else {
        40.dp
    }
    Column(
        modifier = modifier
            .size(size, 44.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(size),
            contentAlignment = Alignment.Center,
        ) {
            if (item.drawableResId != null) {
                AsyncImage(
                    model = item.drawableResId,
                    contentDescription = null,
                    modifier = Modifier
                        .size(size)
                        .padding(2.dp),
                    contentScale = ContentScale.Fit
                )
            } else if (item.color != null) {
                // item.color is a packed ARGB int. The null check above guards the !!.
                val color = Color(item.color!!)
                // Zero is ARGB 0x00000000, fully transparent, so the circle alone would show
                // nothing.
                val isTransparent = item.color == 0
                // Padding of 10dp leaves a 20dp circle when unselected and a 23dp circle when
                // selected. The border is black at alpha 0x33, about 20%. Only pure white gets a
                // 2dp shadow.
                Surface(
                    modifier = Modifier
                        .size(size)
                        .padding(10.dp),
                    shape = CircleShape,
                    shadowElevation = if (color == Color.White) 2.dp else 0.dp,
                    border = BorderStroke(
                        width = 1.dp,
                        color = Color(0x33000000)
                    )
                ) {
                    // The fill is a fixed 20dp, so in the 23dp selected circle it sits at the top
                    // start rather than filling the circle.
                    Box(
                        Modifier
                            .size(20.dp)
                            .clip(CircleShape)
                            .background(color), contentAlignment = Alignment.TopStart
                    ) {
                        // A transparent color is shown over a checkerboard.
                        if (isTransparent) {
                            CheckerboardBackground(
                                Modifier
                                    .matchParentSize(), 4.dp
                            )
                        }
                    }
                }
            } else if (item.imageUrl != null) {
                val context = LocalContext.current
                // The request is rebuilt only when the URL or the passed index changes.
                // withIndexKey attaches that index to the request.
                val request = remember(item.imageUrl, index) {
                    ImageRequest.Builder(context)
                        .data(item.imageUrl)
                        .withIndexKey(index)
                        .build()
                }
                // The same placeholder drawable is shown while loading and on failure. Crop fills
                // the clipped circle.
                AsyncImage(
                    model = request,
                    contentDescription = null,
                    modifier = Modifier
                        .size(size)
                        .padding(10.dp)
                        .clip(CircleShape),
                    placeholder = painterResource(com.ralsato.common_utils.R.drawable.ic_placeholder),
                    error = painterResource(com.ralsato.common_utils.R.drawable.ic_placeholder),
                    contentScale = ContentScale.Crop
                )
            }

            if (isSelect) {
                // The 24dp box minus 5dp padding on each side draws the tick at 14dp, centred in
                // the swatch.
                Icon(
                    modifier = Modifier
                        .size(24.dp)
                        .padding(5.dp)
                        .align(alignment = Alignment.Center),
                    painter = painterResource(com.ralsato.common_ui.R.drawable.ic_gray_submit),
                    contentDescription = null,
                    tint = colorResource(com.ralsato.material.R.color.base_icon_text_select_color)
                )

            }
        }
    }
}
