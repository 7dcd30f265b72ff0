/*
 * Chains a blur with equal X and Y radius onto the scope's render effect; it is skipped when
 * render effects are unsupported or the radius isn't positive.
 */
package app.blur

import androidx.annotation.FloatRange
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.TileMode
import app.feature.FeatureGate
import com.kyant.backdrop.BackdropEffectScope

fun BackdropEffectScope.blur(
    @FloatRange(0.0) radius: Float,
    tileMode: TileMode = TileMode.Clamp
): Unit {
    if (!FeatureGate.isRenderEffectSupported()) {
        return
    }
    if (radius <= 0) return
    // Non-Clamp edges or an existing effect raise padding to the radius and never lower it: radius
    // 12 with padding 8 gives 12.
    if (tileMode != TileMode.Clamp || renderEffect != null) {
        if (radius > padding) {
            padding = radius
        }
    }
    renderEffect = BlurEffect(
        renderEffect = renderEffect,
        radiusX = radius,
        radiusY = radius,
        edgeTreatment = tileMode
    )
}
