package com.ralsato.material.repository

/**
 * Error and Loading are typed Nothing, so with out T they fit any Result2<T>.
 */
sealed class Result2<out T> {

    data class Success<out T>(val data: T) : Result2<T>() {
        /** The data under the name the material view model reads. */
        val value: T get() = data
    }

    data class Error(
        val errorCode: Int = -1,
        val errorMessage: String = "",
        var throwable: Throwable? = null
    ) : Result2<Nothing>()

    object Loading : Result2<Nothing>()
}
