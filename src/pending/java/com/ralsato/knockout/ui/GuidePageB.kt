package com.ralsato.knockout.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme4.AppColors
import coil3.compose.AsyncImage
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.R
import kotlinx.coroutines.launch

@Composable
internal fun GuidePageB(isCompact: Boolean, vibratorClick: () -> Unit, go: () -> Unit) {
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    val isExpanded = windowSizeClass.isWidthAtLeastBreakpoint(600)
    // These three lists are index-aligned and must stay the same length: the page count comes from
    // pages, and title and content are indexed by the current page, so a shorter list throws.
    val pages = remember { listOf(R.drawable.ic_new_guide_1, R.drawable.ic_new_guide_2, R.drawable.ic_new_guide_3) }
    val title = remember { listOf(R.string.guide_title1, R.string.guide_title2, R.string.guide_title3) }
    val content = remember { listOf(R.string.guide_context1, R.string.guide_context2, R.string.guide_context3) }
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val scope = rememberCoroutineScope()
    val indicatorSelectedBrush = remember { Brush.horizontalGradient(listOf(Color(0xFF6B54FE), Color(0xFFA954FE))) }
    // A transparent brush serves two roles: the fill for unselected dots and the border for the
    // selected one, so only one of the two shows on each dot.
    val indicatorNormalBrush = remember { Brush.horizontalGradient(listOf(Color.Transparent, Color.Transparent)) }
    // Advances to the next page, or finishes the guide on the last one.
    val onContinueClick = {
        scope.launch {
            vibratorClick()
            // On the last page Continue calls go() instead of scrolling, so it runs on every press
            // there.
            if (pagerState.currentPage == pagerState.pageCount - 1) {
                go()
            } else {
                // animateScrollToPage suspends, which is why the click launches a coroutine rather
                // than scrolling directly.
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
        Unit
    }

    Box(
        Modifier.fillMaxSize().background(Color.White),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            Modifier.fillMaxSize().background(Color.White).statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(Modifier.fillMaxWidth().padding(20.dp), Arrangement.End, Alignment.Top) {
                // Skip ends the guide without the vibration that Continue gives.
                Text(
                    stringResource(com.ralsato.common_ui.R.string.dialog_sikp),
                    modifier = Modifier
                        .border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(10.dp))
                        .padding(horizontal = 14.dp, vertical = 5.dp)
                        .noAnimClickable(onClick = {
                            go()
                        }),
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            // The title and body follow currentPage, so they switch while a swipe is still moving,
            // not only when it settles.
            Text(
                text = stringResource(title[pagerState.currentPage]),
                modifier = Modifier.fillMaxWidth().padding(top = if (isCompact) 0.dp else 10.dp),
                color = Color(AppColors.color7.toULong()),
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(content[pagerState.currentPage]),
                modifier = Modifier.fillMaxWidth().padding(top = if (isCompact) 5.dp else 10.dp, start = 10.dp, end = 10.dp),
                color = Color(AppColors.color7.toULong()),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            )
            // The image area keeps a width-to-height ratio of 0.8444976 below the top padding. At
            // the 250dp compact cap it is about 296dp tall, and at 400dp about 474dp.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.widthIn(
                    min = 200.dp,
                    max = if (isCompact) 250.dp else if (isExpanded) 373.dp else 400.dp).padding(top = if (isCompact) 15.dp else 50.dp).aspectRatio(0.8444976f)
                    .background(Color.White, RoundedCornerShape(10.dp)),
            ) {
                AsyncImage(
                    model = pages[it],
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize().background(Color.White, RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Fit
                )
            }
        }
        // This is drawn after the Column in a BottomCenter Box, so it sits over the bottom of the
        // page, 127dp up.
        Text(text = stringResource(com.ralsato.common_ui.R.string.string_continue),
            modifier = Modifier
                .padding(start = 36.dp, end = 36.dp, bottom = 127.dp)
                .widthIn(min = 230.dp, max = 270.dp)
                .fillMaxWidth()
                .background(indicatorSelectedBrush, RoundedCornerShape(24.dp))
                .padding(vertical = 14.dp)
                .noAnimClickable(onClick = onContinueClick),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center)
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            repeat(pagerState.pageCount) {
                // With no content, each dot is only its 4dp padding on every side, which makes an
                // 8dp circle.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .background(
                            brush = if (it == pagerState.currentPage) indicatorSelectedBrush else indicatorNormalBrush,
                            shape = CircleShape
                        )
                        .border(
                            width = 1.dp,
                            brush = if (it == pagerState.currentPage) indicatorNormalBrush else indicatorSelectedBrush,
                            shape = CircleShape
                        )
                        .padding(4.dp),
                )
            }
        }
    }
}
