/*
 * Maps screen orientation to a banner placement: portrait gives HOME_MAIN, and landscape gives
 * HOME_LANDSCAPE.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

import com.ralsato.material.v2.domain.repository.BannerPlacement;

public final class HomeBannerPlacementKt {
    @org.jetbrains.annotations.NotNull
    public static final BannerPlacement bannerPlacementFor(boolean isPortrait) {
        return isPortrait ? BannerPlacement.HOME_MAIN : BannerPlacement.HOME_LANDSCAPE;
    }
}
