/*
 * Shows a four-tab watermark template picker: a row of tab labels drives a horizontal pager, and
 * each pager page lists either the user's collected watermarks or a style catalog. One snapshot
 * list of collected watermarks is loaded from GraftPreferences on first composition. Every page
 * reads that list through a getter lambda, so a change made on one page shows up on the others.
 * Taps on a watermark go to watermarkOnChange, while collecting or un-collecting goes through
 * toggleWatermark or removeWatermark, which change the list, save it and vibrate.
 */
package com.ralsato.photoedit.controller.watermark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.watermark.state.WatermarkStyleState
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.common_ui.imageSeparation.OneShotVibrator
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import com.ralsato.photoedit.controller.watermark.template.BasicStyle
import com.ralsato.photoedit.controller.watermark.template.Collect
import com.ralsato.photoedit.controller.watermark.template.FillStyle
import com.ralsato.photoedit.controller.watermark.template.MineWatermark
import kotlinx.coroutines.launch

/**
 * Watermark templates: a tab row (mine, commonly used, basic style, full style) above a pager.
 */
@Composable
fun ChildTemplateLayout(
    layoutValue: WatermarkStyleState,
    watermarkOnChange: (WatermarkBean) -> Unit
) {
    val context = LocalContext.current
    // Tab order must match the pager page indices 0 to 3, because the click handler and the
    // highlight both map a tab to its page with indexOf on this list; reordering or duplicating an
    // entry changes which page a tab opens.
    val tabs = remember {
        listOf(
            com.ralsato.material.R.string.Mine,
            com.ralsato.graft.R.string.graft_text_commonly_used,
            com.ralsato.graft.R.string.graft_text_label_basic_style,
            com.ralsato.graft.R.string.graft_text_label_full_style
        )
    }
    // This is the single shared collected list; because it is a snapshot list, adding or removing
    // an entry recomposes every page that reads it.
    val collect = remember {
        mutableStateListOf<WatermarkBean>()
    }
    // The vibrator is built once and kept across recompositions so both helper functions below
    // reuse the same instance.
    val vibrator = remember {
        androidx.compose.runtime.mutableStateOf(
            OneShotVibrator(context)
        )
    }

    // The page count is fixed at 4 to match the when branches below, and the pager opens on page
    // 2, the basic style page.
    val pagerState = rememberPagerState(pageCount = {4}, initialPage = 2, initialPageOffsetFraction = 0f)
    val scope = rememberCoroutineScope()
    // Load the saved collected watermarks once
    LaunchedEffect(Unit, block = {
        collect.clear()
        collect.addAll(GraftPreferences.getCollectWatermarks())
    })

    Column (
        Modifier
            .fillMaxWidth()
            .background(colorResource(id = com.ralsato.material.R.color.main_bg_color_white)),
        Arrangement.Top,
        Alignment.CenterHorizontally,
    ){
        LazyRow(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ){
            items(tabs){
                Text(
                    text = stringResource(id = it),
                    Modifier.noAnimClickable {
                        scope.launch {
                            // Scrolling is a suspend call, so it runs in the remembered scope; the
                            // text colour below switches to the selected colour once currentPage
                            // reaches the tapped index.
                            pagerState.animateScrollToPage(tabs.indexOf(it))
                        }

                    },
                    if (pagerState.currentPage == tabs.indexOf(it))
                        colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color) else
                        colorResource(id = com.ralsato.material.R.color.text_select_color1),
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp
                )
            }
        }
        HorizontalPager(
            state = pagerState,
            Modifier
                .fillMaxWidth()
                .weight(1f)){ index ->
            when(index){
                // Pages 0, 2 and 3 toggle membership in the collected list, while page 1 can only
                // remove entries.
                0 -> MineWatermark(
                    collectListGetter = {collect},
                    onClick = {
                        watermarkOnChange.invoke(it)
                },
                    collectOnChanger = {
                    toggleWatermark(collect, vibrator, it)
                })

                1 -> {
                    Collect(
                        collectListGetter = {collect},
                        goBasic = {
                            scope.launch {
                                // The Collect page's goBasic action jumps to index 2, the basic
                                // style page, rather than to a page computed from tabs.
                                pagerState.animateScrollToPage(2)
                            }
                        },
                        onClick = {
                            watermarkOnChange.invoke(it)
                        },
                        removeCollect ={
                            removeWatermark(collect, vibrator, it)
                        }
                    )
                }

                2 -> {
                    BasicStyle(layoutValue, {collect}, {
                        watermarkOnChange.invoke(it)
                    }, {
                        toggleWatermark(collect, vibrator, it)
                    })
                }

                3 -> {
                    FillStyle(layoutValue, {collect}, {
                        watermarkOnChange.invoke(it)
                    }, {
                        toggleWatermark(collect, vibrator, it)
                    })
                }
            }
        }
    }
}



/**
 * Adds the watermark if it is absent and removes it if present, with both checks relying on
 * WatermarkBean equality; a list of 3 holding the bean drops to 2, otherwise it grows to 4.
 */
private fun toggleWatermark(
    collect: SnapshotStateList<WatermarkBean>,
    vibrator: MutableState<OneShotVibrator>,
    it: WatermarkBean
) {
    if (collect.contains(it)) {
        collect.remove(it)
    } else {
        collect.add(it)
    }

    // A new list built by toMutableList is saved after every toggle, so preferences always hold
    // the state left by the latest toggle.
    GraftPreferences.setCollectWatermarks(collect.toMutableList())
    vibrator.value.vibrateOneShot(200L, 200)
}

/**
 * Removes one matching watermark; if none matches, the list is unchanged but it is still saved and
 * the device still vibrates.
 */
private fun removeWatermark(
    collect: SnapshotStateList<WatermarkBean>,
    vibrator: MutableState<OneShotVibrator>,
    it: WatermarkBean
) {
    // The updated list is written to preferences so the removal persists.
    collect.remove(it)
    GraftPreferences.setCollectWatermarks(collect.toMutableList())
    vibrator.value.vibrateOneShot(200L, 200)
}
