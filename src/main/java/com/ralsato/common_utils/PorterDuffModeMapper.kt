package com.ralsato.common_utils

import android.graphics.PorterDuff

/**
 * The int a draft stores for a layer's PorterDuff mode: the mode's position in PorterDuff.Mode;
 * a value outside the enum gives null.
 */
object PorterDuffModeMapper {

    @JvmStatic
    fun fromInt(value: Int): PorterDuff.Mode? = PorterDuff.Mode.values().getOrNull(value)

    @JvmStatic
    fun toInt(mode: PorterDuff.Mode): Int = mode.ordinal
}
