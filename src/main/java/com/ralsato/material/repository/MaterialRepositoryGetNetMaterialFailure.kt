/*
 * Turns a failed network material request into an error result for the callback, keeping the
 * failure's code, message and throwable.
 */
package com.ralsato.material.repository

import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.bean.MaterialBeanJSONObject
import app.net.result.ApiResult

class MaterialRepositoryGetNetMaterialFailure(
    private val callback: (Result2<List<MaterialBean>>) -> Unit,
    private val result: ApiResult<MaterialBeanJSONObject>,
) {
    operator fun invoke() {
        // Throws ClassCastException if the stored result is anything other than a Failure.
        val result = (result as ApiResult.Failure)
        callback(Result2.Error(result.errorCode, result.errorMsg, result.throwable))
    }
}
