/*
 * Runs ImageSegUtil1 under Robolectric for an unpaid user whose remote cutout quota is zero, and
 * checks that the controller handed to onReady carries a PicubException. The setup order matters:
 * MMKV and BaseApp come first, then the native-library call, the build config, the remote config
 * with no free cutouts, and finally the quota check on PicubConfig, all before the util is built.
 * The frame is then submitted, the main looper is drained so queued work runs, and the error is
 * read from the captured controller.
 */
package com.ralsato.common_ui.imageSeparation

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_ui.databinding.CtlAiCutout1Binding
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.common_utils.picub.PicubException
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// AI cutout with no quota left and no plan: no request is made; the start listener gets the
// quota error and decides what happens next.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.CUtils"])
class ImageSegUtil1Test {

    @Test
    fun noQuotaHandsTheQuotaErrorToTheStartListener() {
        val app: Application = ApplicationProvider.getApplicationContext()
        MMKV.initialize(app)
        BaseApp().onCreate(app)
        // CUtils is instrumented by the class's @Config, so this call loads nothing and the
        // membership check falls back to its unpaid default.
        CUtils.loadNativeLibrary()
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "xiaomi", languageChan = "china", mktChan = "ali"
        ))
        // freeNum 0 with isNoLimit false leaves the period quota at zero, which is what makes the
        // frame below fail the quota check.
        RemoteConfigManager.applyRemoteConfig("""{"piCutConfigBean":{"freeNum":0,"isNoLimit":false},"xiaomiFirstPayDistance":0}""")
        // Quota checking is switched on before the util exists, so the frame submitted below meets
        // the zero quota.
        PicubConfig.getInstance(false).enableCheck()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = CtlAiCutout1Binding.inflate(activity.layoutInflater)
        // Stays null unless onReady runs; the !! in the assertion turns a missing callback into a
        // test failure.
        var ready: ProcessController? = null
        val listener = object : ImageSeparationStartListener {
            override fun onReady(controller: ProcessController) { ready = controller }
            override fun onStart2() {}
            override fun onError(throwable: Throwable?) {}
            override fun onCompleted(completed: Boolean) {}
            override fun onLoadingChanged(isLoading: Boolean) {}
            override fun onResult(model: Bitmap) {}
        }
        val util = ImageSegUtil1(activity, binding, listener, false, activity.lifecycleScope)
        // A blank 8x8 bitmap is enough because the frame is refused before any request is made.
        util.asyncAnalyseFrame(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), activity.lifecycleScope)
        // Drains the main looper so that any work the util posted there has run and onReady has
        // fired before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ready!!.error is PicubException)
    }
}
