package com.ralsato.graft

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import appmodule.AppModule

/**
 * The graft module's hook: GraftInitializer registers it with the app's module listeners and
 * attaches the Application, which the editor's layers then read as their context.
 */
class BaseApp : AppModule {

    fun attachApplication(application: Application) {
        context = application
    }

    override fun onActivityEvent(activity: Activity?, code: Int, vararg params: Any) {}

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var context: Context
    }
}
