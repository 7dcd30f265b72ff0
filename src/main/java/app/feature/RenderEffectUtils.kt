package app.feature

import android.graphics.RenderEffect
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter

/** Builders of platform render effects. */
object RenderEffectUtils {
    /** The colour filter applied on top of renderEffect, or alone when there is none. */
    @RequiresApi(Build.VERSION_CODES.S)
    fun applyColorFilter(renderEffect: RenderEffect?, colorFilter: ColorFilter): RenderEffect =
        if (renderEffect == null) {
            RenderEffect.createColorFilterEffect(colorFilter.asAndroidColorFilter())
        } else {
            RenderEffect.createColorFilterEffect(colorFilter.asAndroidColorFilter(), renderEffect)
        }
}
