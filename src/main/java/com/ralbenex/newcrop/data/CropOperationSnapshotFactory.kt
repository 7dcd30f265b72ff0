/*
 * Builds a CropOperationData snapshot from the main content's result and overlays the UI state on
 * it: target and crop sizes from state.cropSize, the selected ratio index, the free-mode flag and
 * whether a crop was made. It returns null when there is no main content.
 */
package com.ralbenex.newcrop.data

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.ui.CropUiState
import com.ralbenex.newcrop.ui.main.MainContent

/** 将当前 crop 会话状态转换为 operation snapshot。 */
@StabilityInferred(parameters = 0)
internal class CropOperationSnapshotFactory(private val imageSession: CropImageSession) {
    fun create(
        mainContent: MainContent?,
        state: CropUiState,
        isCrop: Boolean,
    ): CropOperationData? {
        val content = mainContent ?: return null
        return content.getResultOperationData().apply {
            targetSize = IntSize(state.cropSize.width, state.cropSize.height)
            isChange = isCrop
            isFreeMode = content.isFreeMode
            previous = state.selectedRatioIndex
            cropSize = CropSize(
                width = state.cropSize.width,
                height = state.cropSize.height,
            )
            // Runs after every field above has been set on the same object.
            imageSession.applyTo(this)
        }
    }
}
