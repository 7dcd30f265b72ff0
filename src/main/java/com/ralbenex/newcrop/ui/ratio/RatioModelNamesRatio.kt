/*
 * Gives internal copies of the same RatioUiModel name mappings to the ratio rules, plus builders
 * for BatchModeOption and BatchModeOptions that take the rules' parameter names.
 */
package com.ralbenex.newcrop.ui.ratio

import com.ralsato.common_ui.crop.RatioOptionId
import com.ralsato.common_ui.crop.RatioOptionKind
import com.ralsato.common_ui.crop.RatioUiModel
import com.ralbenex.newcrop.ui.BatchModeOption
import com.ralbenex.newcrop.ui.BatchModeOptions

// The names by which the ratio rules read and copy the shared ratio model and build batch options.

internal val RatioUiModel.ratioId: RatioOptionId get() = id

internal val RatioUiModel.ratioKind: RatioOptionKind get() = kind

internal val RatioUiModel.isReversedState: Boolean get() = reversed

internal fun RatioUiModel.copy(isReversedState: Boolean): RatioUiModel = copy(reversed = isReversedState)

/**
 * ratioId fills id and ratioKind fills kind.
 */
internal fun BatchModeOption(ratioId: RatioOptionId, ratioKind: RatioOptionKind): BatchModeOption =
    BatchModeOption(id = ratioId, kind = ratioKind)

/**
 * The ratio list fills ratio and the pixel list fills pixel.
 */
internal fun BatchModeOptions(ratioOptions: List<BatchModeOption>, pixelOptions: List<BatchModeOption>): BatchModeOptions =
    BatchModeOptions(ratio = ratioOptions, pixel = pixelOptions)
