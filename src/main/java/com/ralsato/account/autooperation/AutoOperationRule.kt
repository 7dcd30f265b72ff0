package com.ralsato.account.autooperation

import com.ralsato.autooperation.Configs

/**
 * 规则匹配辅助结构，包装判定条件。
 */
data class AutoOperationRule(
    val judge: Configs.Judge
)
