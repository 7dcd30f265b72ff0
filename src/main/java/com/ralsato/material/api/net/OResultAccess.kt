package com.ralsato.material.api.net

import com.ralsato.material.api.bean.OResult

/** The result's fields, set as the deserializers name them. */
internal fun OResult<*>.setCode(code: String?) {
    this.code = code
}

internal fun OResult<*>.setMsg(msg: String?) {
    this.msg = msg
}

internal fun <T> OResult<T>.setData(data: T?) {
    this.data = data
}
