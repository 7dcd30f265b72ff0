/*
 * Runs the ID photo save flow inside IdPhotoMainActivity under Robolectric and checks which dialog
 * it leaves showing. saveAsksForPayment hosts a SelnoZoSaveFragment for the default spec, lets the
 * main looper settle, presses save, and reports whether the latest dialog is a WeekDialog. The
 * failure case calls OrderData.processOrder directly and reads the text of the dialog that
 * follows.
 */
package com.ralsato.selnozo.ui.save

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralsato.common_ui.dialog.week.WeekDialog
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.ProvidersRunner
import com.ralsato.selnozo.IdPhotoMainActivity
import com.ralsato.selnozo.R
import com.ralsato.selnozo.utils.IdPhotoSpecs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The ID photo save page: for a non-member a spec with paid clothing asks for payment; one without does not. */
@RunWith(ProvidersRunner::class)
@Config(application = BaseApp::class, instrumentedPackages = ["org.libpag"])
class IdPhotoSavePaymentTest {
    private fun saveAsksForPayment(paidClothing: Boolean): Boolean {
        val activity = Robolectric.buildActivity(IdPhotoMainActivity::class.java).setup().get()
        val type = SaveIDType(IdPhotoSpecs.getDefaultIDType()).setHasClothing(paidClothing, false)
        val fragment = SelnoZoSaveFragment.newInstance(type)
        activity.loadRootFragment(R.id.contents, fragment)
        // Idles the main looper twenty times with short real sleeps in between. This gives posted
        // work, and any work off the main thread, time to land before the click.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        fragment.onSaveClick(View(activity))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return ShadowDialog.getLatestDialog() is WeekDialog
    }

    @Test
    fun paidClothingAsksForPaymentAndPlainSpecDoesNot() {
        assertEquals(true, saveAsksForPayment(paidClothing = true))
        // ShadowDialog.reset clears the remembered latest dialog, so the second run cannot pick up
        // the WeekDialog left by the first.
        ShadowDialog.reset()
        assertEquals(false, saveAsksForPayment(paidClothing = false))
    }

    /** A save that fails says so in its result dialog, with its retry button, not that it was saved. */
    @Test
    fun aFailedSaveSaysSavingFailed() {
        val activity = Robolectric.buildActivity(IdPhotoMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // With no ID type and an empty list, processOrder is expected to return false, which takes
        // the failure path.
        val order = OrderData(false, null, mutableListOf())
        assertEquals(false, runBlocking { order.processOrder(activity) })
        shadowOf(Looper.getMainLooper()).idle()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(com.ralsato.common_ui.R.id.tv_content1)
        assertEquals(activity.getString(R.string.id_photo_retry_save_content), message!!.text.toString())
    }
}
