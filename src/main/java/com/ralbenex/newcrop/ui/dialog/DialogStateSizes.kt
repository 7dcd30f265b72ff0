package com.ralbenex.newcrop.ui.dialog

import com.ralbenex.newcrop.data.PresetData
import com.ralbenex.newcrop.ui.DialogState

// The dialog rules copy a state with its two sides as numbers; the fields then show those numbers
// unless their text is given too.
internal fun DialogState.copy(
    width: Int,
    height: Int,
    visible: Boolean = this.visible,
    widthText: String = width.toString(),
    heightText: String = height.toString(),
    previousWidth: Int = this.previousWidth,
    previousHeight: Int = this.previousHeight,
    ratioLocked: Boolean = this.ratioLocked,
    lockedRatio: Float = this.lockedRatio,
    presets: List<PresetData> = presetSizeList,
): DialogState = copy(
    visible = visible,
    widthText = widthText,
    heightText = heightText,
    previousWidth = previousWidth,
    previousHeight = previousHeight,
    ratioLocked = ratioLocked,
    lockedRatio = lockedRatio,
    presetSizeList = presets,
)
