/*
 * Accepts a build config only when its version code and version name both match the expected pair.
 */
package com.ralsato.common_utils

object BuildConfigChecker {
    fun isValidBuildConfig(buildConfig: AppBuildConfig): Boolean {
        return buildConfig.versionCode == 129 && buildConfig.versionName == "6.8.3"
    }
}
