package com.ralsato.autooperation

/** The user's current subscribe tag (see AutoOperation.subscribeTag). */
object SubscribeInfo {
    val subscribeTag: String
        get() = AutoOperation.subscribeTag
}
