/*
 * Starts the feedback activity under Robolectric with no active network and taps its iv view,
 * expecting the activity to stay open and a toast to appear.
 */
package com.ralsato.account.activity

import android.content.Context
import android.net.ConnectivityManager
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.ralsato.account.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Feedback: without a network the screen stays open and says so instead of opening feedback. */
@RunWith(RobolectricTestRunner::class)
class AliFeedBackActivityTest {
    @Test
    fun withoutANetworkFeedbackIsRefused() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Setting the active network info to null makes the shadow ConnectivityManager report no
        // connection before the activity is built.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(AliFeedBackActivity::class.java).setup().get()

        activity.requireViewById<ImageView>(R.id.iv).performClick()

        assertFalse(activity.isFinishing)
        // Any toast passes here, because its text is not checked.
        assertNotNull(ShadowToast.getLatestToast())
    }
}
