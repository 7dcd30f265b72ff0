/*
 * Runtime exception carrying an error code, an optional message and a cause.
 */
package com.ralsato.account.netV2.exception

class ResultException(
        var errCode: Int,
        var errMsg: String?,
        var throwable: Throwable? = null
) : RuntimeException("errCode:$errCode, errMsg:$errMsg",throwable) {

}
