package com.ralbenex.newcrop.ui

// Getter-style reads of the rule's flags, as the batch switch rules call them.
internal fun BatchCropRule.isCrop(): Boolean = isCrop

internal fun BatchCropRule.isFreeMode(): Boolean = isFreeMode
