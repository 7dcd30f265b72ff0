package com.ralsato.common_utils.access

/** The key pair's fields under the names the request builders read. */
val AccessKey.accessKeySecret: String get() = accesskey_secret
val AccessKey.accessKeyId: String get() = accesskey_id
