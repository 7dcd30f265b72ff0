/*
 * Checks that ComponentNavigator.openVideoEditor("home") starts VideoEditBaseActivity, and that
 * the activity built from that same intent keeps "home" as fromString. It also checks that the
 * activity hosts exactly one fragment, a GreenVideoFragment, whose binding has the sensitivity
 * bar's seek bar.
 */
package com.ralbenex.editvideo

import android.app.Application
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralbenex.editvideo.databinding.ActivityEditVideoGreenBinding
import com.ralbenex.editvideo.initializer.VideoEditorInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The green-screen entry: the component opens the video editor screen, which hosts the green-screen page. */
@RunWith(RobolectricTestRunner::class)
class ComponentVideoEditorTest {
    @Test
    fun greenEntryOpensTheGreenScreenPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        com.ralsato.common_utils.BaseApp().onCreate(app)
        // The editor's initializer runs before navigation; the navigator is called with no context
        // of its own, and its intent is read back from the application.
        AppInitializer.getInstance(app).initializeComponent(VideoEditorInitializer::class.java)
        ComponentNavigator.openVideoEditor("home")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VideoEditBaseActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(VideoEditBaseActivity::class.java, intent).setup().get()
        // Idling runs the fragment work posted during setup; single() then throws unless exactly
        // one fragment is attached.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("home", activity.fromString)
        val page = activity.supportFragmentManager.fragments.single() as GreenVideoFragment
        // The page's range bars (sensitivity, smoothness, play progress) are inflated with their seek bar.
        val binding = androidx.databinding.DataBindingUtil.getBinding<ActivityEditVideoGreenBinding>(page.requireView())
        assertNotNull(binding!!.tsbSensitivity.seekBar)
    }
}
