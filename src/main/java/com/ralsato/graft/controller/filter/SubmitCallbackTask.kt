package com.ralsato.graft.controller.filter

/**
 * Coroutine body launched from FilterController's onSubmit.
 */
internal class SubmitCallbackTask(
    private val controller: FilterController,
    private val callback: (Int) -> Unit,
) {

    suspend operator fun invoke() {
        // Hands the caller's callback unchanged to showWithCallback.
        controller.showWithCallback(callback)
    }
}
