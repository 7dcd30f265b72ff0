/*
 * Turns each dialog intent into a new DialogState copy, and returns the state unchanged for
 * intents it does not handle. ShowCustomDialog seeds both the text fields and the numeric fields
 * from the current crop size and locks the ratio. Typing and preset picks change only the text
 * fields. When a field loses focus, CropSizePolicy.normalizeDialog produces the next state and is
 * the only step that receives the crop mode.
 */
package com.ralbenex.newcrop.ui.dialog

import com.ralbenex.newcrop.data.CropSize
import com.ralbenex.newcrop.data.PresetData
import com.ralbenex.newcrop.domain.CropSizePolicy
import com.ralbenex.newcrop.ui.CropIntent
import com.ralbenex.newcrop.ui.CropMode
import com.ralbenex.newcrop.ui.DialogField
import com.ralbenex.newcrop.ui.DialogState

object CropDialogReducer {
    fun reduce(
        state: DialogState,
        intent: CropIntent,
        mode: CropMode,
        cropSize: CropSize,
        presets: List<PresetData>
    ): DialogState {
        // The crop mode is used only for focus events, and the crop size and presets only when the
        // dialog is shown.
        return when (intent) {
            CropIntent.ShowCustomDialog -> show(state, cropSize, presets)
            CropIntent.DismissCustomDialog -> dismiss(state)
            is CropIntent.DialogWidthChanged -> {
                changeValue(state, DialogField.Width, intent.value)
            }
            is CropIntent.DialogHeightChanged -> {
                changeValue(state, DialogField.Height, intent.value)
            }
            is CropIntent.DialogPresetSelected -> {
                selectPreset(state, intent.width, intent.height)
            }
            is CropIntent.DialogRatioLockChanged -> changeRatioLock(state, intent.locked)
            is CropIntent.DialogFieldFocused -> {
                changeFocus(
                    state = state,
                    field = intent.field,
                    focused = intent.isFocused,
                    mode = mode
                )
            }

            else -> state
        }
    }

    /**
     * Opens with the ratio locked to the current size, so 1920x1080 gives lockedRatio 1920/1080 ≈
     * 1.778; previousWidth and previousHeight keep these values for the focus fallback.
     */
    fun show(state: DialogState, cropSize: CropSize, presets: List<PresetData>): DialogState {
        return state.copy(
            visible = true,
            widthText = cropSize.width.toString(),
            heightText = cropSize.height.toString(),
            previousWidth = cropSize.width,
            previousHeight = cropSize.height,
            width = cropSize.width,
            height = cropSize.height,
            ratioLocked = true,
            lockedRatio = cropSize.width.toFloat() / cropSize.height.toFloat(),
            presets = presets
        )
    }

    /**
     * Only hides the dialog and unlocks the ratio; the typed text and numeric values stay in the
     * state.
     */
    fun dismiss(state: DialogState): DialogState {
        return state.copy(visible = false, ratioLocked = false)
    }

    fun selectPreset(state: DialogState, width: Int, height: Int): DialogState {
        // A preset with either side zero is ignored; otherwise only the text changes and the lock
        // is released, so the preset's shape is not bent to the old ratio.
        if (width == 0 || height == 0) return state
        return state.copy(
            widthText = width.toString(),
            heightText = height.toString(),
            ratioLocked = false
        )
    }

    fun changeFocus(
        state: DialogState,
        field: DialogField,
        focused: Boolean,
        mode: CropMode
    ): DialogState {
        if (!focused) {
            return CropSizePolicy.normalizeDialog(state, field, mode)
        }
        // On focus gain, null numeric fields fall back to the values captured at show time, and
        // lockedRatio -1f is recomputed from them, for example 800x600 becoming 1.333.
        val width = state.width ?: state.previousWidth
        val height = state.height ?: state.previousHeight
        return state.copy(
            width = width,
            height = height,
            lockedRatio = if (state.lockedRatio == -1f) width.toFloat() / height else state.lockedRatio
        )
    }

    fun changeValue(state: DialogState, field: DialogField, value: String): DialogState {
        // Rejected input returns the old state, so "12a" or "10000" never reaches the field, while
        // "007" is stored as "7".
        val normalized = normalizeInput(value) ?: return state
        return when (field) {
            DialogField.Width -> state.copy(widthText = normalized)
            DialogField.Height -> state.copy(heightText = normalized)
        }
    }

    fun changeRatioLock(state: DialogState, locked: Boolean): DialogState {
        // Locking takes the ratio from the current text when both parse; if either is empty it
        // keeps the previous ratio, and unlocking never changes it.
        val lockedRatio = if (locked) {
            val width = state.widthText.toFloatOrNull()
            val height = state.heightText.toFloatOrNull()
            if (width != null && height != null) width / height else state.lockedRatio
        } else {
            state.lockedRatio
        }
        return state.copy(ratioLocked = locked, lockedRatio = lockedRatio)
    }

    // Accepts integers up to 9999 or an empty string; any other input is rejected with null.
    private fun normalizeInput(value: String): String? {
        val number = value.toIntOrNull()
        return if (number != null && number <= 9999) number.toString() else value.takeIf { it.isEmpty() }
    }
}
