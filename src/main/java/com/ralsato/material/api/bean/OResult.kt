/*
 * Generic response wrapper with a string status code, message and nullable payload, where SUCCESS
 * holds the string "200".
 */
package com.ralsato.material.api.bean

import androidx.annotation.Keep

@Keep
open class OResult<T> {
    var code: String? = null

    var msg: String? = null

    var data: T? = null

    companion object {
        const val SUCCESS = "200"
    }

    override fun toString(): String {
        return "Result(code=$code, msg=$msg, data=$data)"
    }
}
