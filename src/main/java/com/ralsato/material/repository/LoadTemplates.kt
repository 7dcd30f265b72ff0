/*
 * Sends an already-read local template list on Main and may also request network data first: an
 * empty list fetches only while isLoadNet is false, and a non-empty list refreshes when the stored
 * count is positive.
 */
package com.ralsato.material.repository

import com.ralsato.knockout.MaterialType
import com.ralsato.material.bean.TemplateBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载模板（带本地/网络分支）。
 *
 * 本地列表为空且尚未拉取网络 → 拉取网络数据；本地列表非空且该分类本地计数大于 0 → 先拉取网络数据。
 * 最后在主线程回调本地列表。
 *
 * @param repository 当前 Repository
 */
suspend fun loadTemplates(
    retList: List<TemplateBean>,
    isLoadNet: Ref.BooleanRef,
    repository: TemplateRepository,
    categoryId: String,
    result: (Result2<List<TemplateBean>?>) -> Unit
) {
    if (retList.isEmpty()) {
        if (!isLoadNet.element) {
            repository.getNetMaterial(categoryId, result)
            // Because isLoadNet is a Ref, the caller sees the flag flip, and later empty loads
            // sharing it skip the network.
            isLoadNet.element = true
        }
    } else {
        val localSize =
            repository.countTemplates(MaterialType.TEMPLATE, categoryId)
        if (localSize > 0) {
            // 本地已有数据，刷新网络数据
            repository.getNetMaterial(categoryId, result)
        }
    }
    // The local list goes out only after getNetMaterial returns.
    withContext(Dispatchers.Main){
        // 回调 retList
        result.invoke(Result2.Success(retList))
    }

}
