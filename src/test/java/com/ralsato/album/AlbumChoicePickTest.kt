package com.ralsato.album

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy album: a caller's single choice opens AlbumActivity, and the image picked there reaches the caller. */
@RunWith(RobolectricTestRunner::class)
class AlbumChoicePickTest {
    @Test
    fun aPickedImageReachesTheCaller() {
        com.ralsato.material.BaseApp.context = androidx.test.core.app.ApplicationProvider.getApplicationContext()
        androidx.startup.AppInitializer.getInstance(com.ralsato.material.BaseApp.context).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var picked: ImageBean? = null
        AlbumChoiceFactory.createDefaultChoice(caller).enableCloseAfterSelection().observeSingle(Observer { picked = it }).start()

        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(AlbumActivity::class.java.name, intent.component!!.className)
        val album = Robolectric.buildActivity(AlbumActivity::class.java, intent).setup().get()

        val photo = ImageBean(ImageType.SD, MediaFile().apply { absolutePath = "/sdcard/DCIM/a.jpg" })
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // a tap comes after the 500 ms fast-click guard
        album.onImage(photo)
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(photo, picked)
        assertTrue(album.isFinishing)
    }
}
