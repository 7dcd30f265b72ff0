/*
 * Reports a category list to its callback as a success, switching to the main dispatcher so the
 * callback always runs there.
 */
package com.ralsato.material.repository

import com.ralsato.material.api.bean.MaterialCategoryBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MaterialRepositoryGetMaterialCategoryLoader(
    private val callback: (Result2<List<MaterialCategoryBean>>) -> Unit
) {
    suspend operator fun invoke(list: List<MaterialCategoryBean>) {
        withContext(Dispatchers.Main) {
            callback(Result2.Success(list))
        }

    }
}
