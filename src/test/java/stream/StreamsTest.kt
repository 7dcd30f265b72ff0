/*
 * Writes a bitmap over an existing, larger file with MediaUtils.saveBitmapToFile and decodes the
 * result.
 */
package stream

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.ralsato.album.album.utils.MediaUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The crop result is written through the file sink, which replaces what the file held. */
@RunWith(RobolectricTestRunner::class)
class StreamsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun bitmapWrittenThroughTheSinkReplacesTheFile() {
        // The file starts out as 100,000 zero bytes, and a 4 by 4 PNG is far smaller. A shorter
        // file afterwards shows the old contents were cut off rather than partly overwritten in
        // place.
        val file = tmp.newFile("crop.png").apply { writeBytes(ByteArray(100_000)) }
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        assertTrue(MediaUtils.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 100, file))
        assertTrue(file.length() < 100_000)
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(file.path).getPixel(2, 2))
    }
}
