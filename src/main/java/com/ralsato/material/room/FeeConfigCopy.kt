package com.ralsato.material.room

/**
 * Takes a remote config's settings; the counters stay (see copyConfigFrom).
 */
fun FeeConfig.copyFrom(feeConfig: FeeConfig) = copyConfigFrom(feeConfig)
