/*
 * Carries the service's error code apart from the error message.
 */
package com.ralsato.common_utils.baidu

class BaiduNetworkException(
    val errorCode: String,
    errorMessage: String
): Exception(errorMessage)
