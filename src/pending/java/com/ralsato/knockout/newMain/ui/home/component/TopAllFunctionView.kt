package com.ralsato.knockout.newMain.ui.home.component

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Horizontal row of feature tiles that the user can drag to reorder; tapping a tile hands its
 * FeatureTypeInfo to goFun. The new order lives only in remembered state.
 */
@Composable
fun TopAllFunctionView(
    modifier: Modifier,
    goFun: (FeatureTypeInfo) -> Unit,
) {
    // No keys, so the list, and the remote-config and device checks below, are evaluated once when
    // this enters composition. A later config change is not picked up until the composable is
    // created again.
    val funItems = remember {
        // Built as a plain list so removeIf can filter it first; toMutableStateList then copies
        // the result into a snapshot list whose moves trigger recomposition.
        mutableListOf(
            MainFunctionItem(
                R.string.home_fun_btn_cutout,
                null,
                iconRes = R.drawable.home_fun_top_btn_cutout,
                typeInfo = FeatureType.FunCutout.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_graft,
                null,
                iconRes = R.drawable.home_fun_top_btn_graft,
                typeInfo = FeatureType.FunGraft.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_batch_cutout,
                null,
                iconRes = R.drawable.home_fun_top_btn_batch_cutout,
                typeInfo = FeatureType.FunBatchCutout.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_edit_img,
                null,
                iconRes = R.drawable.home_fun_top_btn_photo_edit,
                typeInfo = FeatureType.FunEditImg.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_retouch,
                null,
                iconRes = R.drawable.home_fun_top_btn_erase,
                typeInfo = FeatureType.FunRetouch.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_id_card,
                null,
                iconRes = R.drawable.home_fun_top_btn_idphoto,
                typeInfo = FeatureType.FunIdPhoto.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_text_to_picture,
                null,
                iconRes = R.drawable.home_fun_top_btn_text_to_picture,
                typeInfo = FeatureType.FunRenleLor.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_photo_beautify,
                null,
                iconRes = R.drawable.home_fun_top_btn_beautify,
                typeInfo = FeatureType.FunBeautify.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_collage,
                null,
                iconRes = R.drawable.home_fun_top_btn_collage,
                typeInfo = FeatureType.FunCollage.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_long_pictures,
                null,
                iconRes = R.drawable.home_fun_top_btn_long_pictures,
                typeInfo = FeatureType.FunLongPictures.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_photo_restoration,
                null,
                iconRes = R.drawable.home_fun_top_btn_photo_restoration,
                typeInfo = FeatureType.FunPhotoRestoration.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_watermark,
                null,
                iconRes = R.drawable.home_fun_top_btn_watermark,
                typeInfo = FeatureType.FunWatermark.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_batch_watermark,
                null,
                iconRes = R.drawable.home_fun_top_btn_batch_watermark,
                typeInfo = FeatureType.FunBatchWatermark.featureInfo(),
                false,
                ""
            ),

            MainFunctionItem(
                R.string.home_fun_btn_ai,
                null,
                iconRes = R.drawable.home_fun_top_btn_one_key,
                typeInfo = FeatureType.FunAI.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_green_video_cutout,
                null,
                iconRes = R.drawable.home_fun_top_btn_green_screen,
                typeInfo = FeatureType.FunGreenVideoCutout.featureInfo(),
                false,
                ""
            ),
            //视频抠图
            MainFunctionItem(
                R.string.home_fun_btn_video_cutout,
                null,
                iconRes = R.drawable.home_fun_top_video_cutout,
                typeInfo = FeatureType.FunVideoCutout.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_cut_video,
                null,
                iconRes = R.drawable.home_fun_top_btn_clip_video,
                typeInfo = FeatureType.FunVideoClip.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_sky,
                null,
                iconRes = R.drawable.home_fun_top_btn_replace_sky,
                typeInfo = FeatureType.FunSky.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_shape,
                null,
                iconRes = R.drawable.home_fun_top_btn_shape,
                typeInfo = FeatureType.FunShape.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_background,
                null,
                iconRes = R.drawable.home_fun_top_btn_album,
                typeInfo = FeatureType.FunBackground.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_sticker,
                null,
                iconRes = R.drawable.home_fun_top_btn_sticker,
                typeInfo = FeatureType.FunSticker.featureInfo(),
                false,
                ""
            ),
            MainFunctionItem(
                R.string.home_fun_btn_design,
                null,
                iconRes = R.drawable.home_fun_top_btn_design,
                typeInfo = FeatureType.FunDesign.featureInfo(),
                false,
                ""
            ),
            ).apply {
            //文生图默认不展示，线上需要展示则开启这段逻辑
            val currentRemoteBean = AutoOperationConfig.getCurrentRemoteBean()
            // The text-to-picture tile stays only when the remote bean exists with isOpenPriviZo
            // set, or on a Google SDK device. A null bean hides it everywhere else.
            if ((currentRemoteBean == null || !currentRemoteBean.isOpenPriviZo()) && !DeviceBrandUtils.isGoogleSdk()) {
                removeIf {
                    it.titleRes == R.string.home_fun_btn_text_to_picture
                }
            }
            // The video-cutout tile is kept only on Huawei SDK devices.
            if (!DeviceBrandUtils.isHuaweiSdk()){
                removeIf {
                    it.titleRes == R.string.home_fun_btn_video_cutout
                }
            }
        }.toMutableStateList()
    }

    val state = rememberLazyListState()

    // Remove first, then insert at to.index, so the item ends up exactly at to.index. For example,
    // moving 0 to 2 in [A,B,C,D] gives [B,C,D] and then [B,C,A,D]. Lazy indices equal list indices
    // because the row has no extra items. This state must be the same one passed to the LazyRow.
    val reorderableLazyListState = rememberReorderableLazyListState(state) { from, to ->
        funItems.add(to.index, funItems.removeAt(from.index))
    }
    val hapticFeedback = LocalHapticFeedback.current

    LazyRow(
        modifier,
        state = state,
        contentPadding = PaddingValues(
            start = 17.dp,
            end = 17.dp,
            bottom = 10.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(17.dp)
    ) {
        // titleResId is the item key. It must be unique per tile, because LazyRow rejects
        // duplicate keys. It must also match the key given to ReorderableItem, or the dragged item
        // cannot be tracked.
        items(funItems,
            key = {
                it.titleRes
            }) { item ->
            ReorderableItem(reorderableLazyListState, item.titleRes) { isDragging ->
                val elevation by animateDpAsState(
                    targetValue = if (isDragging) 8.dp else 0.dp,
                    label = "drag_elevation"
                )
                // Shadow is applied before background so it draws outside the rounded tile, and
                // its elevation animates from 0 to 8dp while dragging. The background covers the
                // full 76x83dp size. The 3dp horizontal padding leaves 70dp for content.
                Column(
                    modifier = with(ComposeUtils) {
                        // Brings the noAnimClickable extension into scope.
                        Modifier
                            .shadow(
                                elevation = elevation,
                                shape = RoundedCornerShape(20.dp)
                            )
                            .background(
                                colorResource(id = com.ralsato.material.R.color.home_small_bg_color),
                                RoundedCornerShape(20.dp)
                            )
                            .size(76.dp, 83.dp)
                            .padding(horizontal = 3.dp)
                            .noAnimClickable {
                                // Uses the typeInfoValue of the item this tile was composed for,
                                // so it follows the item after a reorder.
                                goFun(item.typeInfo)
                            }
                    },
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Loads the drawable resource and tints it with the text colour so every icon
                    // matches the label.
                    AsyncImage(
                        model = item.iconResId,
                        contentDescription = stringResource(item.titleRes),
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(colorResource(com.ralsato.material.R.color.home_fun_text_color))
                    )
                    // Long titles wrap to at most two lines and step down from 12sp to 8sp to fit
                    // the fixed tile width.
                    Text(
                        stringResource(item.titleRes),
                        modifier = Modifier
                            .padding(
                                top = 3.dp
                            ),
                        color = colorResource(id = com.ralsato.material.R.color.home_fun_text_color),
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        maxLines = 2,
                        autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 12.sp)
                    )
                }
            }
        }
    }

}
