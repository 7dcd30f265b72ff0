package com.ralsato.knockout.pager.template

import android.content.Context
import androidx.startup.Initializer
import coil3.u2c8u2c8_2
import coil3.uff9e
import coil3.uff9euff9e

/**
 * Serves as both the initializer and the object it registers, so create hands back itself.
 */
class CoilInitializer : Initializer<u2c8u2c8_2.u2bb_2>,u2c8u2c8_2.u2bb_2 {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // No dependencies, so nothing must initialize before this.
        return mutableListOf()
    }

    override fun create(context: Context): u2c8u2c8_2.u2bb_2 {
        u2c8u2c8_2.`ˈ`(this)
        return this
    }

    override fun `ʻ`(context: Context): uff9e {
        return uff9euff9e.ʽ(
            uff9e.u2bb_2(context),
            true
        ).ˊ()
    }
}
