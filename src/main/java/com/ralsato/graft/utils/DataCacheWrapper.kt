package com.ralsato.graft.utils

import com.tencent.mmkv.MMKV

/** Values of the graft screen that outlive it. */
object DataCacheWrapper {
    private val mmkv by lazy { MMKV.mmkvWithID("graft") }

    /** When the editor was last left without going back. */
    @JvmStatic
    fun setFirstUseParam(time: Long) {
        mmkv.encode("firstUseParam", time)
    }
}
