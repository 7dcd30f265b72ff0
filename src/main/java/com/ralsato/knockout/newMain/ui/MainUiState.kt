/*
 * Immutable snapshot of main-screen UI state: home scroll state plus bottom nav bar and VIP banner
 * visibility.
 */
package com.ralsato.knockout.newMain.ui

import com.ralsato.knockout.newMain.ui.home.HomeScrollState

data class MainUiState(
    val homeScrollState: HomeScrollState = HomeScrollState.FoldUp,
    val showMainBottomNavBar: Boolean = true,
    val showVipBanner: Boolean = false,
)
