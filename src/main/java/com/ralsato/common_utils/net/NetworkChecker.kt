package com.ralsato.common_utils.net

/** Whether the network can be used, optionally telling the user when not. */
object NetworkChecker {
    @JvmStatic
    fun isNetworkReady(showToast: Boolean): Boolean = NetworkUtils2.isNetworkAvailable(showToast)
}
