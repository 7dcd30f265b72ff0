/*
 * Drives BeautifyMainActivity under Robolectric on a 120×120 flat-coloured PNG to check the filter
 * panel and the save page. Each test starts the app and the beautify module, writes the picture
 * into filesDir and launches the activity with it as an ImageParcelable. It then waits for
 * editLayer before touching any tool. The first two tests open the filter panel from position 7 of
 * the controllers list. The last taps the share button and saves through SaveFragment into a test
 * MediaStore provider.
 */
package com.ralsato.beautify

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.TextView
import app.operation.FilterOperation
import com.ralsato.beautify.databinding.LayoutCtlBeautifyFilterBinding
import com.ralsato.beautify.operation.OperationQueue
import com.ralsato.common_utils.source.ImageParcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Beautify job: the filter panel on a made picture lists the first type's filters; picking the third
 * and confirming queues that filter at the default strength for the beauty engine (a stand-in here,
 * which draws nothing, so the pixels are the engine's to change).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"],
    shadows = [com.ralsato.longpictures.ShadowImageUtils2::class],
)
class BeautifyFilterTest {
    @Test
    fun pickedFilterIsQueuedOnConfirm() {
        val app = RuntimeEnvironment.getApplication()
        startApp(app)
        startBeautify(app)
        val file = File(app.filesDir, "face.png")
        file.outputStream().use {
            // A single flat colour, so any saved pixel can later be compared with rgb(200, 150,
            // 120).
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 150, 120)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = android.content.Intent(app, BeautifyMainActivity::class.java)
            .putExtra("ImageParcelable", ImageParcelable(uri = Uri.fromFile(file)))
        val activity = Robolectric.buildActivity(BeautifyMainActivity::class.java, intent).setup().get()
        idleUntil { activity.editLayer != null }

        val list = activity.binding.controllersRecyclerView
        // Scrolling first makes RecyclerView bind a holder at position 7, the tool that opens the
        // filter panel here.
        list.scrollToPosition(7)
        idleUntil { list.findViewHolderForAdapterPosition(7) != null }
        list.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        idleUntil { activity.findViewById<android.view.View>(R.id.ctl_beautify_filter) != null }
        val panel = androidx.databinding.DataBindingUtil.getBinding<LayoutCtlBeautifyFilterBinding>(
            activity.findViewById(R.id.ctl_beautify_filter)!!)!!
        // The panel list is measured and laid out at 1080×300 by hand, so its RecyclerView binds
        // holders up to position 2 without a real frame.
        val exactly = { px: Int -> android.view.View.MeasureSpec.makeMeasureSpec(px, android.view.View.MeasureSpec.EXACTLY) }
        panel.rvBeautifyFilter.measure(exactly(1080), exactly(300))
        panel.rvBeautifyFilter.layout(0, 0, 1080, 300)
        idleUntil { panel.rvBeautifyFilter.findViewHolderForAdapterPosition(2) != null }

        // Ten filter types appear in the name row, and the first type holds eight filters.
        assertEquals(10, panel.rvFilterName.adapter!!.itemCount)
        assertEquals(8, panel.rvBeautifyFilter.adapter!!.itemCount)
        val item = panel.rvBeautifyFilter.findViewHolderForAdapterPosition(2)!!.itemView
        // Position 2 is the third filter, titled ziran_3.
        assertEquals(app.getString(R.string.ziran_3), item.requireViewById<TextView>(R.id.tv_beautify_filter_title).text.toString())
        item.performClick()
        // The filter is queued on confirm; picking it alone is not what the queue check relies on.
        panel.incBottom.confirmButton.performClick()
        // Idling runs the work posted by confirm before the queue is read.
        ShadowLooper.idleMainLooper()

        val queued = OperationQueue.getInstance().last as FilterOperation
        assertEquals("ziran3", queued.filterName)
        // 0.5 is the expected strength when the slider was never moved.
        assertEquals(0.5f, queued.degree, 0.001f)
    }

