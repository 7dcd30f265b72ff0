/*
 * Writes AIGC metadata into a freshly saved PNG and expects verifying the same file to report
 * VERIFIED.
 */
package aigc.metadata

import android.graphics.Bitmap
import android.graphics.Color
import com.ralsato.common_ui.utils.aiTool.MetadataVerificationResult
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The AIGC marking written into a saved picture. */
@RunWith(RobolectricTestRunner::class)
class AigcMetadataManagerTest {
    /** A picture signed as the result page saves it verifies unchanged. */
    @Test
    fun signedPictureVerifies() {
        val file = File.createTempFile("signed", ".png")
        // A solid 40 by 30 bitmap saved as lossless PNG gives a real image file to sign.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val manager = AigcMetadataManager()
        // writeMetadata must report success before the verification below means anything.
        assertEquals(true, manager.writeMetadata(file.absolutePath, manager.createMetadata("1", "sampleapp", "task1", "member", "member")))
        assertEquals(MetadataVerificationResult.VERIFIED, manager.verifyMetadata(file.absolutePath))
    }
}
