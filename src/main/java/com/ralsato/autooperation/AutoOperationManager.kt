package com.ralsato.autooperation

import android.content.Context

/** Starts the auto operation and sets the channel's rules (see AutoOperation). */
object AutoOperationManager {
    @JvmStatic
    fun init(context: Context) = AutoOperation.init(context)

    fun setOperation(operation: ChannelAutoOperation) {
        AutoOperation.userInfo = operation
    }
}
