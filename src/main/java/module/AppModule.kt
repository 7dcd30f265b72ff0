package module

import android.app.Activity
import android.app.Application

/**
 * A module's hooks into the application's life: set-up when the Application attaches and
 * starts, the channel SDK's start from an activity, release, and activity events. It is the
 * [appmodule.AppModule] that common_utils' BaseApp keeps in its listeners: activity events reach [onEvent].
 */
interface AppModule : appmodule.AppModule {
    override fun onActivityEvent(activity: Activity, code: Int, vararg params: Any?) = onEvent(activity, code, *params)

    fun attachApplication(application: Application) {}

    fun initApplication(application: Application) {}

    fun init(application: Application) {}

    /** Sets the module up for [application]: runs [init]. */
    fun install(application: Application) = init(application)

    fun initSdk(activity: Activity?, version: Int, vararg params: Any) {}

    fun release(application: Application) {}

    fun onEvent(activity: Activity?, event: Int, vararg args: Any?) {}
}
