package com.ralsato.knockout.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.LocalAdaptiveUiValues
import analytics.Analytics
import app.theme4.AppColors
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.common_ui.compose.overScrollVertical
import com.ralsato.knockout.ResultCallback
import java.util.Locale

@SuppressLint("LocalContextConfigurationRead")
@Composable
fun GuidePageC2(vibratorClick: () -> Unit, callback: ResultCallback, buriedPoint: Analytics.BuriedPoint) {
    val context = LocalContext.current
    // Chinese-locale context, used for the tracked event labels
    val ctx = remember {
        // Changes go to a copy, so the locale set below never touches the configuration of the
        // composition's own context.
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale.CHINESE)
        context.createConfigurationContext(config)
    }

    val gridState = rememberLazyListState()
    val spanCount = LocalAdaptiveUiValues.current
    // List order is display order. The index values are the ids passed to the callback, not
    // positions. Only the last entry uses -1, and only the first is enabled.
    val funList = remember {
        listOf(
            ItemBean2(
                R.drawable.ic_sub_fun_cutout,
                com.ralsato.knockout.R.string.home_fun_btn_cutout,
                0,
                true,
                true
            ),
            ItemBean2(
                R.drawable.ic_sub_fun_batch_cutout,
                com.ralsato.knockout.R.string.home_fun_btn_batch_cutout,
                16,
                true,
                false
            ),
            ItemBean2(
                R.drawable.ic_sub_fun_graft,
                com.ralsato.knockout.R.string.home_fun_btn_graft,
                2,
                true,
                false
            ),
            ItemBean2(
                R.drawable.ic_sub_fun_edit_img,
                com.ralsato.knockout.R.string.home_fun_btn_edit_img,
                3,
                true,
                false
            ),
            ItemBean2(
                R.drawable.ic_sub_fun_beautify,
                com.ralsato.knockout.R.string.home_fun_btn_photo_beautify,
                19,
                true,
                false
            ),
            ItemBean2(
                R.drawable.ic_sub_fun_image_retouch,
                com.ralsato.knockout.R.string.home_fun_btn_retouch,
                4,
                true,
                false
            ),
            ItemBean2(
                R.drawable.ic_sub_fun_collage,
                com.ralsato.knockout.R.string.home_fun_btn_collage,
                17,
                true,
                false
            ),
            ItemBean2(
                R.drawable.ic_sub_fun_id_card,
                com.ralsato.knockout.R.string.home_fun_btn_id_card,
                5,
                true,
                false
            ),
            ItemBean2(
                R.drawable.ic_sub_fun_watermark,
                com.ralsato.knockout.R.string.home_fun_btn_watermark,
                24,
                true,
                false
            ),
            ItemBean2(
                R.drawable.ic_sub_fun_restoration,
                com.ralsato.knockout.R.string.home_fun_btn_photo_restoration,
                18,
                true,
                false
            ),
            ItemBean2(
                R.drawable.ic_sub_fun_other,
                R.string.sub_fun_name_other,
                -1,
                false,
                false
            )
        )
    }

    // Holds the list position of the row under the finger; -1 means no row is pressed and every
    // border uses the grey colour.
    val pressPositionState = remember {
        mutableIntStateOf(-1)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopCenter
    ) {
        // Background layer only. drawWithCache rebuilds the brush only when the size changes. For
        // a 1080 x 2340 area the gradient runs from (1080, 0) at the top right to (0, 2340) at the
        // bottom left.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawWithCache {
                    val gradient = Brush.linearGradient(
                        colors = listOf(Color(0xFFF7EBF8), Color(0xFFF9F7FF), Color.White),
                        start = Offset(size.width, 0f),
                        end = Offset(0f, size.height)
                    )
                    onDrawBehind {
                        drawRect(brush = gradient)
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {

        }
        // statusBarsPadding keeps the headings below the status bar. The 20dp side padding matches
        // the padding around the skip row.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 20.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(with(ctx) {
                    R.string.welcome_use
                }) + "Pro Knockout",
                color = Color(0xFF666666),
                fontSize = 14.sp,
                modifier = Modifier.padding(top = 37.dp)
            )

            Text(
                text = stringResource(with(ctx) {
                    com.ralsato.knockout.R.string.guide_what_are_you_doing_here
                }),
                color = Color(AppColors.color7.toULong()),
                fontSize = 26.sp,
                modifier = Modifier.padding(top = 12.dp)
            )

            // Lists start 60dp below the headings. clipToBounds keeps overscrolled rows from
            // drawing over the heading texts.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 60.dp)
                    .clipToBounds(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp)
                        .overScrollVertical(gridState, true, 0.4f),
                    state = gridState,
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentType gives every row the same type, so compositions of
                    // scrolled-off rows can be reused for any other row.
                    items(funList.size, contentType = {
                        null
                    }) { position ->
                        val item = funList[position]
                        // This is the row's list position (of the first equal entry), not
                        // item.homeBtnFun. The press highlight compares against this value.
                        val index = funList.indexOf(item)

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(80.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .border(
                                    1.dp,
                                    if (pressPositionState.intValue == index)
                                        colorResource(com.ralsato.material.R.color.base_icon_text_select_color)
                                    else
                                        Color(0xFFEEEEEE),
                                    RoundedCornerShape(16.dp)
                                )
                                .pointerInput(key1 = item) {
                                    // tryAwaitRelease returns on release or on cancel, so the
                                    // highlight is cleared either way. Keying pointerInput on item
                                    // restarts this detector when a row's item changes.
                                    detectTapGestures(onPress = {
                                        //按下
                                        pressPositionState.intValue = index
                                        tryAwaitRelease()
                                        //松开
                                        pressPositionState.intValue = -1
                                    }, onTap = {
                                        vibratorClick.invoke()

                                        if (item.homeBtnFun == -1) {
                                            // The "other" entry reports true with -1, and both
                                            // flags false.
                                            callback.onResult(true, -1, false, false)
                                        } else {
                                            // Other rows pass their own id and flags. The event
                                            // label comes from ctx.getString, so it is Chinese
                                            // whatever the device locale.
                                            callback.onResult(
                                                false,
                                                item.homeBtnFun,
                                                item.isVideo,
                                                item.isImage
                                            )
                                        }

                                        //手动埋点统计
                                        buriedPoint.trackEvent(
                                            "summary",
                                            "功能选择页_${ctx.getString(item.stringRes)}"
                                        ).commit()
                                    })
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The row is 80dp tall, so fillMaxHeight with aspectRatio(1f) makes an
                            // 80dp square icon. The background is painted before the clip, so it
                            // carries its own rounded shape.
                            AsyncImage(
                                model = item.drawableRes, contentDescription = "gender",
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .background(Color(0xFFF3F1FF), RoundedCornerShape(16.dp))
                                    .aspectRatio(1f)
                                    .clip(RoundedCornerShape(16.dp))
                            )
                            Text(
                                text = stringResource(item.stringRes),
                                modifier = Modifier
                                    .padding(start = 24.dp)
                                    .weight(1f),
                                color = Color.Black,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal
                            )
                            AsyncImage(
                                model = com.ralsato.knockout.R.drawable.ic_right, contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 20.dp)
                                    .size(20.dp)
                            )
                        }
                    }
                }

            }

        }
        // This Row comes after the Column in the Box, so it is drawn on top at the top end and
        // gets taps on the skip button before the content beneath it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(20.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(with(ctx) {
                    R.string.dialog_sikp
                }),
                color = Color(0xFF666666),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                modifier = with(ComposeUtils) {
                    // Skip reports true with -2, which sets it apart from the "other" entry's -1.
                    Modifier
                        .border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(10.dp))
                        .padding(horizontal = 14.dp, vertical = 5.dp)
                        .noAnimClickable {
                            //跳过
                            callback.onResult(true, -2, false, false)
                        }
                }
            )
        }
    }
}
