package com.faceunity.core.context

import android.annotation.SuppressLint
import android.app.ActivityThread
import android.app.Application

object ApplicationHolder {

    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun init() {
        // Nothing to do; the application is resolved lazily.
    }

    @JvmStatic
    fun getApplication(): Application {
        // The application is resolved on first call; the volatile field lets this unlocked check
        // see a value written by another thread.
        if (application == null) {
            synchronized(this) {
                if (application == null) {
                    application = loadCurrentApplication()
                }
            }
        }
        return application!!
    }

    /**
     * Reads the running Application through the hidden ActivityThread API.
     */
    @SuppressLint("PrivateApi")
    fun loadCurrentApplication(): Application {
        // The static method is invoked with a null receiver; a null result fails the cast.
        return ActivityThread::class.java.getMethod("currentApplication").invoke(null) as Application
    }

}
