package com.ralsato.knockout.pager.search

import androidx.compose.ui.node.Ref

/**
 * A screen that lends the function starters its two slots: the action to run on its next resume
 * and the check that decides whether a function is locked.
 */
interface ActionHost {
    fun getPendingActionRef(): Ref<(() -> Unit)?>

    fun getSuspendCheckRef(): Ref<(suspend () -> Boolean)?>

    fun getActionSource(): Ref<(() -> Unit)?> = getPendingActionRef()

    fun getActionTarget(): Ref<(suspend () -> Boolean)?> = getSuspendCheckRef()

    fun getFirstRef(): Ref<(() -> Unit)?> = getPendingActionRef()

    fun getSecondRef(): Ref<(suspend () -> Boolean)?> = getSuspendCheckRef()

    /** Drops whatever is queued in both slots. */
    fun clear() {
        getPendingActionRef().value = null
        getSuspendCheckRef().value = null
    }
}
