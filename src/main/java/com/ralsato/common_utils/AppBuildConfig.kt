/*
 * Holds build-time values in upper-case fields named like Android BuildConfig constants, and
 * exposes the same values again under several lower-case property and function names so callers of
 * either naming style read one source. The companion invoke builds it from channel-named
 * parameters instead.
 */
package com.ralsato.common_utils

data class AppBuildConfig(
    val DEBUG: Boolean,
    val APPLICATION_ID: String,
    val BUILD_TYPE: String,
    val FLAVOR: String,
    val VERSION_CODE: Int,
    val VERSION_NAME: String,
    val FLAVOR_region: String,
    val FLAVOR_channel: String,
    val FLAVOR_child_channel: String
) {
    val applicationId: String get() = APPLICATION_ID
    val packageName: String get() = APPLICATION_ID
    val flavor: String get() = FLAVOR
    val channel: String get() = FLAVOR_channel
    val brand: String get() = FLAVOR_child_channel
    val versionName: String @JvmName("versionNameValue") get() = VERSION_NAME
    val versionCode: Int @JvmName("versionCodeValue") get() = VERSION_CODE
    fun versionName(): String = VERSION_NAME
    fun getVersionName(): String = VERSION_NAME
    fun getVersionCode(): Int = VERSION_CODE
    fun getAppVersionCode(): Int = VERSION_CODE
    fun isLowMemoryDevice(): Int = VERSION_CODE

    /**
     * Besides the child-channel mapping, languageChan fills FLAVOR_region and mktChan fills
     * FLAVOR_channel.
     */
    companion object {
        /** Builds the config from the names AppConfigInitializer reads; the payment flavour is the child channel. */
        operator fun invoke(
            isDebug: Boolean, applicationId: String, buildType: String, flavor: String, versionCode: Int,
            versionName: String, payChan: String, languageChan: String, mktChan: String
        ) = AppBuildConfig(
            DEBUG = isDebug, APPLICATION_ID = applicationId, BUILD_TYPE = buildType, FLAVOR = flavor, VERSION_CODE = versionCode,
            VERSION_NAME = versionName, FLAVOR_region = languageChan, FLAVOR_channel = mktChan, FLAVOR_child_channel = payChan
        )
    }
}

