/*
 * Runs the controller's show routine, passing the given callback straight through.
 */
package com.ralsato.graft.controller.effects

internal class EffectsShowTask(
    private val controller: EffectsController,
    private val callback: (Int) -> Unit,
) {

    fun run() {
        controller.showWithCallback(callback)
    }
}
