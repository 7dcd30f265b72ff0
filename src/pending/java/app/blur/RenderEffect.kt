package app.blur

import androidx.compose.ui.graphics.RenderEffect
import app.feature.FeatureGate
import app.feature.RenderEffectUtils
import com.kyant.backdrop.BackdropEffectScope
import com.kyant.backdrop.u674
import org.intellij.lang.annotations.Language

/**
 * Apply a [RenderEffect] to the [RenderEffect] [BackdropEffectScope.renderEffect].
 */
fun BackdropEffectScope.applyRenderEffect(effect: RenderEffect): Unit {
    // Without RenderEffect support the given effect is silently dropped.
    if (!FeatureGate.isRenderEffectSupported()) {
        return
    }
    // The existing effect, which may be null, is passed as outer and the new one as inner.
    renderEffect = RenderEffectUtils.chain(
        outer = renderEffect,
        inner = effect,
    )
}

/**
 * Apply a shader to the [RenderEffect] [BackdropEffectScope.renderEffect].
 */
fun BackdropEffectScope.applyShader(
    key: String,
    @Language("AGSL") shaderString: String,
    uniformShaderName: String,
    block: u674.() -> Unit,
): Unit {
    // Without shader support the block never runs and renderEffect stays unchanged.
    if (!FeatureGate.isShaderSupported()) {
        return
    }
    // The block configures the shader before it is turned into an effect
    val shader = ʻ(key, shaderString)
    shader.block()
    val effect = RenderEffectUtils.createShaderEffect(shader, uniformShaderName)
    renderEffect = RenderEffectUtils.chain(
        outer = renderEffect,
        inner = effect,
    )
}