    /**
     * Origin tapped in the filter panel, the panel closed and opened again: the first filter is applied again, so its
     * strength slider shows and Origin is no longer highlighted.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun reopenedPanelShowsTheFirstFilterAgainAfterOrigin() {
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
        idleUntil { activity.editLayer != null }
        val list = activity.binding.controllersRecyclerView
        fun openFilters(): LayoutCtlBeautifyFilterBinding {
            list.scrollToPosition(7)
            // Waits for isShown, not just a bound holder, so the tap that follows lands on a
            // visible view.
            idleUntil { list.findViewHolderForAdapterPosition(7)?.itemView?.isShown == true }
            com.ralsato.tapAt(list.findViewHolderForAdapterPosition(7)!!.itemView, 600)
            idleUntil { activity.findViewById<android.view.View>(R.id.ctl_beautify_filter)?.isShown == true }
            return androidx.databinding.DataBindingUtil.getBinding(activity.findViewById(R.id.ctl_beautify_filter)!!)!!
        }
        val panel = openFilters()
        // With Origin picked no filter is applied, so the strength slider turns INVISIBLE.
        com.ralsato.tapAt(panel.ivBeautifyFilterResult, 600)
        assertEquals(android.view.View.INVISIBLE, panel.beautifySeekBar.visibility)
        com.ralsato.tapAt(panel.incBottom.closeButton!!, 600)
        // One second of main-looper time lets the close finish before the panel is opened again.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        val again = openFilters()
        // On reopening the first filter is applied again, so the slider is visible and Origin is
        // no longer selected.
        assertEquals(android.view.View.VISIBLE, again.beautifySeekBar.visibility)
        assertEquals(false, again.ivBeautifyFilterResult.isSelected)
    }

    /**
     * The editor's save button, tapped at its place, opens the save page over the editor (its title bar, option rows
     * and buttons on screen); its album button, then its title bar's Save, each write the picture into MediaStore.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theSavePageSavesThePicture() {
        val app = RuntimeEnvironment.getApplication()
        startApp(app)
        startBeautify(app)
        val file = File(app.filesDir, "face.png")
        file.outputStream().use {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 150, 120)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Registers TestMediaProvider under the MediaStore authority, so each save writes a row
        // that rows() can list.
        Robolectric.buildContentProvider(album.cache.TestMediaProvider::class.java).create(android.provider.MediaStore.AUTHORITY)
        // rows() reads every image row id; its size is the number of saves made so far.
        val rows = { app.contentResolver.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), null, null, null)!!.use { c -> List(c.count) { c.moveToPosition(it); c.getLong(0) } } }
        val intent = android.content.Intent(app, BeautifyMainActivity::class.java)
            .putExtra("ImageParcelable", ImageParcelable(uri = Uri.fromFile(file)))
        val activity = Robolectric.buildActivity(BeautifyMainActivity::class.java, intent).setup().get()
        idleUntil { activity.editLayer != null }
        com.ralsato.tapAt(activity.binding.shareButton, 600)
        var page: com.ralsato.common_ui.databinding.SaveViewNewBinding? = null
        // Each pass advances the main looper by 20 ms and looks for a SaveFragment whose root view
        // is VISIBLE.
        idleUntil {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            page = activity.supportFragmentManager.fragments.filterIsInstance<com.ralsato.common_ui.save.SaveFragment>().firstOrNull()?.view
                ?.let { androidx.databinding.DataBindingUtil.getBinding(it) }
            page?.root?.visibility == android.view.View.VISIBLE
        }
        // A further 600 ms of looper time passes before the page's parts are checked.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        com.ralsato.common_ui.save.assertSavePageShown(page!!)
        // isSaved is global, so it is set false here to make the wait below see only this save.
        com.ralsato.common_ui.save.SaveViewController.isSaved = false
        com.ralsato.tapAt(page!!.albumImage)
        idleUntil { com.ralsato.common_ui.save.SaveViewController.isSaved }
        // The album button alone has added exactly one row.
        assertEquals(1, rows().size)
        val saved = app.contentResolver.openInputStream(android.content.ContentUris.withAppendedId(
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows()[0]))!!.use { android.graphics.BitmapFactory.decodeStream(it) }
        // The saved centre pixel keeps the source colour unchanged.
        assertEquals(Color.rgb(200, 150, 120), saved.getPixel(saved.width / 2, saved.height / 2))
        // Toasts are reset so that only a toast from the next save can match.
        org.robolectric.shadows.ShadowToast.reset()
        com.ralsato.tapAt(page!!.nextText, 600)
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == app.getString(com.ralsato.common_ui.R.string.label_save_album_success) }
        // The title bar's Save ends with the album-success toast and a second row.
        assertEquals(2, rows().size)
    }
}
