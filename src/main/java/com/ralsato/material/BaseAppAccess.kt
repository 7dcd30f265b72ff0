package com.ralsato.material

import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfigRepository

/** The fee-point repository (DatabaseProvider.feeConfigRepository), as BaseApp names it. */
internal fun DatabaseProvider.getFeeConfigRepository(): FeeConfigRepository = feeConfigRepository

/** The "remote config fetched" event (UiEvents.configJsonSuccess), as BaseApp names it. */
internal fun app.events.UiEvents.getConfigJsonSuccess() = configJsonSuccess
