package com.ralsato.common_utils

import com.tencent.mmkv.MMKV

object FunIndividuationStore {
    /** Marks (or clears) that the next screen was reached from the individuation flow; consumeFromFunIndividuationFlag reads it once. */
    fun setFromFunIndividuationFlag(value: Boolean) {
        MMKV.mmkvWithID("funIndividuation").encode("fromFunIndividuation", value)
    }

    /**
     * Reads the flag once and clears it, so later calls return false.
     */
    fun consumeFromFunIndividuationFlag(): Boolean {
        val mmkv = MMKV.mmkvWithID("funIndividuation")
        val value = mmkv.decodeBool("fromFunIndividuation", false)
        if (value) {
            mmkv.encode("fromFunIndividuation", false)
        }
        return value
    }
}
