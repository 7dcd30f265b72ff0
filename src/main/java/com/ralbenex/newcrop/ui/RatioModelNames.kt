/*
 * Maps the crop screen's own names onto the shared RatioUiModel's properties, for reading and for
 * building.
 */
package com.ralbenex.newcrop.ui

import com.ralsato.common_ui.crop.RatioOptionId
import com.ralsato.common_ui.crop.RatioOptionKind
import com.ralsato.common_ui.crop.RatioUiModel

// The names by which the crop screen reads and builds the shared ratio model and batch options.

val RatioUiModel.ratioId: RatioOptionId get() = id

val RatioUiModel.ratioKind: RatioOptionKind get() = kind

val RatioUiModel.isReversedState: Boolean get() = reversed

/**
 * Keeps every other property and changes only reversed.
 */
fun RatioUiModel.copy(isReversedState: Boolean): RatioUiModel = copy(reversed = isReversedState)

/**
 * displayName becomes title, thumbnailUri becomes iconAssetName and supportsOrientationToggle
 * becomes canReverse; the rest pass under their own names.
 */
fun RatioUiModel(
    ratioId: RatioOptionId,
    kind: RatioOptionKind,
    displayName: String,
    width: Int,
    height: Int,
    thumbnailUri: String?,
    supportsOrientationToggle: Boolean,
): RatioUiModel = RatioUiModel(
    id = ratioId,
    kind = kind,
    title = displayName,
    width = width,
    height = height,
    iconAssetName = thumbnailUri,
    canReverse = supportsOrientationToggle,
)
