package app.feature

import android.os.Build

/** Platform features that effects depend on. */
object FeatureGate {
    /** RenderEffect exists from Android 12 (API 31). */
    fun isRenderEffectSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
