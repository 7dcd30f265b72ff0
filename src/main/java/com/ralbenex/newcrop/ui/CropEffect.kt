/*
 * A closed set of one-shot effects: cancel, finish with a result, or a toast from text or a string
 * resource.
 */
package com.ralbenex.newcrop.ui

import androidx.annotation.StringRes

/**
 * 裁剪页的一次性 UI 效果。
 */
sealed interface CropEffect {
    data object Cancel : CropEffect

    data class Finish(val result: CropResult) : CropEffect

    data class ToastStrEffect(val msg: String) : CropEffect

    data class ToastResEffect(@StringRes val msgRes: Int) : CropEffect
}
