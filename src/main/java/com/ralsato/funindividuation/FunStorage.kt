package com.ralsato.funindividuation

import com.tencent.mmkv.MMKV

class FunStorage {
    companion object MmkvStore {
        private const val FUN_FIRST_REFRESH = "fun_firstRefresh"
        private const val AI_BG_PRESET_JSON = "AIBgPresetJson"
        private const val FUN_MAKE_TYPE = "funMakeType"

        val mmkv: MMKV by lazy { MMKV.mmkvWithID("funIndividuation") }

        /**
         * Returns false only on the first call for this store and true after that: the first call
         * gives false, the second gives true.
         */
        fun consumeFirstRefresh(): Boolean {
            val value = mmkv.decodeBool(FUN_FIRST_REFRESH, false)
            if (!value) {
                mmkv.encode(FUN_FIRST_REFRESH, true)
            }
            return value
        }

        /**
         * Gives an empty string when nothing is stored.
         */
        var aiBgPresetJson: String
            get() = mmkv.decodeString(AI_BG_PRESET_JSON, "") ?: ""
            set(value) {
                mmkv.encode(AI_BG_PRESET_JSON, value)
            }

        /**
         * Gives -1 when no type was ever saved.
         */
        var funMakeType: Int
            get() = mmkv.decodeInt(FUN_MAKE_TYPE, -1)
            set(value) {
                mmkv.encode(FUN_MAKE_TYPE, value)
            }

        /** The making type that FunIndividuationActivity starts with: the saved funMakeType (-1 runs the guide). */
        var page: Int
            get() = funMakeType
            set(value) { funMakeType = value }

        /** True once a style was picked on the guide's second page; copied before the album opens. */
        var styleSelected = false

        /** The AI background presets are stored (nothing to wait for before the album opens). */
        val isDataReady: Boolean get() = aiBgPresetJson.isNotEmpty()

        fun setIsFromFirst(isFromFirst: Boolean) {
            mmkv.encode("isFromFirst_fun", isFromFirst)
        }
    }
}
