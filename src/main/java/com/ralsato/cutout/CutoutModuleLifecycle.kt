/*
 * Registers the cutout module as an AppModule whose application-create, terminate and
 * activity-event hooks all do nothing.
 */
package com.ralsato.cutout

import android.app.Activity
import android.app.Application

import app.module.AppModule

class CutoutModuleLifecycle : AppModule {
    override fun onApplicationCreate(application: Application?) {}
    override fun onApplicationTerminate(application: Application?) {}
    override fun onActivityEvent(
        activity: Activity?,
        eventId: Int,
        vararg params: Any?
    ) {
    }
}
