/*
 * Connects this module to application startup and relays app and activity events to other modules.
 * onCreate stores the application context and then starts the file, network and OpenCV helpers.
 * The context getter works only after that step. Each event is passed, in list order, to every
 * module in the shared listeners list. That list is copy-on-write, so modules can be added or
 * removed while a relay is iterating.
 */
package com.ralsato.common_utils

import android.app.Activity
import android.app.Application
import android.content.Context
import appmodule.AppModule
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.opencv.OpenCVUtils
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic

class BaseApp : AppModule {
    override fun onCreate(application: Application) {
        // Stored before the helpers start, so context is readable from this point on.
        appContext = application.applicationContext
        FileUtils2.init(application)
        NetworkUtils2.init(application)
        //opencv
        OpenCVUtils.getInstance()
    }

    override fun onApplicationEvent(application: Application) {
        for (listener in listeners) {
            listener.onApplicationEvent(application)
        }
    }

    override fun onActivityEvent(activity: Activity?, code: Int, vararg params: Any) {
        for (listener in listeners) {
            listener.onActivityEvent(activity, code, *params)
        }
    }

    companion object {
        private var instance: BaseApp? = null
        private var appContext: Context? = null

        @JvmStatic
        val context: Context
            /**
             * The !! throws NullPointerException if this is read before onCreate has stored a
             * context.
             */
            @JvmName("contextValue") get() = appContext!!

        /** The same context, for callers that ask for it by method. */
        @JvmStatic
        fun getContext(): Context = context

        @JvmStatic
        val orCreateInstance: BaseApp
            get() = instance ?: synchronized(this) {
                instance ?: BaseApp().also { instance = it }
            }

        val listeners = CopyOnWriteArrayList<AppModule>()
    }
}
