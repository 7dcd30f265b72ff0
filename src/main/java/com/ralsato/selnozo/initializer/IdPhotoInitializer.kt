/*
 * App Startup runs create after the initializers listed by dependencies, and create registers a
 * new IdPhotoComponent with CC.
 */
package com.ralsato.selnozo.initializer

import android.content.Context
import androidx.startup.Initializer
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import com.ralsato.selnozo.IdPhotoComponent

/** Registers the ID photo component ("ComponentIDPhoto") at startup, as the other modules do. */
class IdPhotoInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        CC.registerComponent(IdPhotoComponent())
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // Listing these makes App Startup run both of them before create.
        return mutableListOf(AppConfigInitializer::class.java, CUtilsAndMMKVInitializer::class.java)
    }
}
