/*
 * Holds an endpoint and bucket, plus a reassignable object key and URL.
 */
package com.ralsato.material.utils.ossUtils

data class OssFile(
    val endpoint: String,
    val bucket: String,
    var objectKey: String = "",
    var url: String = ""
)
