/*
 * Suspends while the adapter composes the mix at the given position.
 */
package com.ralsato.graft.controller.mix

internal suspend fun composeMixItem(adapter: MixAdapter, position: Int) =
    adapter.composeMix(position)
