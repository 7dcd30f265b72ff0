package com.huawei.hms.videoeditor

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import album.cache.TestMediaProvider
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.EndOfVideoTrackView
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.ImageTrackView
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MLTimelineView
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity
import com.huawei.hms.videoeditorkit.sdkdemo.R
import com.ralsato.common_utils.AppSettings
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.ProvidersRunner
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.NewMainActivity
import com.ralsato.knockout.newMain.ui.NewMainFunHelper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home's video cutout card opens the video kit's picker (a stand-in), which lists the device's two
 * videos; a tap on one opens the clips page, whose timeline holds that clip at its length. The picker's close closes it.
 */
@RunWith(ProvidersRunner::class)
// libpag's native player (on the home screen) has no build for this host: instrumented, its native calls do nothing.
@Config(application = BaseApp::class, qualifiers = "w360dp-h640dp", instrumentedPackages = ["org.libpag"])
class VideoKitJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A finger down and up at ([x], [y]) of [activity]'s window, after checking that the point lies on its screen. */
    private fun tap(activity: Activity, x: Float, y: Float) {
        val decor = activity.window.decorView
        assertTrue("($x, $y) off the screen", x in 0f..decor.width.toFloat() && y in 0f..decor.height.toFloat())
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            MotionEvent.obtain(t, t + 50, action, x, y, 0).also { decor.dispatchTouchEvent(it); it.recycle() }
        idle()
    }

    private fun tap(activity: Activity, view: View) =
        Rect().also { view.getGlobalVisibleRect(it) }.let { tap(activity, it.exactCenterX(), it.exactCenterY()) }

    private fun <T : View> find(v: View, cls: Class<T>): List<T> =
        (if (cls.isInstance(v)) listOf(cls.cast(v)!!) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), cls) } } ?: emptyList())

    @Test
    fun aVideoTappedInTheCardsPickerLiesOnTheTimelineAtItsLength() {
        com.ralsato.wakeCompose()
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        for ((name, ms) in listOf("beach.mp4" to 7000L, "park.mp4" to 3000L))
            app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, File(app.filesDir, name).apply { writeBytes(ByteArray(8)) }.path)
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.DURATION, ms)
            })
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        AppSettings().disableShowPrivacyPolicy()
        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        idle(2000)

        // The home's video cutout card, as its click hands it on: the home's rows (AllFunctionView, TopAllFunctionView)
        // hold that card in Huawei SDK builds only, and this build's flavours (BuildConfigValues: china, xiaomi, none) are not.
        NewMainFunHelper.handleFunction(main, FeatureTypeInfo(FeatureType.FunVideoCutout, "首页的图标", "首页_"))
        idle()
        val picker = Robolectric.buildActivity(MediaPickActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val grid = picker.requireViewById<RecyclerView>(R.id.choice_recyclerview)
        assertEquals(2, grid.childCount)
        val park = (0 until grid.childCount).map { grid.getChildAt(it) }.single { it.requireViewById<TextView>(R.id.tv_duration).text.toString() == "00:03" }
        tap(picker, park)

        val clips = Robolectric.buildActivity(VideoClipsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val root = clips.window.decorView
        assertTrue(find(root, TextView::class.java).any { it.isShown && it.text.contains("park.mp4  00:03") })
        // The clip spans as much of the track as its 3 s span on the ruler (less the gap between clips), the tail after it.
        val ruler = find(root, MLTimelineView::class.java).single()
        val clip = find(root, ImageTrackView::class.java).single { it !is EndOfVideoTrackView }
        assertEquals(3000L, ruler.getDuration())
        assertEquals(ruler.realWidth, clip.realWidth + 2 * app.resources.displayMetrics.density, 1.0)
        assertTrue(clip.isShown && clip.width >= clip.realWidth)
        assertEquals(1, find(root, EndOfVideoTrackView::class.java).size)
        // The picker's close shows its word and, tapped at its place, closes the picker.
        val close = picker.requireViewById<ViewGroup>(R.id.close_layout)
        assertTrue(find(close, TextView::class.java).single().run { isShown && text.isNotBlank() && width > 0 })
        tap(picker, close)
        assertTrue(picker.isFinishing)
    }
}
