/*
 * Builds the home screen's six feature entries once and lays them out by the adaptive value from
 * LocalAdaptiveUiValues, with the window width deciding button size in the grid. Each entry's
 * FeatureTypeInfo comes from FeatureType.featureInfo(). A tap on any layout passes that info to
 * goFun. Both layouts find the two main entries by their index, so the list's order drives both
 * width and span.
 */
package com.ralsato.knockout.newMain.ui.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.weigth.LocalAdaptiveUiValues
import com.kyant.backdrop.backdrops.LayerBackdrop

/**
 * 首页功能入口内容
 *
 * 布局策略（按 LocalAdaptiveUiValues 的取值）：
 * - 0     LazyVerticalGrid 4列，cutout/graft 各占 2列
 * - 1     weight(2:2:1:1:1:1) 单行
 * - 其它  LazyVerticalGrid 6列，每项 1列
 */

@Composable
fun MainFunctionView(
    modifier: Modifier,
    backdrop: LayerBackdrop,
    goFun: (FeatureTypeInfo) -> Unit
) {
    // Keyless remember builds the list once and keeps it across recompositions. Indices 0 and 1
    // must stay the main entries, because the Row weights and grid spans test the index with i < 2
    // and not isMain.
    val list = remember {
        listOf(
            MainFunctionItem(
                R.string.home_fun_btn_cutout,
                R.string.home_fun_cutout_red_title,
                R.drawable.home_fun_new_btn_cutout_big,
                FeatureType.FunCutout.featureInfo(),
                true,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_graft,
                R.string.home_fun_graft_red_title,
                R.drawable.home_fun_new_btn_graft_big,
                FeatureType.FunGraft.featureInfo(),
                true,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_batch_cutout,
                null,
                R.drawable.home_fun_new_btn_batch_cutout_home,
                FeatureType.FunBatchCutout.featureInfo(),
                false,
                "",
            ),
            MainFunctionItem(
                R.string.home_fun_btn_edit_img,
                null,
                R.drawable.home_fun_new_btn_photo_edit_home,
                FeatureType.FunEditImg.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_retouch,
                null,
                R.drawable.home_fun_new_btn_erase_home,
                FeatureType.FunRetouch.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_id_card,
                null,
                R.drawable.home_fun_new_btn_idphoto_home,
                FeatureType.FunIdPhoto.featureInfo(),
                false,
                ""
            ),
        )
    }

    val adaptive = LocalAdaptiveUiValues.current
    val isCompact = adaptive == 0
    val isMedium = adaptive == 1
    val windowSize = currentWindowAdaptiveInfo()
    // Width is checked apart from the adaptive value. A 400dp-wide window is below the 600
    // breakpoint, so it gets mini grid buttons whatever adaptive holds. The Row branch never reads
    // this flag.
    val isNarrowWindow = !windowSize.windowSizeClass.isWidthAtLeastBreakpoint(600)
    // The column count is only read in the grid branch. An adaptive value of 1 computes 6 here but
    // never uses it.
    val gridCols = if (isCompact) 4 else 6

    // ── 单行 weight 布局 ─────────────────────────────────
    if (isMedium) {
        // Weights total 2+2+1+1+1+1 = 8. After 160dp of side padding and five 30dp gaps, each main
        // button gets 2/8 of the remaining width and each small one gets 1/8.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 80.dp, end = 80.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(30.dp),
            verticalAlignment = Alignment.CenterVertically
        ) { list.forEachIndexed { i, item ->

            MainFunButtonLandscape(
                // 主功能(cutout/graft)宽度是小功能的 2 倍
                modifier = Modifier.weight(if (i < 2) 2f else 1f),
                mainFunctionItem = item,
                backdrop = backdrop,
                onClick = { goFun(item.typeInfo) }
            )
        }

        }
    } else {
        // ── 网格布局：LazyVerticalGrid ────────────────────────────────
        // 最大高度限制为 220dp
        LazyVerticalGrid(
            columns = GridCells.Fixed(gridCols),
            modifier = modifier
                .fillMaxWidth()
                .heightIn(max = 220.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The count follows list.size, but the spans assume the first two items are the wide
            // ones. Adding an entry changes the row packing shown below.
            items(
                count = list.size,
                // 4列时 cutout(0) + graft(1) 横跨 2 格，其余各 1 格
                span = { idx ->
                    GridItemSpan(
                        if (isCompact) {
                            // With 4 columns, items 0 and 1 take 2 cells each and fill the first
                            // row. Items 2 to 5 take 1 each and fill a second row of four. With 6
                            // columns, all six sit in one row.
                            if (idx < 2) 2 else 1
                        } else 1
                    )
                }
            ) { idx ->
                val item = list[idx]
                // Grid cells use MainFunButton with the isMini flag, while the Row uses
                // MainFunButtonLandscape, which has no size flag.
                MainFunButton(
                    mainFunctionItem = item,
                    backdrop = backdrop,
                    isMini = isNarrowWindow,
                    onClick = { goFun(list[idx].typeInfo) }
                )
            }
        }
    }
}


// 把 FeatureType 转成首页入口用的 FeatureTypeInfo
fun FeatureType.featureInfo(): FeatureTypeInfo {
    // Every entry gets the same two fixed strings, so only the FeatureType receiver tells the
    // resulting FeatureTypeInfo values apart.
    return FeatureTypeInfo(this, "首页的图标", "首页_")
}
