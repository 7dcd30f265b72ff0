package com.ralsato.longpictures

import android.app.Application
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.longpictures.initializer.LongPicturesInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The long-picture entry: the component that startup registers opens the stitching screen. */
@RunWith(RobolectricTestRunner::class)
class LongPicturesEntryTest {
    @Test
    fun openLongPicturesStartsTheStitchingScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric runs no startup provider: start the initializer as androidx.startup would.
        AppInitializer.getInstance(app).initializeComponent(LongPicturesInitializer::class.java)
        ComponentNavigator.openLongPictures("test")
        assertEquals(LordeVoStitchingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
