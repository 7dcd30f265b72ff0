package com.ralsato.graft.controller.filter

import kotlin.jvm.internal.Ref

/** Nothing was pending on the layer: the panel closes without a change. */
internal suspend fun FilterController.applyFilterOnMain(callback: (Int) -> Unit) = SubmitCallbackTask(this, callback)()

/** The filters are baked: an undo step when something changed, then the base submit. */
internal suspend fun FilterController.finishFilterSubmit(committed: Boolean, draftJson: String?, callback: (Int) -> Unit) =
    SubmitFinishTask(Ref.BooleanRef().apply { element = committed }, draftJson.orEmpty(), this, callback)()
