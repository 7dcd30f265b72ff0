/*
 * Gets the BaseAds init-state deferred, creating it if absent, and suspends until it completes
 * with an Int.
 */
package com.example.ads

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AdsUtils.BaseAds.awaitInitDeferred(): Int {
    // Creating and reading the field on the main dispatcher keeps two callers from each creating
    // their own deferred.
    val deferred = withContext(Dispatchers.Main) {
        if (initStateDeferred == null) {
            initStateDeferred = CompletableDeferred()
        }
        initStateDeferred!!
    }
    return deferred.await()
}
