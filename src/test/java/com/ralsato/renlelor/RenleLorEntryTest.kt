package com.ralsato.renlelor

import android.app.Application
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.renlelor.initializer.RenleLorInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AI painting entry: the component that startup registers opens the painting host. */
@RunWith(RobolectricTestRunner::class)
class RenleLorEntryTest {
    @Test
    fun openRenleLorStartsThePaintingHost() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric runs no startup provider: start the initializer as androidx.startup would.
        AppInitializer.getInstance(app).initializeComponent(RenleLorInitializer::class.java)
        ComponentNavigator.openRenleLor("test")
        assertEquals(PriviZoActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
