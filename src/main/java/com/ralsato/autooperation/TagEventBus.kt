package com.ralsato.autooperation

import com.jeremyliao.liveeventbus.core.Observable

/** The bus a tag's changes are posted on (see AutoOperation.observeTag). */
internal object TagEventBus {
    fun observeTag(tagType: String): Observable<TagConfig> = AutoOperation.observeTag(tagType)
}
