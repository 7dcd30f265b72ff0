/*
 * Renders a guide page that asks the user to pick a gender. GuidePageC1 stacks a gradient
 * background, a heading, a list of three GenderItem rows, a skip button at the top right and a
 * hint pinned to the bottom. The selected row index lives in remembered state and starts at -1, so
 * no row is highlighted at first. Tapping a row sets that index, calls vibratorClick, and then
 * passes a fixed label for that row to go. The skip button calls go with its own fixed label.
 * Children of the outer Box are drawn in order, so later layers sit above earlier ones.
 */
package com.ralsato.knockout.ui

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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import app.theme4.AppColors
import com.ralsato.knockout.R

/**
 * Draws one tappable row with a picture, a label and an arrow, and its border color shows whether
 * it is selected. A tap calls onClick before onSelect, so the caller's state update and vibration
 * happen before the label is passed on.
 */
@Composable
fun GenderItem(
    res: ResBean,
    selected: Boolean,
    onClick: () -> Unit,
    onSelect: (String) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .clip(RoundedCornerShape(16.dp))
            .border(
                1.dp,
                if (selected) colorResource(com.ralsato.material.R.color.base_icon_text_select_color) else Color(0xFFEEEEEE),
                RoundedCornerShape(16.dp)
            )
            .pointerInput(res) {
                // Because pointerInput is keyed on res, the tap detector restarts when the row's
                // data changes. onPress only waits for release and adds no pressed feedback.
                detectTapGestures(
                    onPress = {
                        tryAwaitRelease()
                    },
                    onTap = {
                        onClick()
                        onSelect(
                            if (res.stringRes == R.string.guide_man) {
                                "男生"
                            } else if (res.stringRes == R.string.guide_woman) {
                                "女生"
                            } else {
                                "其他"
                            }
                        )
                    }
                )
            }

    ) {

        // The image takes the full 80dp row height, and aspectRatio(1f) makes it an 80dp square.
        // The background is applied before the clip, and both use the same 16dp corners.
        AsyncImage(
            model = res.drawableRes,
            contentDescription = "gender",
            modifier = Modifier
                .fillMaxHeight()
                .background(Color(0xFFF3F1FF), RoundedCornerShape(16.dp))
                .aspectRatio(1f)
                .clip(RoundedCornerShape(16.dp))
        )

        // weight(1f) gives the label all the width left over, which pushes the arrow to the row's
        // end.
        Text(
            text = stringResource(res.stringRes),
            modifier = Modifier
                .padding(start = 24.dp)
                .weight(1f),
            fontSize = 16.sp,
            color = Color.Black,
            fontWeight = FontWeight.Normal
        )

        AsyncImage(
            model = R.drawable.ic_right,
            contentDescription = "",
            modifier = Modifier
                .padding(end = 20.dp)
                .size(20.dp)
        )
    }
}

@Composable
fun GuidePageC1(vibratorClick: () -> Unit, go: (String) -> Unit) {
    val listState = rememberLazyListState()
    val adaptiveUiValues = LocalAdaptiveUiValues.current
    // Wrapping the list in remember keeps the same instance across recompositions, so the
    // list.indexOf calls below keep returning stable positions.
    val list = remember {
        listOf(
            ResBean(
                R.string.guide_man,
                R.drawable.ic_guide_gende_man
            ),
            ResBean(
                R.string.guide_woman,
                R.drawable.ic_guide_gende_woman
            ),
            ResBean(
                com.ralsato.common_ui.R.string.sub_fun_name_other,
                R.drawable.ic_guide_gende_other
            ),
        )
    }
    // -1 matches no list position, so no row starts out selected.
    val index = remember { mutableIntStateOf(-1) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopCenter
    ) {

        // drawWithCache builds the gradient brush only when the size changes. The gradient runs
        // from the top-right corner to the bottom-left corner, and this empty Box only paints the
        // page background.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawWithCache {
                    val brush = Brush.linearGradient(
                        colors = listOf(Color(0xFFF7EBF8), Color(0xFFF9F7FF), Color.White),
                        start = Offset(size.width, 0f),
                        end = Offset(0f, size.height)
                    )
                    onDrawBehind {
                        drawRect(brush = brush)
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {


        }
        // statusBarsPadding keeps the heading and the list below the status bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The localized welcome string is joined with a fixed suffix that is not localized.
            Text(
                text = stringResource(com.ralsato.common_ui.R.string.welcome_use)
                        + "Pro Knockout",
                modifier = Modifier.padding(top = 37.dp),
                color = Color(0xFF666666),
                fontSize = 14.sp
            )

            Text(
                text = stringResource(R.string.guide_your_gender),
                modifier = Modifier.padding(top = 12.dp),
                color = Color(AppColors.color7.toULong()),
                fontSize = 26.sp
            )

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 60.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // ResBean is a data class, so indexOf finds the first entry that is equal by
                // value. The three entries differ, which gives positions 0, 1 and 2. For example,
                // tapping the second row sets index to 1, and on the next recomposition only that
                // row gets the selected border.
                items(list) { res ->
                    GenderItem(
                        res = res,
                        selected = index.intValue == list.indexOf(res),
                        onClick = {
                            index.intValue = list.indexOf(res)
                            vibratorClick()
                        },
                        onSelect = go
                    )
                }
            }
        }

        // The skip Row comes after the Column, so it is drawn above the content and takes taps in
        // its area first.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(20.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(com.ralsato.common_ui.R.string.dialog_sikp),
                modifier = Modifier
                    .border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(10.dp))
                    .padding(horizontal = 14.dp, vertical = 5.dp)
                    .noAnimClickable{
                        // Skipping calls go directly. It does not change the selection and does
                        // not vibrate.
                        go("跳过") },
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        }

        // This Column fills the page and arranges its content to the bottom, so the hint sits 60dp
        // above the bottom edge, over the list area.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxSize()
        ) {
            Text(
                text = stringResource(R.string.guide_recommend_hint),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 60.dp),
                color = Color(0xFF666666),
                fontSize = 14.sp
            )
        }
    }
}
