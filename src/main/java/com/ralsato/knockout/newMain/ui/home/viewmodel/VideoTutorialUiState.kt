/*
 * Immutable state of the tutorial screen: its categories, the selected category id, and each
 * category's page state keyed by that id.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel

import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeModels.VideoTutorialCategoryBean

data class VideoTutorialUiState(
    val categories: List<VideoTutorialCategoryBean> =
        listOf(VideoTutorialViewModelDefaults.logger),
    val selectedCategoryId: Int = -1,
    val categoryPages: Map<Int, VideoTutorialPageUiState> = emptyMap(),
    val categoryLoading: Boolean = false,
    val categoryRefreshFailed: Boolean = false
)
