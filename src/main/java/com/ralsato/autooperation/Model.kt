package com.ralsato.autooperation

import androidx.annotation.Keep

@Keep
data class Model(
    /** code 返回 code */
    var code: String,
    /** msg 返回结果描述 */
    var msg: String,
    /** data 真实对象主体 */
    var data: RemoteBean?,)
