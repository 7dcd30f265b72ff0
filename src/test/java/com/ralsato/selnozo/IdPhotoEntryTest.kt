package com.ralsato.selnozo

import android.app.Application
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.selnozo.initializer.IdPhotoInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ID photo entry: the component that startup registers opens the ID photo home. */
@RunWith(RobolectricTestRunner::class)
class IdPhotoEntryTest {
    @Test
    fun openIdPhotoStartsTheHome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric runs no startup provider: start the initializer as androidx.startup would.
        AppInitializer.getInstance(app).initializeComponent(IdPhotoInitializer::class.java)
        ComponentNavigator.openIdPhotoFromString("test")
        assertEquals(IdPhotoMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
