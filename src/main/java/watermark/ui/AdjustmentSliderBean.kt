/*
 * Pairs an adjustment type with an observable float progress, starting at 0, that Compose can read
 * and update.
 */
package watermark.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import com.ralsato.photoedit.watermark.ui.AdjustmentType

data class AdjustmentSliderBean(
    val type: AdjustmentType,
    var currentProgress: MutableFloatState = mutableFloatStateOf(0f)
)
