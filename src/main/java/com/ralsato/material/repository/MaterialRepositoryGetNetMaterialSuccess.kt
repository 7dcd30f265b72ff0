/*
 * Reports a fetched material list as a success, calling the callback directly on the invoking
 * thread.
 */
package com.ralsato.material.repository

import com.ralsato.material.api.bean.MaterialBean

class MaterialRepositoryGetNetMaterialSuccess(
    private val callback: (Result2<List<MaterialBean>>) -> Unit,
    private val materialList: List<MaterialBean>
) {
    operator fun invoke() {
        callback(Result2.Success(materialList))
    }
}
