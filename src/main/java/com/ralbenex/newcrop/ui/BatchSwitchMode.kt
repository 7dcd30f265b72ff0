/*
 * Resolves crop mode, free mode and the selected option index for a batch mode switch, and runs
 * the restore steps in a fixed order. A rule overrides the target mode. The index falls back from
 * an id match to a unique kind match, then to a default.
 */
package com.ralbenex.newcrop.ui

data class BatchSwitchMode(
    val isCrop: Boolean,
    val isFreeMode: Boolean,
    val selectedIndex: Int
)

/**
 * Encapsulates crop/erase mode switch rules for batch handoff/callback.
 */
internal fun resolveBatchSwitchMode(
    rule: BatchCropRule?,
    targetMode: BatchSwitchMode,
    options: BatchModeOptions,
    preserveSelection: Boolean,
): BatchSwitchMode {
    /**
     * Without a rule, the target mode's crop and free flags are kept.
     */
    val effectiveIsCrop = rule?.isCrop() ?: targetMode.isCrop

    fun matchSelectedIndex(): Int {
        val choices = options.forCropMode(effectiveIsCrop)

        // Reuses the target index only if it fits the new list, e.g. index 3 of two options falls
        // to the default.
        if (!preserveSelection) {
            return targetMode.selectedIndex.takeIf { choices.getOrNull(it) != null }
                ?: defaultBatchSelectedIndex(effectiveIsCrop, choices.size)
        }

        // An invalid current index skips matching.
        val current = options.forCropMode(targetMode.isCrop).getOrNull(targetMode.selectedIndex)
            ?: return defaultBatchSelectedIndex(effectiveIsCrop, choices.size)

        // The same id wins; otherwise a kind counts only if exactly one option has it.
        return choices.indexOfFirst { it.id == current.id }
            .takeIf { it >= 0 }
            ?: choices.indices.filter { choices[it].kind == current.kind }.singleOrNull()
            ?: defaultBatchSelectedIndex(effectiveIsCrop, choices.size)
    }

    return BatchSwitchMode(
        isCrop = effectiveIsCrop,
        isFreeMode = rule?.isFreeMode() ?: targetMode.isFreeMode,
        selectedIndex = matchSelectedIndex(),
    )
}

/**
 * Transaction skeleton execution order for batch handoff/callback:
 * onBefore -> onRestore -> block -> onAfter.
 */
internal suspend fun <T> runBatchRestoreTransaction(
    target: T,
    onBefore: (T) -> Unit,
    onRestore: (T) -> Unit,
    block: suspend (T) -> Unit,
    onAfter: (T) -> Unit,
): T {
    onBefore(target)
    onRestore(target)
    // onAfter is not reached if block throws.
    block(target)
    onAfter(target)
    return target
}

private fun defaultBatchSelectedIndex(isCrop: Boolean, optionCount: Int): Int {
    // Crop defaults to 0 and other modes to 1; an out-of-range index, e.g. in a one-item list,
    // gives 0.
    val defaultIndex = if (isCrop) 0 else 1
    return defaultIndex.takeIf { it in 0 until optionCount } ?: 0
}
