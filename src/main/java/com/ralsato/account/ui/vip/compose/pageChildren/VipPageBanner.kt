/*
 * Shows a promotional banner of image cards, each with a title and a tag drawn over its image.
 * Titles and tags come from string arrays and image ids from a typed array, and all three are read
 * at the same index. In vertical mode every card is listed in a fixed-width scrolling column.
 * Otherwise the cards sit in a horizontal pager made to seem endless by giving it Int.MAX_VALUE
 * pages and mapping each page back with a modulo. While the screen is resumed, a lifecycle-bound
 * effect advances that pager one page every three seconds.
 */
package com.ralsato.account.ui.vip.compose.pageChildren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil3.compose.AsyncImage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.flag.PanelWidth as panelWidth
import kotlin.time.Duration.Companion.milliseconds

/**
 * The vertical flag picks the layout, and isRtl keys the image reload and adds 15dp of horizontal
 * padding; the caller's modifier goes on the outer box only.
 */
@Composable
fun VipPageBanner(
    modifier: Modifier,
    vertical:Boolean,
    isRtl:Boolean,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Titles and tags are indexed by image position, so each array needs at least as many entries
    // as the image array.
    val funTitles = stringArrayResource(id = com.ralsato.account.R.array.vip_fun_titles).toList()
    val funTags = stringArrayResource(id = com.ralsato.account.R.array.vip_fun_tags).toList()

    val context = LocalContext.current
    // Keyed on isRtl, so the ids are read again when direction changes. Each id is copied into a
    // plain list before the TypedArray is recycled, and an entry that is not a resource comes back
    // as 0.
    val funImgs = remember(isRtl) {
        val typedArray = context.resources.obtainTypedArray(com.ralsato.account.R.array.vip_fun_imgs)
        val indices = 0 until typedArray.length()

        indices.map { typedArray.getResourceId(it, 0) }.also {
            typedArray.recycle()
        }
    }

    // Clamping to at least 1 keeps the modulo arithmetic below from dividing by zero.
    val pageCount = funImgs.size.coerceAtLeast(1)
    // With this many pages, swiping either way never reaches an end in practice.
    val effectivePageCount = Int.MAX_VALUE
    // Start near the middle of the virtually endless pager, aligned to the first image
    val effectiveStartPage = Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2 % pageCount)

    // With 5 images, Int.MAX_VALUE / 2 is 1073741823, its remainder by 5 is 3, and the start is
    // 1073741820. Since 1073741820 % 5 is 0, the pager opens on the first image.
    val pagerState = rememberPagerState(
        initialPage = effectiveStartPage,
        initialPageOffsetFraction = 0f,
        pageCount = { effectivePageCount }
    )

    // Advance the pager every 3 seconds while the screen is resumed
    LaunchedEffect(pagerState, lifecycleOwner) {
        // The inner block is cancelled when the lifecycle drops below RESUMED and started again on
        // resume, so each return begins with a fresh three-second wait.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // This checks the outer effect's scope, which stays active across pause and resume
            // cycles.
            while (this@LaunchedEffect.isActive) {
                delay(3000.milliseconds)

                // A tick that lands during a user drag is skipped rather than fighting the
                // gesture.
                if (!pagerState.isScrollInProgress) {
                    try {
                        // The pager always moves forward by one. Starting near the middle leaves
                        // room for billions of steps before the last page.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    } catch (e: CancellationException) {
                        // A drag that interrupts the animation only ends this step.
                        if (!isActive) throw e
                    }
                }
            }
        }
    }

    // Vertical mode fills the height at the panelWidth width. Otherwise height follows width
    // through the aspect ratio, so a 360dp wide banner is about 203.5dp tall.
    Box(
        modifier = (if (vertical) modifier
            .fillMaxHeight()
            .width(panelWidth) else modifier
            .fillMaxWidth()
            .aspectRatio(1.768868f))
            .background(Color.Transparent)
            .padding(horizontal = if (isRtl) 15.dp else 0.dp, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {

        if (vertical) {
            // This branch never reads pagerState and shows every card at once.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .padding(vertical = 18.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // The item count comes from the image list, which is also what bounds the title
                // and tag lookups.
                items(funImgs.size) { index ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        AsyncImage(
                            model = funImgs[index],
                            contentDescription = funTitles[index],
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                        )
                        // matchParentSize sizes this column to the box, which takes its size from
                        // the image. The text therefore overlays the image's bottom edge instead
                        // of growing the card.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .matchParentSize()
                                .background(Color.Transparent)
                                .padding(start = 15.dp, end = 0.dp, bottom = 5.dp, top = 0.dp),
                            verticalArrangement = Arrangement.Bottom,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = funTitles[index],
                                color = Color.White,
                                textAlign = TextAlign.Start,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 0.dp, end = 0.dp, bottom = 5.dp, top = 0.dp),
                                fontSize = 15.sp
                            )
                            Text(
                                text = funTags[index],
                                color = Color.White,
                                textAlign = TextAlign.Start,
                                modifier = Modifier
                                    .fillMaxWidth(),
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        } else {
            // Each virtual page maps to a real card through page % pageCount, so page 1073741821
            // with 5 images shows index 1.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                val index = page % pageCount
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    AsyncImage(
                        model = funImgs[index],
                        contentDescription = funTitles[index],
                        modifier = Modifier
                            .fillMaxSize()
                    )
                    // The 40dp bottom padding lifts the text higher than in the list layout, where
                    // only 5dp is used.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Transparent)
                            .padding(start = 15.dp, end = 0.dp, bottom = 40.dp, top = 0.dp),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = funTitles[index],
                            color = Color.White,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 0.dp, end = 0.dp, bottom = 5.dp, top = 0.dp),
                            fontSize = 15.sp
                        )
                        Text(
                            text = funTags[index],
                            color = Color.White,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .fillMaxWidth(),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }

}
