/*
 * App Startup entry that registers ComponentVideoEditor with CC so "video" calls can reach it;
 * dependencies() makes the app-config and utils/MMKV initializers run before this one.
 */
package com.ralbenex.editvideo.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.ralbenex.editvideo.ComponentVideoEditor
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer

class VideoEditorInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        //注册电影编辑
        CC.registerComponent(ComponentVideoEditor())
        // Logs the class name to show the initializer ran.
        Log.e("dev_test", VideoEditorInitializer::class.java.simpleName)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>?>> {
        return mutableListOf(
            AppConfigInitializer::class.java,
            CUtilsAndMMKVInitializer::class.java,
        )
    }

}
