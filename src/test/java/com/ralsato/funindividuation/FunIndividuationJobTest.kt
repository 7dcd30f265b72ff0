package com.ralsato.funindividuation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.funindividuation.page.ResultPage
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.ProvidersRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Personalised photo: the home page's entry opens the page; a photo picked from the system album goes
 * to the making page, whose cutout can't reach its server, so the original is kept and the result page
 * shows it.
 */
@RunWith(ProvidersRunner::class)
@Config(application = BaseApp::class, instrumentedPackages = ["org.libpag"], shadows = [ShadowOsDup::class])
class FunIndividuationJobTest {
    @Test
    fun pickedPhotoReachesTheResultPage() {
        val app = ApplicationProvider.getApplicationContext<BaseApp>()
        ComponentNavigator.openIndividuation(false)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FunIndividuationActivity::class.java.name, started.component?.className)

        val png = File(app.filesDir, "selfie.png")
        val selfie = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        png.outputStream().use { selfie.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A making type is already chosen (the guide's animation needs libpag's native code).
        FunStorage.funMakeType = 1
        val activity = Robolectric.buildActivity(FunIndividuationActivity::class.java, started).setup().get()
        activity.onSystemAlbum(false)
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))

        var result: ResultPage? = null
        val end = System.currentTimeMillis() + 40_000 // the making page gives its cutout 30 s
        while (result?.binding?.ivResult?.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            result = activity.supportFragmentManager.fragments.filterIsInstance<ResultPage>().firstOrNull()
        }
        val shown = (result?.binding?.ivResult?.drawable as? BitmapDrawable)?.bitmap
        assertNotNull(shown)
        assertEquals(60 to 80, shown!!.width to shown.height)
        assertEquals(Color.BLUE, shown.getPixel(30, 40))
    }
}
