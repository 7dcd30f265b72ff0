package com.ralsato.beautify.utils

import com.ralsato.beautify.entity.FaceConfig

/** Drops the beauty settings a closed tool left behind, in the config and the renderer. */
object BeautifyStateCleaner {
    fun clean() {
        FaceConfig.getInstance().resetAllValue()
    }
}
