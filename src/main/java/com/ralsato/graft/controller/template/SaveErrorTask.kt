/*
 * Reports one failed material download and raises the shared error count before passing the count
 * on. When the Result carries no exception, an empty RuntimeException is passed instead.
 */
package com.ralsato.graft.controller.template

import kotlin.jvm.internal.Ref

internal fun reportDownloadError(
    downloadResult: Result<*>,
    templateNum: Int,
    saveSuccess: Ref.IntRef,
    saveError: Ref.IntRef,
    error: (Int, Int, Int, Throwable) -> Unit,
) {
    error.invoke(
        templateNum,
        saveSuccess.element,
        ++saveError.element,
        downloadResult.exceptionOrNull() ?: RuntimeException(),
    )
}
