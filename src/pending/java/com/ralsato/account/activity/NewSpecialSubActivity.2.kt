package com.ralsato.account.activity

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.ralsato.account.R
import com.ralsato.account.activity.ui.SpecialSubLayout
import com.ralsato.account.activity.ui.theme.NewSpecialSubViewModel
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

@Composable
fun NewSpecialMain(
    showLoad: (Boolean) -> Unit,
    closeClick: () -> Unit,
    vibratorClick: () -> Unit,
    reminderClick: (Boolean) -> Unit,
    payClick: () -> Unit,
) {
    val subViewModel = viewModel<NewSpecialSubViewModel>()
    val config = LocalConfiguration.current
    val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
    // This is keyed on orientation, so rotating rebuilds the list with the wide images. Both
    // branches hold 10 entries, so the pager page keeps pointing at the same banner.
    val bannerImageResList = remember(isLandscape) {
        if (isLandscape) {
            List(10) { index ->
                when (index) {
                    0 -> R.drawable.new_special_banner_big1
                    1 -> R.drawable.new_special_banner_big2
                    2 -> R.drawable.new_special_banner_big3
                    3 -> R.drawable.new_special_banner_big4
                    4 -> R.drawable.new_special_banner_big5
                    5 -> R.drawable.new_special_banner_big6
                    6 -> R.drawable.new_special_banner_big7
                    7 -> R.drawable.new_special_banner_big8
                    8 -> R.drawable.new_special_banner_big9
                    else -> R.drawable.new_special_banner_big10
                }
            }
        } else {
            List(10) { index ->
                when (index) {
                    0 -> R.drawable.new_special_banner1
                    1 -> R.drawable.new_special_banner2
                    2 -> R.drawable.new_special_banner3
                    3 -> R.drawable.new_special_banner4
                    4 -> R.drawable.new_special_banner5
                    5 -> R.drawable.new_special_banner6
                    6 -> R.drawable.new_special_banner7
                    7 -> R.drawable.new_special_banner8
                    8 -> R.drawable.new_special_banner9
                    else -> R.drawable.new_special_banner10
                }
            }
        }
    }

    // Position, not the number in the resource name, pairs a hint with a banner. Index 3 shows
    // hint5, and index 6 shows hint4.
    val bannerHintResList = remember {
        List(10) { index ->
            when (index) {
                0 -> R.string.special_sub_banner_hint1
                1 -> R.string.special_sub_banner_hint2
                2 -> R.string.special_sub_banner_hint3
                3 -> R.string.special_sub_banner_hint5
                4 -> R.string.special_sub_banner_hint6
                5 -> R.string.special_sub_banner_hint7
                6 -> R.string.special_sub_banner_hint4
                7 -> R.string.special_sub_banner_hint8
                8 -> R.string.special_sub_banner_hint9
                else -> R.string.special_sub_banner_hint10
            }
        }
    }
    // Int.MAX_VALUE pages make the banner appear endless in the forward direction. Each page maps
    // to a banner by index modulo the list size. The pager starts at page 0, so there is nothing
    // to swipe back to from the first page.
    val pagerState = rememberPagerState {
        Int.MAX_VALUE
    }
    // Advance the banner to the next page every two seconds unless the user is scrolling.
    LaunchedEffect(pagerState) {
        delay(2000.milliseconds)
        while (true) {
            // Skipping this tick while a drag is in progress keeps the auto-advance from fighting
            // the user's finger.
            if (!pagerState.isScrollInProgress) {
                // If a scroll animation is interrupted or fails, it is logged, and the loop still
                // waits and tries again on the next tick.
                try {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            delay(2000.milliseconds)
        }
    }
    // This index drives both the hint text and the dot row. For example, page 23 gives 23 % 10 =
    // 3. The hint list must stay as long as the image list, or this index can fall outside it.
    val currentIndex = pagerState.currentPage % bannerImageResList.size
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (pager, closeIcon, subContainer, shadowHead) = createRefs()
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(pager) {
                    this.top.linkTo(parent.top)
                    this.start.linkTo(parent.start)
                    this.end.linkTo(parent.end)
                }
        ) { index ->
            AsyncImage(
                bannerImageResList[index % bannerImageResList.size], null, Modifier.fillMaxWidth()
            )
        }
        // The first padding offsets the 30dp circle from the corner. The inner 7dp leaves a 16dp
        // icon (30 − 2×7).
        AsyncImage(
            model = R.drawable.close,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 51.dp, end = 15.dp)
                .size(30.dp)
                .background(Color.White, CircleShape)
                .padding(7.dp)
                .constrainAs(closeIcon) {
                    this.top.linkTo(parent.top)
                    this.end.linkTo(parent.end)
                }
                .noAnimClickable(closeClick)
        )
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(150.dp)
            .constrainAs(shadowHead) {
                // The gradient is pinned to the top of the bottom panel and fades to black behind
                // it, so the white text stays readable over any banner.
                this.top.linkTo(subContainer.top)
                this.start.linkTo(parent.start)
                this.end.linkTo(parent.end)
            }
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black))))
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(subContainer) {
                    this.bottom.linkTo(parent.bottom)
                    this.start.linkTo(parent.start)
                    this.end.linkTo(parent.end)
                }
        ) {
            Text(
                "ProKnockout Pro Membership*",
                modifier = Modifier.padding(start = 12.dp, bottom = 10.dp),
                color = Color.White,
                fontSize = 18.sp
            )
            Text(
                stringResource(bannerHintResList[currentIndex]),
                modifier = Modifier.padding(start = 12.dp, bottom = 10.dp),
                color = Color.White,
                fontSize = 12.sp
            )
            LazyRow(
                modifier = Modifier
                    .padding(start = 18.dp, bottom = 10.dp)
                    .background(color = Color.White, shape = CircleShape),
                horizontalArrangement = Arrangement.spacedBy((-5).dp)
            ) {
                items(bannerImageResList.size) { index ->
                    Spacer(
                        modifier = Modifier
                            .size(width = 10.dp, height = 4.dp)
                            .background(
                                color = if (index == currentIndex) colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color) else Color.Transparent,
                                shape = CircleShape
                            )
                    )
                }
            }
            // A toggle first records the discount choice in the view model, then reports the same
            // value to the caller.
            SpecialSubLayout(
                state = subViewModel.state,
                selectProduct = subViewModel::selectProduct,
                setAutoRenewalChecked = subViewModel::setAutoRenewalChecked,
                onClick = {
                    subViewModel.setShowDiscount(it)
                    reminderClick(it)
                },
                vibratorClick = vibratorClick,
                payClick = payClick
            )
        }
    }
}
