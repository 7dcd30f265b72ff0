/*
 * Pairs a Compose BlendMode with a nullable, mutable PorterDuffXfermode slot.
 */
package com.ralsato.graft.utils

import android.graphics.PorterDuffXfermode
import androidx.compose.ui.graphics.BlendMode

class BlendModeHolder (val blendMode: BlendMode){
    var xfermode: PorterDuffXfermode? = null
}
