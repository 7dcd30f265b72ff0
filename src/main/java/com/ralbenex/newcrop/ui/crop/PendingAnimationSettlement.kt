/*
 * Carries a cancelled count and runs its callbacks at most once.
 */
package com.ralbenex.newcrop.ui.crop

class PendingAnimationSettlement(
    val cancelledCount: Int,
    private val callbacks: List<() -> Unit>
) {
    private var completed = false

    fun completeBusiness() {
        // Repeat calls return here, so callbacks never run twice.
        if (completed) return
        completed = true
        callbacks.forEach { callback -> callback() }
    }
}
