/*
 * Opens the beautify screen on a generated 120x120 skin-toned PNG, taps the first tool in the
 * controllers list, drags that panel's slider and confirms. The test then checks the operation
 * queue. App and beautify setup must run before the activity is built. Each step after that waits
 * on the main looper with idleUntil, because the picture, the list and the panel appear later. The
 * queue is a singleton, so the test compares its size before and after the confirm instead of
 * expecting an absolute count.
 */
package com.ralsato.beautify

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.databinding.DataBindingUtil
import app.operation.SoftenOperation
import com.ralsato.beautify.databinding.LayoutCtlBeautifyOneKeyBinding
import com.ralsato.beautify.operation.OperationQueue
import com.ralsato.common_utils.source.ImageParcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Beautify job: one-key beauty. A strength chosen on the panel's slider and the confirm button tapped queue a soften
 * operation at that strength for the beauty engine (a stand-in here, which draws nothing).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"],
    shadows = [com.ralsato.longpictures.ShadowImageUtils2::class],
)
class BeautifyOneKeyTest {
    @Test
    fun confirmQueuesTheChosenStrength() {
        val app = RuntimeEnvironment.getApplication()
        startApp(app)
        startBeautify(app)
        val file = File(app.filesDir, "face.png")
        file.outputStream().use {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 150, 120)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = android.content.Intent(app, BeautifyMainActivity::class.java)
            .putExtra("ImageParcelable", ImageParcelable(uri = Uri.fromFile(file)))
        val activity = Robolectric.buildActivity(BeautifyMainActivity::class.java, intent).setup().get()
        // No tool is opened until editLayer is set, so the picture is in place first.
        idleUntil { activity.editLayer != null }

        val list = activity.binding.controllersRecyclerView
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        com.ralsato.tapAt(list.findViewHolderForAdapterPosition(0)!!.itemView, 1000)
        idleUntil { activity.findViewById<View>(R.id.ctl_beautify_one_key)?.isShown == true }
        val panel = DataBindingUtil.getBinding<LayoutCtlBeautifyOneKeyBinding>(activity.findViewById(R.id.ctl_beautify_one_key)!!)!!
        // Waiting for the slider's starting value of 50 makes the later check that it is above 50
        // show that the drag moved it.
        idleUntil { panel.beautifySeekBar.progress == 50f }

        com.ralsato.dragAt(panel.beautifySeekBar, 0.8f)
        // The float progress is truncated once, and both the assertion and the expected scale use
        // that value.
        val strength = panel.beautifySeekBar.progress.toInt()
        assertTrue("the slider moved: $strength", strength > 50)
        // The queue may already hold operations, so only the growth by one is checked.
        val queued = OperationQueue.getInstance().size
        com.ralsato.tapAt(panel.incBottom.confirmButton, 1000)

        assertEquals(queued + 1, OperationQueue.getInstance().size)
        // A strength of 80, for example, must be queued as a scale of 0.8, within 0.001.
        assertEquals(strength / 100f, (OperationQueue.getInstance().last as SoftenOperation).scale, 0.001f)
    }
}
