package com.ralsato.autooperation

import android.content.Context

/** When this app was first installed on the device; now when the package manager cannot tell. */
object InstallTimeProvider {
    fun getInstallTime(context: Context): Long = try {
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
    } catch (e: Exception) {
        System.currentTimeMillis()
    }
}
