/*
 * Wraps a response code, a typed payload and a message.
 */
package com.ralsato.material.v2.data.remote.dto

import androidx.annotation.Keep

/**
 * 统一的 API 响应模型
 */
@Keep
open class BaseResponse<T> {

    var code: String? = null
        private set
    var data: T? = null
        private set
    var msg: String? = null
        private set

    /**
     * True only when code equals the string "200", so a null code is not a success.
     */
    val isSuccess: Boolean
        get() = code == SUCCESS

    companion object {
        const val SUCCESS = "200"
    }
}
