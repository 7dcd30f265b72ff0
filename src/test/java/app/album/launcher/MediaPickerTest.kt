/*
 * Drives MediaPicker on a Robolectric ComponentActivity. A picker is set up through chained calls,
 * and launch() starts NewAlbumActivity for a result. The test then feeds a result back through the
 * activity's shadow and records what each callback received. The picker is made while the activity
 * is only created, and the activity is started and resumed afterwards.
 */
package app.album.launcher

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import com.ralsato.album.NewAlbumActivity
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A caller picks a photo through MediaPicker: the album page opens and its result reaches the callbacks. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    /**
     * The controller is only created here; start() and resume() follow on the line after the
     * picker is made.
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
    private val picker = MediaPickerFactory.createMediaPicker(controller.get())
    private val activity = controller.start().resume().get()

    /**
     * Pops the next activity started for a result, which is the album launch made by launch().
     */
    private fun launchedAlbum() = shadowOf(activity).nextStartedActivityForResult

    @Test
    fun aPickedPhotoReachesTheCaller() {
        var picked: ImageBean? = null
        var crop: Boolean? = null
        // withOptions(true) is expected to show up in the intent as multi-select enabled, next to
        // the ImageOnly mode name.
        picker.selectImageOnly().withOptions(true).onImageSelectedCallback { picked = it }
            .onResultCallback { crop = it?.isCrop }.launch()

        val started = launchedAlbum()
        assertEquals(NewAlbumActivity::class.java.name, started.intent.component!!.className)
        assertTrue(started.intent.getBooleanExtra(NewAlbumActivity.EXTRA_CAN_ENABLE_MULTI_SELECT, false))
        assertEquals(AlbumMediaTypeMode.ImageOnly.name, started.intent.getStringExtra(NewAlbumActivity.EXTRA_MEDIA_TYPE_MODE))

        // The returned list holds one photo, so the single-image callback gets that same object,
        // and the result's isCrop reads false.
        val photo = ImageBean(type = ImageType.RES, resId = 7, color = null, fromSystemAlbum = true)
        val data = Intent().putParcelableArrayListExtra(NewAlbumActivity.EXTRA_SELECTED_MEDIA, arrayListOf(photo))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)

        assertEquals(photo, picked)
        assertEquals(false, crop)
    }

    @Test
    fun aCancelledPickGivesNoPhotoAndAnEmptyList() {
        // Starts non-null, so the null check below proves the callback ran with null on cancel.
        var picked: ImageBean? = ImageBean(type = ImageType.NONE, resId = null, color = null, fromSystemAlbum = null)
        var list: List<ImageBean>? = null
        // No withOptions call here, and the intent is expected to have multi-select off.
        picker.onImageSelectedCallback { picked = it }.onImagesSelectedCallback { list = it }.launch()

        val started = launchedAlbum()
        assertFalse(started.intent.getBooleanExtra(NewAlbumActivity.EXTRA_CAN_ENABLE_MULTI_SELECT, true))
        // A cancelled result carries no data. The single-image callback then gets null and the
        // list callback an empty list.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)

        assertNull(picked)
        assertEquals(emptyList<ImageBean>(), list)
    }
}
