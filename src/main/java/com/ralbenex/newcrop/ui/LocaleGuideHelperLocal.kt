package com.ralbenex.newcrop.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The guide helper that the crop header and bottom bar provide to their children; reading it outside a provider throws. */
val localeGuideHelper: ProvidableCompositionLocal<GuideHelper> = staticCompositionLocalOf {
    error("localeGuideHelper not provided")
}
