/*
 * An AndroidX Startup initializer that runs after AppConfigInitializer and
 * CUtilsAndMMKVInitializer. It adds a graft BaseApp to the shared BaseApp listeners, then
 * registers the graft, shape and photo edit components with CC. initGraft is public, so this setup
 * can also be run outside Startup.
 */
package com.ralsato.initializer

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import app.shape.ShapeComponent
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import com.ralsato.graft.GraftComponent
import com.ralsato.photoedit.PhotoEditComponent

class GraftInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initGraft(context = context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            AppConfigInitializer::class.java,
            CUtilsAndMMKVInitializer::class.java
        )
    }

    fun initGraft(context: Context) {
        Log.e("xj_test", GraftInitializer::class.java.simpleName)
        // The listener is attached to the Application only when applicationContext is one.
        // Otherwise it is still added to the list, but unattached.
        BaseApp.listeners.add(
            com.ralsato.graft.BaseApp().apply {

                (context.applicationContext as? Application)?.let { attachApplication(it) }
            }
        )
        CC.registerComponent(GraftComponent())
        CC.registerComponent(ShapeComponent())
        CC.registerComponent(PhotoEditComponent())
    }
}
