package com.ralsato.material.api.feedback

import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.DeviceBrandUtils

/** The app's build configuration (DeviceBrandUtils.buildConfig). */
internal fun DeviceBrandUtils.getBuildConfig(): AppBuildConfig = buildConfig
