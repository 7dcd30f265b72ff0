package com.ralsato.knockout.pager.home

/**
 * 签到区块 UI 状态类。
 *
 * @param todaySignIn 今日是否已签到
 * @param signedInTimes 累计签到次数
 * @param remind 是否提醒
 */
data class SignInUiState(
    val todaySignIn: Boolean = false,
    val signedInTimes: Int = 0,
    val remind: Boolean = false
)
