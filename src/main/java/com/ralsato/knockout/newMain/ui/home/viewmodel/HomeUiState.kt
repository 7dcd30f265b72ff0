/*
 * Holds the home screen's immutable state: banners with their refresh and failure flags, the
 * sign-in view and its state, and the hot category's templates.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel

import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeModels.BannerBean
import com.ralsato.material.bean.TemplateBean

data class HomeUiState(
    val bannerList: List<BannerBean> = emptyList(),
    val bannerRefreshing: Boolean = false,
    val bannerRefreshFailed: Boolean = false,
    val isShowSignView: Boolean = false,
    val signInUiState: SignInUiState = SignInUiState(),
    val hotCategoryId: String = "",
    val hotTemplateList: List<TemplateBean> = emptyList()
)
