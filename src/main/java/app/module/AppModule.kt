package app.module

import android.app.Application

/** A module's hooks: the [appmodule.AppModule] events plus the application's creation and end. */
interface AppModule : appmodule.AppModule {
    fun onApplicationCreate(application: Application?)

    fun onApplicationTerminate(application: Application?)
}
