/*
 * Shows a tabbed panel for editing watermark text sub-styles: a row of four tab labels sits above
 * a horizontal pager whose pages are a colour list, a format layout, a stroke layout and a shadow
 * layout. The label row and the pager share one PagerState. Its current page decides which label
 * is drawn highlighted, and tapping a label launches an animated scroll to that page through a
 * remembered coroutine scope. Each page sends its edits upward through the callbacks passed in, so
 * the caller owns every style change.
 */
package com.ralsato.photoedit.controller.watermark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.graft.R
import com.ralsato.photoedit.controller.watermark.bean.MyShadowBean
import com.ralsato.photoedit.controller.watermark.bean.MyStrokeBean
import com.ralsato.photoedit.controller.watermark.bean.MyTextStyle
import com.ralsato.photoedit.controller.watermark.view.ColorList

import app.watermark.state.FormatLayout
import app.watermark.state.StrokeLayout
import app.watermark.state.WatermarkStyleState
import app.watermark.state.ShadowLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 容纳子样式的布局
 * 1.字色、边框等
 */


@Composable
fun ChildStyleLayout(
    layoutValue: WatermarkStyleState,
    onShadowChangerListener: (MyShadowBean) -> Unit,
    onStrokeChangerListener: (MyStrokeBean) -> Unit,
    onColorChange: (targetIndex: Int, color: Color, isSelected: Boolean, isUseNewColorAlpha: Boolean) -> Unit,
    formatOnChange: (MyTextStyle) -> Unit,
) {
    // Remembered so the same list survives recomposition; the order of these string ids fixes the
    // page order, and it must match the 0 to 3 branches of the when inside the pager.
    val tabs = remember {
        listOf(
            R.string.graft_filter_tag_color,
            R.string.graft_text_title_blend_text_tool_format,
            R.string.graft_text_title_blend_text_tool_stroke,
            R.string.graft_text_title_blend_text_tool_shadow
        )
    }

    // The page count is read from the tab list, giving 4 pages; adding a tab without adding a
    // matching when branch would leave that page empty.
    val pagerState = rememberPagerState(
        pageCount = {
            tabs.size
        }
    )

    // This scope is tied to the composition, so a scroll still running when the panel leaves the
    // screen is cancelled with it.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = com.ralsato.material.R.color.main_bg_color_white))
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Center arrangement keeps the four labels grouped in the middle when they are narrower
        // than the row.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            itemsIndexed(tabs) { index, item ->

                Text(
                    text = stringResource(id = item),
                    modifier = with(ComposeUtils) {
                        // The outer padding leaves a 5dp gap between labels, and the inner padding
                        // sits inside the rounded background, giving each label a pill of 10dp by
                        // 6dp around its text.
                        Modifier
                            .padding(horizontal = 5.dp)
                            .background(
                                color = colorResource(
                                    id = if (pagerState.currentPage == index) com.ralsato.material.R.color.base_icon_text_select_color
                                    else com.ralsato.material.R.color.main_bg_color_white
                                ),
                                shape = RoundedCornerShape(20.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 6.dp)
                            .noAnimClickable {
                                // The click handler is not a coroutine, while the scroll is a
                                // suspend call, so the scroll is handed to the remembered scope.
                                clickToPage(scope, pagerState, index)
                            }
                    },
                    color = colorResource(
                        id = if (pagerState.currentPage == index) com.ralsato.common_ui.R.color.white
                        else com.ralsato.material.R.color.black_white
                    ),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }


        // weight(1f) lets the pager take all of the Column's height left below the label row.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { index ->

            when (index) {
                0 -> { // 字色
                    // ColorList reports colours without a target index, so this wrapper adds index
                    // 0 before calling the shared onColorChange.
                    ColorList(
                        modifier = Modifier
                            .padding(horizontal = 20.dp),
                        onColorChange = { color, isSelected, isUseNewColorAlpha ->
                            onColorChange.invoke(0, color, isSelected, isUseNewColorAlpha)
                        },
                    )
                }

                1 -> { // format
                    // The lambda only forwards the style, so passing formatOnChange directly would
                    // behave the same.
                    FormatLayout(
                        layoutValue = layoutValue,
                        formatOnChange = { formatOnChange(it) }
                    )
                }

                2 -> { // stroke
                    // Unlike the colour page, onColorChange is passed unchanged here, so
                    // StrokeLayout supplies its own target index.
                    StrokeLayout(
                        layoutValue = layoutValue,
                        onChangerListener = onStrokeChangerListener,

                        onColorChange = onColorChange,
                    )
                }

                3 -> { // shadow
                    ShadowLayout(
                        layoutValue = layoutValue,
                        onChangerListener = onShadowChangerListener,
                        onColorChange = onColorChange
                        )
                }
            }

        }

    }

}

// Scrolls the pager to the tapped tab
private fun clickToPage(scope: CoroutineScope, pagerState: PagerState, index: Int) {
    // Each tap starts a separate coroutine; animateScrollToPage suspends until the animation ends
    // or another scroll cancels it.
    scope.launch {
        pagerState.animateScrollToPage(page = index)
    }
}
