package com.ralsato.knockout.pager.search

import androidx.compose.ui.node.Ref

/**
 * A screen that lends the function starters its two slots: the action to run on its next resume
 * and the check that decides whether a function is locked. Each host overrides one name of each
 * slot.
 */
interface ActionHost {
    /** The action slot, as NewMainActivity names it; PagerHome1 names it callbackRef. */
    val pendingAction: Ref<() -> Unit>
        get() = callbackRef

    val callbackRef: Ref<() -> Unit>
        get() = pendingAction

    /** The lock-check slot, as NewMainActivity names it; PagerHome1 names it suspendCheckRef. */
    val pendingCheck: Ref<suspend () -> Boolean>
        get() = suspendCheckRef

    val suspendCheckRef: Ref<suspend () -> Boolean>
        get() = pendingCheck

    @Suppress("UNCHECKED_CAST")
    fun getActionSource(): Ref<(() -> Unit)?> = pendingAction as Ref<(() -> Unit)?>

    @Suppress("UNCHECKED_CAST")
    fun getActionTarget(): Ref<(suspend () -> Boolean)?> = pendingCheck as Ref<(suspend () -> Boolean)?>

    fun getFirstRef(): Ref<(() -> Unit)?> = getActionSource()

    fun getSecondRef(): Ref<(suspend () -> Boolean)?> = getActionTarget()

    /** Drops whatever is queued in both slots. */
    fun clear() {
        getActionSource().value = null
        getActionTarget().value = null
    }
}
