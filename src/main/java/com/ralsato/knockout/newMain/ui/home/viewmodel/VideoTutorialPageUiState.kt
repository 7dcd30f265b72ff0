/*
 * Immutable state of one tutorial category's page: its videos plus separate flags for loading,
 * refreshing and a failed refresh.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel

import com.ralsato.material.v2.domain.bean.VideoTutorialBean

data class VideoTutorialPageUiState(
    val tutorials: List<VideoTutorialBean> = emptyList(),
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val refreshFailed: Boolean = false
)
