/*
 * Reports a fetched category list as a success, calling the callback directly on the invoking
 * thread.
 */
package com.ralsato.material.repository

import com.ralsato.material.api.bean.MaterialCategoryBean

class MaterialRepositoryGetNetMaterialCategorySuccess(
    private val callback: (Result2<List<MaterialCategoryBean>>) -> Unit,
    private val list: List<MaterialCategoryBean>
) {
    operator fun invoke() {
        callback(Result2.Success(list))
    }
}
