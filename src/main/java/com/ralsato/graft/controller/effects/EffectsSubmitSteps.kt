package com.ralsato.graft.controller.effects

import kotlin.jvm.internal.Ref

/** Nothing was pending on the layer: the panel closes without a change. */
internal fun applyFilterResult(controller: EffectsController, callback: (Int) -> Unit) = controller.showWithCallback(callback)

/** The effects are baked: an undo step when something changed, then the base submit. */
internal fun finishSubmit(committed: Boolean, draftJson: String?, controller: EffectsController, callback: (Int) -> Unit) =
    EffectsSubmitTask(Ref.BooleanRef().apply { element = committed }, draftJson.orEmpty(), controller, callback).run()
