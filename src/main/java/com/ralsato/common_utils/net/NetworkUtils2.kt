/*
 * Answers whether the device has an internet-capable active network, using either a passed context
 * or the Application stored by init, and can show a toast when there is none. The short aliases
 * all route to isConnected or isNetworkAvailable. The other helpers read the device clock, the
 * WebView user agent and the Android ID.
 */
package com.ralsato.common_utils.net

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.webkit.WebSettings
import android.widget.Toast
import com.ralsato.common_utils.R
import java.util.Date

/**
 * Connectivity checks over ConnectivityManager, with the application context kept by init.
 */
object NetworkUtils2 {
    /**
     * Null until init runs. Until then every call without an explicit context answers false and
     * shows no toast.
     */
    private var app: Context? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun isConnected(context: Context? = app): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // No active network, or no capabilities for it, counts as disconnected.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** With showToast set, an unavailable network is also told to the user. */
    @JvmStatic
    @JvmOverloads
    fun isNetworkAvailable(showToast: Boolean = false): Boolean {
        val ok = isConnected(app)
        if (!ok && showToast) app?.let { Toast.makeText(it, R.string.error_no_network, Toast.LENGTH_SHORT).show() }
        return ok
    }

    @JvmStatic fun isNetworkConnected() = isConnected(app)
    @JvmStatic fun isAvailable() = isConnected(app)
    @JvmStatic fun checkNetworkAvailable(showToast: Boolean) = isNetworkAvailable(showToast)

    /** The device clock: no time server is asked. */
    @JvmStatic
    fun getNetTime(): Date = Date(System.currentTimeMillis())

    @JvmStatic
    fun getUserAgent(context: Context): String =
        runCatching { WebSettings.getDefaultUserAgent(context) }.getOrNull() ?: (System.getProperty("http.agent") ?: "")

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
