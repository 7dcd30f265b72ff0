/*
 * Lays out the home screen's top banner area as a box holding TopBanner, whose height follows its
 * width through a fixed aspect ratio picked by isExpanded. Pager, backdrop, banner and sign-in
 * inputs pass straight through, and user actions return through onAction and onFeatureClick.
 */
package com.ralsato.knockout.newMain.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.home.component.TopBanner
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeEvent
import com.ralsato.knockout.newMain.ui.home.viewmodel.SignInUiState
import com.kyant.backdrop.backdrops.LayerBackdrop
import app.material.model.BannerBean

@Composable
fun HomeTopContent(
    modifier: Modifier,
    innerPadding: PaddingValues,
    isExpanded: Boolean,
    pageState: PagerState,
    backdrop: LayerBackdrop,
    onAction: (HomeEvent) -> Unit,
    onFeatureClick: (FeatureTypeInfo) -> Unit,
    banners: List<BannerBean>,
    showSignIn: Boolean,
    signInUiState: SignInUiState,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

        // Width-to-height ratio; the expanded ratio is smaller, so the banner is taller. For
        // example, 360dp wide gives about 302dp tall when expanded and about 122dp otherwise.
        val ratio = if (isExpanded) 1.1905298f else 2.95612f
        TopBanner(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio),
            innerPadding = innerPadding,
            pageState = pageState,
            backdrop = backdrop,
            banners = banners,
            showSignIn = showSignIn,
            signInUiState = signInUiState,
            onAction = onAction,
            onFeatureClick = onFeatureClick,
        )
    }
}
