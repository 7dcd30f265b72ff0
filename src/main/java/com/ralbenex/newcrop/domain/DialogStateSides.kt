package com.ralbenex.newcrop.domain

import com.ralbenex.newcrop.ui.DialogState

// The size rules copy a dialog state by its two sides, given as the text the fields show.
internal fun DialogState.copy(
    width: String = widthText,
    height: String = heightText,
): DialogState = copy(widthText = width, heightText = height)
