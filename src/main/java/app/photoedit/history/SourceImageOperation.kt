/*
 * Extends the operation-list swap so the editor's primary image source and bitmap are exchanged
 * too, and the image is restored with the brush mask.
 */
package app.photoedit.history

import android.graphics.Bitmap
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.operation.PhotoEditOperation as ImageOperation
import image.source.ImageSource2
import java.util.UUID

/*
* 恢复画笔蒙板的同时，图片也要复原
*
* */
class SourceImageOperation(
    var srcImageSource: ImageSource2,
    var cacheKey: String?,
    key: String,
    operationList: ArrayList<ImageOperation>
) : OperationListCommand(key, operationList) {

    override fun redo(cacheDiskUtils: BitmapCache, content: PhotoEditManager) {
        // The source bitmap and operation list are swapped first, then the primary image.
        super.redo(cacheDiskUtils, content)
        var bitmap: Bitmap? = content.primaryBitmap
        var tPrimaryKey = content.primaryKey
        // An uncached primary bitmap is saved under a random key so the reverse swap can reload
        // it.
        if (tPrimaryKey == null && bitmap != null) {
            tPrimaryKey = "photo_edit/" + UUID.randomUUID()
            cacheDiskUtils.saveBitmap(tPrimaryKey, bitmap)
        }
        val backupKey: String? = cacheKey
        val backupSource = content.imageSource

        // Load the held primary bitmap while cacheKey still names it; a null cacheKey yields a
        // null bitmap.
        bitmap = backupKey?.let { cacheDiskUtils.loadBitmap(it, true) }

        val pKey = cacheKey
        cacheKey = tPrimaryKey

        content.setSource(srcImageSource, bitmap, pKey)

        // Keeps the editor's previous source for the reverse swap, and it must be non-null.
        srcImageSource = backupSource!!

    }

}
