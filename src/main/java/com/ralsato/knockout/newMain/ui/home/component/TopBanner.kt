/*
 * Builds the home screen's top banner: a horizontal pager whose pages come from the banner list,
 * with a tappable looping PAG animation pinned top-left and a search icon top-right. The page list
 * is built by one shared builder, used both here and by countBanners, so callers get the same item
 * count that is displayed. An effect advances the pager every 3 seconds and, when a drag
 * interrupts the scroll, waits until the drag ends before resuming. Each page index is mapped onto
 * the item list by modulo.
 */
package com.ralsato.knockout.newMain.ui.home.component

import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.window.core.layout.WindowSizeClass
import app.font.SignInView
import app.material.model.BannerBean
import coil3.compose.AsyncImage
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.getFeatureType
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeEvent
import com.ralsato.knockout.newMain.ui.home.viewmodel.SignInUiState
import com.ralsato.knockout.newMain.weigth.LocalAdaptiveUiValues
import com.kyant.backdrop.backdrops.LayerBackdrop
import com.kyant.backdrop.backdrops.layerBackdrop
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import org.libpag.PAGFile
import org.libpag.PAGView
import java.util.concurrent.CancellationException

/**
 * 顶部 Banner 区域。
 *
 * 交互行为：
 * 1. 自动轮播
 *    使用 LaunchedEffect 实现自动轮播，
 *    延迟 3 秒后，循环执行 animateScrollToPage，实现
 *    首页 Banner 自动切换。
 * 2. 拖动适配
 *   轮播动画被取消时，通过 isDraggedFlow 判断用户是否正在拖动。
 *   如果正在拖动，则等待 isDraggedFlow 变为 false 后再继续轮播。
 */
@Composable
fun TopBanner(
    modifier: Modifier,
    innerPadding: PaddingValues,
    pageState: PagerState,
    backdrop: LayerBackdrop,
    banners: List<BannerBean>,
    showSignIn: Boolean,
    signInUiState: SignInUiState,
    onAction: (HomeEvent) -> Unit,
    onFeatureClick: (FeatureTypeInfo) -> Unit,
) {
    // Wide means the window is at least the medium width breakpoint; this only picks the larger
    // icon sizes.
    val isWideScreen = currentWindowAdaptiveInfo().windowSizeClass
        .isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)
    // Expanded only when the local adaptive value equals exactly 1; it is passed to SignInView as
    // its landscape flag.
    val isExpanded = LocalAdaptiveUiValues.current == 1

    // Rebuilt when banners, showSignIn or isExpanded changes, so the pages follow new data without
    // rebuilding on every recomposition.
    val bannerItems = remember(banners, showSignIn, isExpanded) {
        buildBannerItems(
            banners = banners,
            showSignIn = showSignIn,
        )
    }

    // Held as State so the effect below reads the current drag status without restarting.
    val isDraggedFlow = pageState.interactionSource.collectIsDraggedAsState()
    // Keyed on pageState only, so the loop keeps running across recompositions and stops when
    // TopBanner leaves the composition.
    LaunchedEffect(pageState) {
        while (true) {
            delay(3000)
            // No wrap-around here; BannerPageContent applies modulo, so with 3 items page 7 shows
            // item 7 % 3 = 1.
            val nextPage = pageState.currentPage + 1
            try {
                // A user drag takes over the pager and cancels this animation, which arrives here
                // as a CancellationException.
                pageState.animateScrollToPage(nextPage)
            } catch (e: CancellationException) {
                // Rethrows if the effect's own coroutine was cancelled, so only an interrupted
                // scroll is absorbed and the loop ends when the effect is disposed.
                ensureActive()
                if (isDraggedFlow.value) {
                    // Suspends until the drag finishes; the next loop pass then waits a full 3
                    // seconds before auto-advancing again.
                    snapshotFlow { isDraggedFlow.value }.first { !it }
                }
            }
        }
    }

    Box(
        modifier = modifier.layerBackdrop(backdrop),
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalPager(
            state = pageState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            BannerPageContent(
                page = page,
                bannerItems = bannerItems,
                signInUiState = signInUiState,
                isExpanded = isExpanded,
                onWishSent = onAction,
                onFeatureClick = onFeatureClick
            )
        }
        // The factory runs once when the view is created, so the animation file is chosen from the
        // sign-in state at that moment; there is no update block to reload it later.
        AndroidView(
            factory = { ctx ->
                val pagView = PAGView(ctx).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    // The asset name is "home_vip" followed by the state's animation suffix and
                    // ".pag".
                    setComposition(PAGFile.Load(ctx.assets, "home_vip${signInUiState.animationSuffix()}.pag"))
                    // In libpag a repeat count of 0 makes the animation loop indefinitely.
                    setRepeatCount(0)
                    // Tapping the animation opens the VIP feature, tagged as coming from the home
                    // VIP logo.
                    setOnClickListener {
                        onFeatureClick(FeatureTypeInfo(FeatureType.GoVip, fromValue = "首页_会员logo"))
                    }
                    addListener(object : PAGView.PAGViewListener {
                        override fun onAnimationCancel(view: PAGView) {}
                        override fun onAnimationEnd(view: PAGView) {}
                        override fun onAnimationRepeat(view: PAGView) {}
                        override fun onAnimationStart(view: PAGView) {}
                        override fun onAnimationUpdate(view: PAGView) {}
                    })
                    play()
                }
                pagView
            },
            modifier = Modifier
                .padding(start = 20.dp, top = innerPadding.calculateTopPadding())
                .size(if (isWideScreen) 50.dp else 35.dp)
                .align(Alignment.TopStart),
        )
        // Modifier order matters: the first padding acts as a margin, the background fills the
        // sized box as a circle, and the inner 5.dp padding insets the icon inside that circle.
        Image(
            painter = painterResource(id = R.drawable.home_search),
            contentDescription = "搜索",
            modifier = Modifier
                .padding(start = 0.dp, end = 20.dp, top = 54.dp)
                .size(if (isWideScreen) 35.dp else 30.dp)
                .background(Color.Black.copy(alpha = 0.3f), CircleShape)
                .padding(5.dp)
                .align(Alignment.TopEnd)
                .noAnimClickable { onFeatureClick(createBannerFeatureEvent(FeatureType.FunSearch)) },
            alignment = Alignment.Center
        )
    }
}

