/*
 * Shows the home screen's feature buttons as a horizontal row that the user can reorder by
 * long-press dragging, and opens a feature on tap through goFun. The item list is built once,
 * reordered from a saved order in AppSettings storage, then filtered by remote config and device
 * brand before it becomes snapshot state. Each drag moves the item in that state list and rewrites
 * the whole order to storage as a size plus one homeBtnFunIndex per position, which
 * applySavedOrder reads back on the next build.
 */
package com.ralsato.knockout.newMain.ui.home.component

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Each position's key is this prefix plus its index, so HOME_BTN_MMKV_HEADER0 holds the
 * homeBtnFunIndex of the first button.
 */
private const val mmkvHeaderKey = "HOME_BTN_MMKV_HEADER"
/**
 * Number of saved positions; needsMigration accepts only 14 to 16 here.
 */
private const val mmkvSizeKey = "HOME_BTN_MMKV_SIZE"

@Composable
fun AllFunctionView(modifier: Modifier, goFun: (FeatureTypeInfo) -> Unit) {
    // The list is remembered with no keys, so the remote flag and device checks run only on first
    // composition. Ordering runs before filtering, so hidden features never take a place in the
    // visible row.
    val funItems = remember {
        listOf(
            MainFunctionItem(R.string.home_fun_btn_photo_beautify, null, R.drawable.home_fun_scroll_btn_beautify, FeatureTypeInfo(FeatureType.FunBeautify, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 19),
            MainFunctionItem(R.string.home_fun_btn_collage, null, R.drawable.home_fun_scroll_btn_collage, FeatureTypeInfo(FeatureType.FunCollage, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 17),
            MainFunctionItem(R.string.home_fun_btn_long_pictures, null, R.drawable.home_fun_scroll_btn_long_pictures, FeatureTypeInfo(FeatureType.FunLongPictures, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 20),
            MainFunctionItem(R.string.home_fun_btn_photo_restoration, null, R.drawable.home_fun_scroll_btn_photo_restoration, FeatureTypeInfo(FeatureType.FunPhotoRestoration, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 18),
            MainFunctionItem(R.string.home_fun_btn_watermark, null, R.drawable.home_fun_scroll_btn_watermark, FeatureTypeInfo(FeatureType.FunWatermark, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 24),
            MainFunctionItem(R.string.home_fun_btn_batch_watermark, null, R.drawable.home_fun_scroll_btn_batch_watermark, FeatureTypeInfo(FeatureType.FunBatchWatermark, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 25),
            MainFunctionItem(R.string.home_fun_btn_text_to_picture, null, R.drawable.home_fun_scroll_btn_text_to_picture, FeatureTypeInfo(FeatureType.FunRenleLor, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 21),
            MainFunctionItem(R.string.home_fun_btn_ai, null, R.drawable.home_fun_scroll_btn_one_key, FeatureTypeInfo(FeatureType.FunAI, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 1),
            MainFunctionItem(R.string.home_fun_btn_green_video_cutout, null, R.drawable.home_fun_scroll_btn_green_screen, FeatureTypeInfo(FeatureType.FunGreenVideoCutout, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 11),
            MainFunctionItem(R.string.home_fun_btn_video_cutout, null, R.drawable.home_fun_scroll_btn_video_cutout, FeatureTypeInfo(FeatureType.FunVideoCutout, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 23),
            MainFunctionItem(R.string.home_fun_btn_cut_video, null, R.drawable.home_fun_top_btn_clip_video, FeatureTypeInfo(FeatureType.FunVideoClip, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 14),
            MainFunctionItem(R.string.home_fun_btn_sky, null, R.drawable.home_fun_scroll_btn_replace_sky, FeatureTypeInfo(FeatureType.FunSky, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 13),
            MainFunctionItem(R.string.home_fun_btn_shape, null, R.drawable.home_fun_scroll_btn_shape, FeatureTypeInfo(FeatureType.FunShape, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 9),
            MainFunctionItem(R.string.home_fun_btn_background, null, R.drawable.home_fun_scroll_btn_album, FeatureTypeInfo(FeatureType.FunBackground, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 8),
            MainFunctionItem(R.string.home_fun_btn_sticker, null, R.drawable.home_fun_scroll_btn_sticker, FeatureTypeInfo(FeatureType.FunSticker, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 6),
            MainFunctionItem(R.string.home_fun_btn_design, null, R.drawable.home_fun_scroll_btn_design, FeatureTypeInfo(FeatureType.FunDesign, "首页的图标", "首页_"), false, "", homeBtnFunIndex = 10)
        )
            .applySavedOrder()
            .filterVisibleItems()
            .toMutableStateList()
    }
    val lazyListState = rememberLazyListState()
    // from and to are LazyRow positions, and they match funItems indices because the only extra
    // row item, the tip, comes after every button. Writing after every move keeps storage equal to
    // what is on screen, visible items only.
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        funItems.add(to.index, funItems.removeAt(from.index))
        //存储当前的数据 (存储到配置中）
        AppSettings().writeOrder(funItems)
    }
    val hapticFeedback = LocalHapticFeedback.current
    Box(modifier = modifier, contentAlignment = Alignment.Center, content = {
        LazyRow(
            modifier = Modifier
                .wrapContentSize(),
            state = lazyListState,
            contentPadding = PaddingValues(end = 17.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            items(
                count = funItems.size,
                key = { index -> funItems[index].titleRes },
                contentType = { null },
                itemContent = { index ->
                    val item = funItems[index]
                    ReorderableItem(reorderableLazyListState, item.titleRes) { isDragging ->
                        val funItem = item
                        val elevation by animateDpAsState(
                            if (isDragging) 8.dp else 0.dp,
                            label = "drag_elevation"
                        )
                        // Dragging starts only on long press, which leaves a plain tap for
                        // FunButton's click.
                        val modifier = Modifier
                            .longPressDraggableHandle(
                                onDragStarted = { hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress) },
                            )
                        FunButton(funItem, modifier) {
                            goFun(funItem.typeInfo)
                        }
                    }
                }
            )
            // This item is added after all buttons and is not a ReorderableItem, so it cannot be
            // dragged and does not shift button indices.
            item {
                LongPressTipComponents.longPressTipLambda(this)
            }
        }
    })
}

/**
 * Item 21 stays only when the remote bean reports isOpenPriviZo or the device is a Google SDK
 * build. Item 23 stays only on a non-Google Huawei build. A null remote bean counts as closed, and
 * every other id passes both checks.
 */
private fun List<MainFunctionItem>.filterVisibleItems(): List<MainFunctionItem> {
    val remoteBean = AutoOperationConfig.currentRemoteBean
    return filter { item ->
        (remoteBean?.isOpenPriviZo() == true || DeviceBrandUtils.isGoogleSdk() || item.homeBtnFunIndex != 21) &&
                (!DeviceBrandUtils.isGoogleSdk() && DeviceBrandUtils.isHuaweiSdk() || item.homeBtnFunIndex != 23)
    }
}

private fun List<MainFunctionItem>.applySavedOrder(): List<MainFunctionItem> {
    val shareDefault = AppSettings()
    // Any saved size other than 14 to 16, including 0 when nothing was saved, keeps the default
    // order.
    if (!needsMigration(shareDefault)) return this
    // 先按 homeBtnFunIndex 建立映射，提高查找效率
    val map = associateBy { it.homeBtnFunIndex }
    // Saved ids with no matching item are dropped, and a repeated id keeps its first place. For
    // example, saved [1, 9, 1, 99] gives items 1 then 9, and all other items follow in default
    // order, so features missing from the saved order still appear.
    val orderedItems = loadSavedOrder(shareDefault)
        .mapNotNull { map[it] }
        .distinctBy { it.homeBtnFunIndex }
    val retainedIds = orderedItems.mapTo(linkedSetOf()) { it.homeBtnFunIndex }
    // 已保存的顺序在前，其余功能按默认顺序追加在后
    return orderedItems + filterNot { it.homeBtnFunIndex in retainedIds }
}

private fun loadSavedOrder(shareDefault: AppSettings): MutableList<Int> {
    val orders = MutableList(shareDefault.storage.decodeInt(mmkvSizeKey)) { index ->
        shareDefault.storage.decodeInt(mmkvHeaderKey + index)
    }
    // remove(21) removes the value 21, not the element at index 21.
    if (AutoOperationConfig.currentRemoteBean?.isOpenPriviZo() != true && !DeviceBrandUtils.isGoogleSdk()) {
        orders.remove(21)
    }
    // A missing 24 is inserted at position 3, or at the end of a shorter list; a 2-entry list gets
    // it at index 2.
    if (24 !in orders) {
        orders.add(minOf(3, orders.size), 24)
    }
    // Id 23 is added on any non-Google build, but filterVisibleItems later hides it unless the
    // device is Huawei.
    if (!DeviceBrandUtils.isGoogleSdk()) {
        if (23 !in orders) {
            orders.add(minOf(6, orders.size), 23)
        }
    }
    return orders
}

// 仅当已保存的数量为 14~16 时才使用保存的顺序
private fun needsMigration(shareDefault: AppSettings): Boolean {
    // A missing size decodes as 0 and fails the check.
    val oldSize = shareDefault.storage.decodeInt(mmkvSizeKey, 0)
    return oldSize == 14 || oldSize == 15 || oldSize == 16
}

private fun AppSettings.writeOrder(
    items: List<MainFunctionItem>
) {
    // Keys past the new size are left in storage but never read, because reads stop at the saved
    // size.
    storage.encode(mmkvSizeKey, items.size)
    items.indices.forEach { index ->
        storage.encode(mmkvHeaderKey + index, items[index].homeBtnFunIndex)
    }
}
