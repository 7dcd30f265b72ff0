/*
 * Immutable snapshot of the batch cutout screen: the expansion flag, the active controller, the
 * item list with its selected index, the loading and retry flags, and refresh counters that only
 * increase.
 */
package com.ralsato.batch.viewmodel

import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.controller.ControllerType

data class BatchCutoutUiState(
    val isExpand: Boolean = false,
    val controllerType: ControllerType = ControllerType.None,
    val batchItems: List<ItemBatchBean> = emptyList(),
    val batchIndex: Int = 0,
    val showPaletteLayout: Boolean = false,
    val refreshUndoStateCount: Int = 0,
    val netRefreshCount: Int = 0,
    val showRetryBtn: Boolean = false,
    val isLoading: Boolean = false,
)