@Composable
private fun BannerPageContent(
    page: Int,
    bannerItems: List<HomeBannerItem>,
    signInUiState: SignInUiState,
    isExpanded: Boolean,
    onWishSent: (HomeEvent) -> Unit,
    onFeatureClick: (FeatureTypeInfo) -> Unit
) {
    // Guards the modulo below against division by zero when there are no items.
    if (bannerItems.isEmpty()) return
    // Turns a pager index of any size into a valid item index, e.g. page 4 with 4 items shows item
    // 0.
    val realPage = page % bannerItems.size
    val item = bannerItems[realPage]
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (item) {
            is HomeBannerItem.Remote -> {
                AsyncImage(
                    model = item.banner.imgUrl,
                    contentDescription = item.banner.imgName,
                    modifier = Modifier
                        .fillMaxSize()
                        .noAnimClickable {
                            // Taps forward only when the banner maps to a known feature; unmapped
                            // banners ignore taps. The banner's click URL travels as the event
                            // parameter.
                            val featureType = item.banner.getFeatureType()
                            if (featureType != null) {
                                onFeatureClick(createBannerFeatureEvent(featureType, item.banner.imgClickUrl))
                            }
                        },
                    placeholder = painterResource(id = R.drawable.ic_placeholder2_1)
                )
            }

            is HomeBannerItem.LocalFeature -> {
                AsyncImage(
                    model = item.imageRes,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .noAnimClickable { onFeatureClick(createBannerFeatureEvent(item.featureType)) }
                )
            }

            // The sign-in page receives the expanded flag as landscape and sends its actions
            // straight to the caller's onAction.
            HomeBannerItem.SignIn -> {
                SignInView(
                    modifier = Modifier.fillMaxSize(),
                    isLandscape = isExpanded,
                    signInUiState = signInUiState,
                    action = onWishSent
                )
            }
        }
    }
}

/**
 * Shares buildBannerItems with TopBanner so a count computed outside matches the pages that
 * TopBanner renders.
 */
fun countBanners(banners: List<BannerBean>, showSignIn: Boolean): Int {
    return buildBannerItems(
        banners = banners,
        showSignIn = showSignIn
    ).size
}

/**
 * With remote banners the order is sign-in (if shown) first, then the banners in their given
 * order. Without them, a fixed fallback is used: cutout, retouch, help-me only under a cached
 * Chinese locale, then sign-in last. Example: no banners, non-Chinese locale, showSignIn true
 * gives three items: cutout, retouch, sign-in.
 */
private fun buildBannerItems(
    banners: List<BannerBean>,
    showSignIn: Boolean,
): List<HomeBannerItem> = if (banners.isNotEmpty()) {
    val contentItems = banners.map { HomeBannerItem.Remote(it) }

    if (showSignIn) {
        listOf(HomeBannerItem.SignIn) + contentItems
    } else {
        contentItems
    }
} else {
    // listOfNotNull drops each branch that evaluated to null, so the fallback list holds 2 to 4
    // items.
    listOfNotNull(
        HomeBannerItem.LocalFeature(
            imageRes = R.drawable.banner_cutout,
            featureType = FeatureType.FunCutout,
        ),
        HomeBannerItem.LocalFeature(
            imageRes = R.drawable.banner_erase_pen,
            featureType = FeatureType.FunRetouch,
        ),
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            HomeBannerItem.LocalFeature(
                imageRes = R.drawable.banner_help_me,
                featureType = FeatureType.FunHelpMe,
            )
        } else null,
        if (showSignIn) {
            HomeBannerItem.SignIn
        } else null,
    )
}

/**
 * Every banner and search tap is reported with the same home-banner source strings; only the
 * feature type and the optional parameter differ, and the parameter defaults to null.
 */
private fun createBannerFeatureEvent(
    featureType: FeatureType,
    param: String? = null,
) = FeatureTypeInfo(featureType, "首页banner", "首页_banner_", param)
