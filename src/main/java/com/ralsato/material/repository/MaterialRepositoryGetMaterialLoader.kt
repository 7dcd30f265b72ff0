/*
 * Reports a local material list for one type and category as a success on the main dispatcher,
 * deciding first whether to ask the repository for a network update.
 */
package com.ralsato.material.repository

import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.bean.MaterialBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MaterialRepositoryGetMaterialLoader(
    private val repository: MaterialRepository,
    private val type: MaterialType,
    private val categoryId: String,
    private val callback: (Result2<List<MaterialBean>>) -> Unit
) {

    // Set once the network has been queried for an empty local list, so it is only done once
    private var isLoadNet = false
    suspend operator fun invoke(list: List<MaterialBean>) {
        // An empty list asks the network at most once per loader instance; later empty lists only
        // report success.
        if (list.isEmpty()) {
            if (!isLoadNet) {
                repository.updateNetMaterial(type, categoryId, callback)
                // The flag is set only after the update call returns, so if that call throws, the
                // next empty list tries again.
                isLoadNet = true
            }
        } else {
            val localCount = repository.getLocalMaterialCount(type, categoryId)
            // A non-empty list asks for an update whenever the repository counts any local items
            // for this type and category.
            if (localCount > 0) {
                repository.updateNetMaterial(type, categoryId, callback)
            }
        }
        withContext(Dispatchers.Main) {
            callback(Result2.Success(list))
        }
    }
}
