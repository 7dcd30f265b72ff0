/*
 * Keeps two flags in the "auto-operation" MMKV store; each setter only ever writes true, and
 * nothing here clears them.
 */
package com.ralsato.autooperation

import com.tencent.mmkv.MMKV

object AutoPushSettings {

    /** The settings object itself, under the name its callers read. */
    val instance: AutoPushSettings
        get() = this

    fun getAutoOperationStorage(): MMKV = MMKV.mmkvWithID("auto-operation")

    fun isBeforeNoAutoPush()= getAutoOperationStorage().decodeBool("before-no-auto-push")

    fun isNoAutoPush()=getAutoOperationStorage().decodeBool("no-auto-push")

    fun setBeforeNoAutoPush(){
        getAutoOperationStorage().encode("before-no-auto-push",true)
    }

    fun setNoAutoPush(){
        getAutoOperationStorage().encode("no-auto-push",true)
    }
}
