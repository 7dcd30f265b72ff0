/*
 * Immutable page state holding the app icon, the app name, and user, loading and tip flags.
 */
package com.ralsato.account.viewmodel

import com.ralsato.common_ui.R

/**
 * All three flags default to false.
 */
data class XiaoMiPageViewModelUiState(
    val appIcon: Int = R.mipmap.ic_launcher_new,
    val appName: String = "ProKnockout智能抠图",
    val isUser : Boolean = false,
    val isLoading: Boolean = false,
    val showTip: Boolean = false
)
