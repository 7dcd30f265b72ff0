/*
 * Retries each listed item in order, passing every result to the view model.
 */
package com.ralsato.batch

import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.utils.BatchCutoutUtils

suspend fun BatchCutoutActivity.restartBatchCutout(list : List<ItemBatchBean>) {
    list.forEach { item ->
        val result = BatchCutoutUtils.retry(item)
        viewModel.markItemResult(item,result)
    }
}
