package com.ralsato.common_utils.access.newAccess

/** The key pair's fields under the names the request builders read. */
val AccessKey.accessKeySecret: String get() = accesskey_secret
val AccessKey.accessKeyId: String get() = accesskey_id

/** The JSON name the access secret is sent under (as `buildAccessPayload` sends it). */
val AccessKey.Companion.keyName: String get() = "appKey"
