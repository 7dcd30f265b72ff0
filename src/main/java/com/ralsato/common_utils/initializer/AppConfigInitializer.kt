/*
 * Jetpack Startup initializer that sets up the utility library and publishes the app's build
 * configuration to DeviceBrandUtils. create forwards to initAppConfig. That method prefers a
 * BuildInfoProvider implemented by the given context or its application, and otherwise reads the
 * generated BuildConfig class by reflection. It declares no dependencies.
 */
package com.ralsato.common_utils.initializer

import android.app.Application
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.startup.Initializer
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.DeviceBrandUtils

@StabilityInferred(parameters = 1)
class AppConfigInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initAppConfig(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    fun initAppConfig(context: Context) {
        // The cast yields null if applicationContext is not an Application.
        Utils.init(context.applicationContext as? Application)

        val provider = context as? BuildInfoProvider
            ?: context.applicationContext as? BuildInfoProvider
        // Reflection runs only when neither context implements BuildInfoProvider.
        val buildInfo = provider?.getBuildInfo() ?: readBuildInfo(context)
        DeviceBrandUtils.initBuildConfig(buildInfo)
    }

    fun readBuildInfo(context: Context): AppBuildConfig {
        // Expects BuildConfig in the package named by the runtime package name; if the application
        // id differs from the code's package, forName throws ClassNotFoundException.
        val buildConfig = Class.forName("${context.packageName}.BuildConfig")
        // Each field must exist and have the cast type. The three FLAVOR_ fields exist only when
        // flavor dimensions named payment, region and channel are defined; otherwise getField
        // throws NoSuchFieldException.
        return AppBuildConfig(
            isDebug = buildConfig.getField("DEBUG").get(null) as Boolean,
            applicationId = buildConfig.getField("APPLICATION_ID").get(null) as String,
            buildType = buildConfig.getField("BUILD_TYPE").get(null) as String,
            flavor = buildConfig.getField("FLAVOR").get(null) as String,
            versionCode = buildConfig.getField("VERSION_CODE").get(null) as Int,
            versionName = buildConfig.getField("VERSION_NAME").get(null) as String,
            payChan = buildConfig.getField("FLAVOR_payment").get(null) as String,
            languageChan = buildConfig.getField("FLAVOR_region").get(null) as String,
            mktChan = buildConfig.getField("FLAVOR_channel").get(null) as String,
        )
    }

    /**
     * Lets the Application hand over build info directly and skip the reflective lookup.
     */
    interface BuildInfoProvider {
        fun getBuildInfo(): AppBuildConfig
    }
}
