package com.ralsato.account.autooperation

import com.ralsato.autooperation.TagConfig

/**
 * AutoOperation 判断标签集合
 */
data class AutoOperationJudgeTags(
    val growthTag: TagConfig,
    val subTag: TagConfig,
    val churnWarningTag: TagConfig,
    val oneTimePayTag: TagConfig,
    val tryOutChancePayTag: TagConfig,
)
