/*
 * Checks through callIsDownloadText whether a material's text is downloaded and routes the outcome
 * to one of two suspending callbacks.
 */
package com.ralsato.graft.controller.template

import com.ralsato.material.bean.TemplateMaterial

suspend fun TemplateLoadUtil.loadMaterialDeferred(
    material: TemplateMaterial,
    successFunction: suspend (Boolean) -> Unit,
    errorFunction: suspend (Throwable) -> Unit
) {
    val result = callIsDownloadText(material, pendingNames)
    if (result.isSuccess) {
        // The Boolean held by a successful result is passed on unchanged.
        successFunction.invoke(result.getOrThrow())
    } else {
        errorFunction.invoke(result.exceptionOrNull()!!)
    }
}
