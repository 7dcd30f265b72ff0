/*
 * Tracks running animations per target so that starting a new animation or resizing can cancel the
 * ones still running. register returns a token that is handed back to finish when the animation
 * ends. The cancel paths remove all tokens for the target, freeze them so a later finish returns
 * false, and run each cancel callback; resize cancellation also returns the tokens' settle
 * callbacks.
 */
package com.ralbenex.newcrop.ui.crop

import java.util.IdentityHashMap

internal class AnimationTargetCoordinator<Target> {
    class Token<Target>(
        internal val target: Target,
        internal val cancelAnimation: () -> Unit,
        internal val onResizeSettled: (() -> Unit)?,
    ) {
        var isCancelled: Boolean = false
            private set

        internal fun freeze() {
            isCancelled = true
        }
    }

    /**
     * Keyed by reference identity, so equal but distinct targets are tracked separately;
     * insertion-ordered sets keep cancellation in registration order.
     */
    private val activeTokens = IdentityHashMap<Target, LinkedHashSet<Token<Target>>>()

    fun register(
        target: Target,
        cancelAnimation: () -> Unit,
        onResizeSettled: (() -> Unit)?,
    ): Token<Target> {
        val token = Token(
            target = target,
            cancelAnimation = cancelAnimation,
            onResizeSettled = onResizeSettled,
        )
        activeTokens.getOrPut(target) { LinkedHashSet() }.add(token)
        return token
    }

    fun finish(token: Token<Target>): Boolean {
        // A cancelled token was already removed from the map, so finish reports false for it.
        if (token.isCancelled) return false
        val tokens = activeTokens[token.target] ?: return false
        val removed = tokens.remove(token)
        // Drops empty sets so the map holds only targets that still have live tokens.
        if (tokens.isEmpty()) activeTokens.remove(token.target)
        return removed
    }

    fun cancelForReplacement(target: Target): Int = cancel(
        target = target,
        includeSettlement = false,
    ).cancelledCount

    fun cancelForResize(target: Target): PendingAnimationSettlement = cancel(
        target = target,
        includeSettlement = true,
    )

    private fun cancel(
        target: Target,
        includeSettlement: Boolean,
    ): PendingAnimationSettlement {
        val tokens = activeTokens.remove(target).orEmpty().toList()
        // Freeze every token first so finish() ignores them once they are cancelled.
        tokens.forEach(Token<Target>::freeze)
        tokens.forEach { token -> token.cancelAnimation() }
        val settlements = if (includeSettlement) {
            // Tokens registered with a null callback add none, so two tokens with one null
            // callback give a count of 2 and one callback.
            tokens.mapNotNull(Token<Target>::onResizeSettled)
        } else {
            emptyList()
        }
        return PendingAnimationSettlement(
            cancelledCount = tokens.size,
            callbacks = settlements,
        )
    }
}
