package com.ralsato.beautify.controller

import com.ralsato.common_ui.save.utils.GlobalConfig

// The beautify tools' names for GlobalConfig's "opened from" mark, which the fee-lock events carry
internal var GlobalConfig.sessionId: String?
    get() = getFromSource()
    set(value) = setFromSource(value)
internal var GlobalConfig.source: String?
    get() = getFromSource()
    set(value) = setFromSource(value)
internal fun GlobalConfig.getReport() = getFromSource()
internal fun GlobalConfig.setInsert(value: String?) = setFromSource(value)
