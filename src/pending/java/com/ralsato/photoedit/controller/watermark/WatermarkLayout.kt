package com.ralsato.photoedit.controller.watermark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.watermark.state.WatermarkStyleState
import coil3.compose.AsyncImage
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.photoedit.controller.watermark.bean.MyShadowBean
import com.ralsato.photoedit.controller.watermark.bean.MyStrokeBean
import com.ralsato.photoedit.controller.watermark.bean.MyTextStyle
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import com.ralsato.photoedit.controller.watermark.bean.WatermarkTextFieldsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 水印编辑页
 */
@Composable
fun WatermarkLayout(
    //有多个可变参数体，抽到一个bean里面
    layoutValue: WatermarkStyleState,
    textInputState: WatermarkTextFieldsState,

    confirmListener: () -> Unit,
    cancelListener: () -> Unit,
    watermarkClick: (WatermarkBean) -> Unit,
    onColorChange: (Int, Color, Boolean, Boolean) -> Unit,
    onShadowChangerListener: (MyShadowBean) -> Unit,
    onStrokeChangerListener: (MyStrokeBean) -> Unit,
    fontOnChangeListener: (MaterialFontBean) -> Unit,
    formatOnChange: (MyTextStyle) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val tabList = remember {
        listOf(
            com.ralsato.graft.R.string.title_template,
            com.ralsato.album.R.string.sticker_mine_edit,
            com.ralsato.graft.R.string.graft_text_label_style,
            com.ralsato.graft.R.string.graft_text_label_font
        )
    }
    // The page count follows tabList, so the when branches below must keep the same order as the
    // tab titles.
    val pagerState = rememberPagerState { tabList.size }

    val cs = rememberCoroutineScope()  //动画效果也需要这个

    // Saveable, so the notice and the highlighted tab survive recreation together with the pager
    // state.
    val showNoEdit = rememberSaveable {
        mutableStateOf(false)
    }
    val pagerIndex = rememberSaveable {
        mutableIntStateOf(0)
    }
    LaunchedEffect(key1 = Unit) {
        // Registered once, keyed on Unit, so it keeps the first layoutValue, states and scope it
        // sees. It passes showMsg = false, so a blocked switch made through the listener shows no
        // toast. It still animates.
        textInputState.countListener = {
            clickToPage(
                layoutValue,
                pagerIndex,
                showNoEdit,
                cs,
                keyboardController,
                pagerState,
                textInputState,
                it,
                false
            )
        }
    }
    //最终效果 init整个布局容器View  可变的是底部编辑区
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(330.dp)
            .background(colorResource(id = com.ralsato.material.R.color.main_bg_color_white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //表头 取消  模板  字体。。。 提交
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            //图片资源
            AsyncImage(model = com.ralsato.common_ui.R.drawable.ic_gray_back,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .noAnimClickable {
                        cancelListener.invoke()
                    },
                colorFilter = ColorFilter.tint(colorResource(id = com.ralsato.material.R.color.text_select_color1))
            )
            //列表中间易点击文本
            tabList.forEachIndexed { index, it ->
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .noAnimClickable {
                            // Tab taps use the defaults, so a blocked tap shows the
                            // select-watermark hint.
                            clickToPage(
                                layoutValue,
                                pagerIndex,
                                showNoEdit,
                                cs,
                                keyboardController,
                                pagerState,
                                textInputState,
                                index
                            )
                        },
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp,
                    color = colorResource(
                        id = if (index == pagerIndex.intValue)
                            com.ralsato.material.R.color.base_icon_text_select_color
                        else
                            com.ralsato.material.R.color.text_select_color1
                    ),
                    text = stringResource(id = it)
                )
            }
            AsyncImage(
                model = com.ralsato.common_ui.R.drawable.ic_gray_submit,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .noAnimClickable {
                        confirmListener.invoke()
                    },
                colorFilter = ColorFilter.tint(colorResource(id = com.ralsato.material.R.color.text_select_color1))

            )
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            //对应不同部分的中间翻页容器，底部不同的布局
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                state = pagerState
            ) { index ->
                //中间部分 显示不同按钮页面布局
                when (index) {
                    // Template clicks go straight to the caller. No page switch happens here.
                    0 -> {
                        //模板面板
                        ChildTemplateLayout(
                            layoutValue = layoutValue
                        ) {
                            watermarkClick.invoke(it)
                        }
                    }

                    1 -> {
                        //编辑面板
                        ChildEditLayout(
                            textInputState = textInputState
                        ) {
                            //是否在第二个面板
                            pagerState.currentPage == 1
                        }
                    }

                    2 -> {
                        //风格面板
                        ChildStyleLayout(
                            layoutValue = layoutValue,
                            onShadowChangerListener = onShadowChangerListener,
                            onStrokeChangerListener = onStrokeChangerListener,
                            onColorChange = onColorChange,
                            formatOnChange = formatOnChange

                        )
                    }

                    3 -> {
                        //字体面板
                        DisposableEffect(key1 = index) {
                            onDispose {
                            }
                        }
                        ChildFontLayout(
                            fontOnChangeListener = fontOnChangeListener
                        )
                    }

                    else -> {

                    }
                }
            }
            // Drawn after the pager inside the Box and filling it with the same background colour,
            // so it fully covers whatever page the pager is on.
            if (showNoEdit.value) {
                //自定义水印不支持编辑时的提示
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = com.ralsato.material.R.color.main_bg_color_white)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    AsyncImage(
                        model = com.ralsato.material.R.drawable.img_empty_data,
                        contentDescription = null,
                        modifier = Modifier
                            .offset(y = 20.dp)
                            .size(213.dp, 113.dp)
                    )
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        text = stringResource(id = com.ralsato.graft.R.string.custom_watermark_not_supported),
                        color = colorResource(id = com.ralsato.material.R.color.hint_text_color),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * Switches the bottom panel to index after checking that a watermark exists, and decides whether
 * the not-editable notice replaces the panel. Only the scroll and the focus steps run in
 * coroutineScope; the state changes happen at once on the caller's thread.
 */
private fun clickToPage(
    layoutValue: WatermarkStyleState,
    pageIndexState: MutableIntState,  //可变pagerIndex
    showNoEdit: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    pagerState: PagerState,
    textInputState: WatermarkTextFieldsState,
    index: Int,
    showMsg: Boolean = true,
    anim: Boolean = true,
) {
    //无水印且非模板 只能选模板
    if (layoutValue.watermark.value == null && index != 0) {
        if (showMsg) {
            ToastUtils.showShort(com.ralsato.graft.R.string.label_select_watermark_hint)
        }
    } else {
        pageIndexState.intValue = index
        // Flagged only when the target is not the template tab and a watermark of type 2 is
        // selected. A null watermark or the template tab always clears it.
        showNoEdit.value =
            !(index == 0 || layoutValue.watermark.value == null || layoutValue.watermark.value?.type != 2)
        // When the notice shows, the pager does not scroll. The tab highlight still moves, because
        // pageIndexState was set above, while the page underneath stays where it was, hidden by
        // the notice.
        if (!showNoEdit.value) {
            coroutineScope.launch {
                //切换面板
                keyboardController?.hide()
                if (anim) {
                    // The header tabs animate. With anim = false the jump is instant.
                    pagerState.animateScrollToPage(index)
                } else {
                    pagerState.scrollToPage(index)
                }
                //聚焦编辑面板
                if (index == 1) {
                    // Waits briefly after the scroll before requesting focus, so the edit page has
                    // settled before its field takes focus and the keyboard opens.
                    delay(100)
                    textInputState.focusRequester.requestFocus()
                    keyboardController?.show()
                }
            }
        }
    }
}
