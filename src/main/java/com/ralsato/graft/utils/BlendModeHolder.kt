package com.ralsato.graft.utils

import android.graphics.PorterDuffXfermode

/**
 * Pairs a blend mode value with an xfermode, which stays null until assigned.
 */
class BlendModeHolder (val blendMode: Int){
    var xfermode: PorterDuffXfermode? = null
}
