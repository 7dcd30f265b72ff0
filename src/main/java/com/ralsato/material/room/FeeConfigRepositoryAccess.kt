package com.ralsato.material.room

/** The app's fee-point repository (DatabaseProvider.feeConfigRepository). */
val feeConfigRepository: FeeConfigRepository
    get() = DatabaseProvider.feeConfigRepository
