package com.ralsato.knockout.newMain.ui.home.viewmodel

/**
 * Defaults mean nothing is signed yet: not signed today, a zero count, and the reminder off.
 */
data class SignInUiState(
    val todaySignIn: Boolean = false,
    val signedInTimes: Int = 0,
    val remind: Boolean = false,
    val homeVipIndex: Int = 0,
    val isAwardReceived: Boolean = false,
) {
    // The home VIP animation is home_vip0.pag or home_vip1.pag; other indexes fall back to 0.
    fun animationSuffix(): Int = if (homeVipIndex < 0 || homeVipIndex > 1) 0 else homeVipIndex
}
