/*
 * Defines the closed set of actions the crop screen can send, each carrying only the data that
 * action needs; because the interface is sealed, a `when` over CropIntent can cover every case
 * without an else branch. The actions fall into groups: setup, mode and ratio choice, the
 * custom-size dialog, image transforms and batch paging, canvas touches, and final crop actions.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.ui.geometry.Offset
import com.ralbenex.newcrop.ui.main.CropGesture
import com.ralsato.common_ui.crop.RatioOptionId
import image.source.ImageSource2

/**
 * 裁剪页用户交互意图基类。
 */
sealed interface CropIntent {
    // 初始化
    data class Initialize(
        val showGuide: Boolean,
        val bottomCtlOnlyReset: Boolean,
        val isBatch: Boolean,
        val sources: List<ImageSource2>,
        val initWidth: Int,
        val initHeight: Int,
    ) : CropIntent

    // 模式与比例
    data class ChangeMode(val mode: CropMode) : CropIntent
    data class SelectRatio(val id: RatioOptionId) : CropIntent
    data class ToggleRatioOrientation(val id: RatioOptionId) : CropIntent
    data class DialogPresetSelected(val width: Int, val height: Int) : CropIntent
    data class DialogRatioLockChanged(val locked: Boolean) : CropIntent
    /**
     * Width and height arrive as raw text, so any parsing or validation is left to whoever handles
     * these intents.
     */
    data class DialogWidthChanged(val value: String) : CropIntent
    data class DialogHeightChanged(val value: String) : CropIntent
    data class DialogFieldFocused(val field: DialogField, val isFocused: Boolean) : CropIntent
    data object ConfirmCustomDialog : CropIntent
    data object DismissCustomDialog : CropIntent
    data object ShowCustomDialog : CropIntent

    // 图片操作
    data object RotateRightAngle : CropIntent
    data object HorizontalFlip : CropIntent
    data object VerticalFlip : CropIntent
    data object SwitchBatchMode : CropIntent
    /**
     * The index is not range-checked here.
     */
    data class BatchChangeIndex(val index: Int) : CropIntent

    // 手势
    data class CanvasGesture(val gesture: CropGesture) : CropIntent
    /**
     * Only the press carries a position; TouchUp is a payload-free object.
     */
    data class TouchDown(val position: Offset) : CropIntent
    data object TouchUp : CropIntent

    // 操作
    data object ConfirmCrop : CropIntent
    data object ResetCrop : CropIntent
    data object CancelCrop : CropIntent
    data object SaveBatchAllCrop : CropIntent
}
