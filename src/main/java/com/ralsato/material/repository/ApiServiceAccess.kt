package com.ralsato.material.repository

import com.ralsato.material.api.net.ApiService

/** ApiService's language and channel, as the remote repository names them. */
internal fun ApiService.getLanguage(): String = language

internal fun ApiService.getChannel(): String = channel

/** The app's build configuration (DeviceBrandUtils.buildConfig). */
fun com.ralsato.common_utils.DeviceBrandUtils.getBuildConfig(): com.ralsato.common_utils.AppBuildConfig = buildConfig
