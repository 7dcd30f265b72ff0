/*
 * States an operation moves through; only Error carries data: a code, a message and an optional
 * cause.
 */
package com.ralsato.material.repository

sealed class Status {

    object Idle : Status()

    object Loading : Status()

    class Error(
        val errorCode: Int,
        val errorMessage: String,
        var throwable: Throwable? = null
    ) : Status()

    object Done : Status()
}
