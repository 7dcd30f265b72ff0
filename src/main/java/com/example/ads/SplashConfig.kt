/*
 * Holds two splash options: full-screen display and whether a custom skip button shows.
 */
package com.example.ads

data class SplashConfig(var splashFullScreen: Boolean = false, var splashShowCustomSkipBtn : Boolean = true) {

    override fun toString(): String {
        return "ADSSplashOSConfigBean(splashIsFullScreen=$splashFullScreen, splashIsShowCustomSkipBtn=$splashShowCustomSkipBtn)"
    }
}
