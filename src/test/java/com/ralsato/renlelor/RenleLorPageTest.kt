package com.ralsato.renlelor

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.ralsato.renlelor.initializer.RenleLorInitializer
import com.ralsato.renlelor.page.RenleLorPage
import com.blankj.utilcode.util.Utils
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.ralsato.tapAt
import org.junit.Rule
import org.junit.Test
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import renlelor.dialog.LoadingDialog

/** The text-to-picture page: a blank prompt is refused (create stays off); a typed one is submitted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class RenleLorPageTest {
    /** The account part's "UserCenter", put back after the test. */
    @get:Rule
    val keptUserCenter = com.ralsato.KeptComponent("UserCenter")

    private fun openPage(): RenleLorPage {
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
        return activity.supportFragmentManager.fragments.filterIsInstance<RenleLorPage>().first()
    }

    /** A typed prompt is counted under the field; the two tab titles each fit their place in the title bar. */
    @Test
    fun typedPromptIsCountedAndTheTabTitlesFit() {
        val page = openPage()
        page.getBinding()!!.etDescription.setText("a cat on a roof")
        assertEquals("15/100", page.getBinding()!!.tvWords.text.toString())
        val bar = (page.requireActivity() as PriviZoActivity).binding.globalSwitchIndicator
        val titles = generateSequence(listOf<android.view.View>(bar)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<TextView>().toList()
        assertEquals(listOf(R.string.text_to_picture, R.string.picture_to_picture).map { page.getString(it) }, titles.map { it.text.toString() })
        for (t in titles) assertTrue(t.text.toString(), t.paint.measureText(t.text.toString()) <= t.width - t.totalPaddingLeft - t.totalPaddingRight)
    }

    @Test
    fun blankPromptKeepsCreateOff() {
        val binding = openPage().getBinding()!!
        binding.etDescription.setText("   ")
        assertFalse(binding.tvImmediatelyCreate.isEnabled)
        binding.etDescription.setText("a cat on a roof")
        assertTrue(binding.tvImmediatelyCreate.isEnabled)
    }

    /**
     * A typed prompt passes the fee gate (one free use left) and the waiting dialog shows; the request
     * then stops before it is sent: its token needs the native key parameters (CUtils.uuuuzzzz3, no
     * Linux build here), so the page reports the failure and closes the dialog.
     */
    @Test
    fun typedPromptShowsProgressThenReportsTheFailure() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        DatabaseProvider.init(app)
        runBlocking {
            DatabaseProvider.database.feeDao.insert(FeeConfig("ai_painting_num", false, false, 1, 0f, 0, 0, false,
                0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))
        }
        val page = openPage()
        page.getBinding()!!.etDescription.setText("a cat on a roof")
        shadowOf(Looper.getMainLooper()).idle()
        tapAt(page.getBinding()!!.tvImmediatelyCreate)

        val failure = app.getString(R.string.generation_failure) + " error"
        fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        val end = System.currentTimeMillis() + 20_000
        while (toastText() != failure && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress is LoadingDialog)
        assertFalse(progress.isShowing)
        assertEquals(failure, toastText())
    }
}
