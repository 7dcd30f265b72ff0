package com.ralsato.common_ui.save.utils

/**
 * One save as SaveHelper.saveTask runs it: awaitResult makes the input (off the main thread),
 * convert writes it out, then onSuccess or onError runs on the main thread. onProgress reports
 * 0–100 along the way.
 */
interface SaveCallback<T, E> {
    suspend fun awaitResult(): T?

    @Throws(java.io.IOException::class) fun convert(bitmap: T?): E?

    fun onSuccess(result: E?)

    fun onError(e: Throwable?)

    fun onProgress(value: Int) {}
}
