package com.ralsato.renlelor

import android.app.Application
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.ralsato.renlelor.initializer.RenleLorInitializer
import com.ralsato.renlelor.page.RenleLorPage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The text-to-picture page refuses a blank prompt: its create button stays off until text is typed. */
@RunWith(RobolectricTestRunner::class)
class RenleLorPageTest {
    @Test
    fun blankPromptKeepsCreateOff() {
        // The app configuration and MMKV come up with the part's initializer, as at startup.
        AppInitializer.getInstance(ApplicationProvider.getApplicationContext<Application>())
            .initializeComponent(RenleLorInitializer::class.java)
        // The account part's "UserCenter" component is not built yet: it answers as for a non-member.
        CC.registerComponent(object : IComponent {
            override fun getName() = "UserCenter"
            override fun onCall(cc: CC): Boolean {
                CC.sendCCResult(cc.callId, CCResult.success("CC_NULL_KEY", false))
                return false
            }
        })
        val activity = Robolectric.buildActivity(PriviZoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = activity.supportFragmentManager.fragments.filterIsInstance<RenleLorPage>().first().getBinding()!!
        binding.etDescription.setText("   ")
        assertFalse(binding.tvImmediatelyCreate.isEnabled)
        binding.etDescription.setText("a cat on a roof")
        assertTrue(binding.tvImmediatelyCreate.isEnabled)
    }
}
