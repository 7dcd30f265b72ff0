/*
 * Consumes an unlock for the batch cutout import point through the fee configuration repository.
 */
package com.ralsato.batchmatting

import com.ralsato.material.room.DatabaseProvider

/**
 * 初始化界面的费用检查
 *
 * 消耗批量抠图导入场景的额度
 */
suspend fun initUiFeeCheck() {
    val feeConfigRepository = DatabaseProvider.getFeeConfigRepository()
    feeConfigRepository.consumeUnlockForPoint("batch_cutout_import")
}
