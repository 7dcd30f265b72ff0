/*
 * Checks that FeedbackApiHelper.sendFeedback returns false when the service replies with code 500.
 * It also checks that the latest toast, if there is one, does not carry the feedback_success text.
 * Before sending, Robolectric's connectivity shadow gives the active network the internet
 * capability.
 */
package com.ralsato.material.api.feedback

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.ralsato.TlsStandIn
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.material.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * The feedback service (https://api.example/, which build/hosts points at a TLS stand-in here) refuses
 * a request: the send fails, and the user is not told it succeeded.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackApiHelperTest {
    @Test
    fun refusedFeedbackShowsNoSuccessToast() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        // NetworkUtils2 is initialised with the app before its network state is shaped below.
        NetworkUtils2.init(app)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // TlsStandIn answers with the JSON body {"code":500} on port 443, and the use block closes
        // it once the send returns.
        TlsStandIn("api-example", 443, """{"code":500}""").use {
            assertFalse(runBlocking { FeedbackApiHelper().sendFeedback(FeedbackBody("knockout", "android", "text", "us", false, "me@mail.example", "", "", "", null)) })
        }
        // Idling the main looper runs any toast posted during the send before the latest toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // This is null when no toast was shown or it has no message view. Null also differs from
        // the success text, so both cases pass.
        val toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        assertNotEquals(app.getString(R.string.feedback_success), toast)
    }
}
