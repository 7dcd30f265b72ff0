package beautify.cache

import android.graphics.Bitmap
import android.graphics.Color
import app.crop.transform.BitmapEditLayer
import com.ralsato.common_utils.cache.BitmapCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Beautify undo cache: an edit pushed as the main activity does it; undo and redo swap the bitmaps. */
@RunWith(RobolectricTestRunner::class)
class BeautifyStackCacheTest {
    private fun solid(color: Int) = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun undoRestoresTheInputAndRedoTheEdit() {
        val layer = BitmapEditLayer(solid(Color.GREEN))
        val stack = BeautifyStackCache.getOrCreateInstance()
        // an edit: the bitmap before it goes to the cache under a key, the layer shows the result
        BitmapCache.getInstance().put("beautify/input", layer.getWorkingBitmap())
        stack.pushUndo(BeautifyCacheItem("beautify/input"))
        layer.tag = null
        layer.setWorkingBitmap(solid(Color.MAGENTA))

        stack.popUndo()!!.undo(BitmapCache.getInstance(), layer)
        assertEquals(Color.GREEN, layer.getWorkingBitmap().getPixel(3, 3))
        stack.popRedo()!!.redo(BitmapCache.getInstance(), layer)
        assertEquals(Color.MAGENTA, layer.getWorkingBitmap().getPixel(3, 3))
    }
}
