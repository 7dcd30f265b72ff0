package com.ralsato.beautify.controller

import com.ralsato.material.room.DatabaseProvider

/** The skin tool's name for the fee-config repository */
internal fun DatabaseProvider.getFeeConfigDao() = getFeeConfigRepository()
