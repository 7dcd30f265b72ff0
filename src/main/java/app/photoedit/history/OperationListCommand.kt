/*
 * Swaps the editor's source bitmap and operation list with the ones this command holds. With held
 * key A and editor key B, one redo leaves the editor on A and the command holding B, so the next
 * call swaps them back.
 */
package app.photoedit.history

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.operation.PhotoEditOperation as ImageOperation
import java.util.UUID

/*
* 操作列表修改：交换当前操作列表与源图缓存
* */
open class OperationListCommand(
    key: String, var operationList: ArrayList<ImageOperation>
) : EditCommand(key) {

    override fun redo(cacheDiskUtils: BitmapCache, content: PhotoEditManager) {

        var bitmap = content.srcBitmap
        var srcKey = content.srcKey
        // A source bitmap with no cache key is saved under a random key first, so the next swap
        // can reload it.
        if (srcKey == null && bitmap != null) {
            srcKey = "photo_edit/" + UUID.randomUUID()
            cacheDiskUtils.saveBitmap(srcKey, bitmap)
        }

        // Load the held bitmap before key is overwritten; a null key gives a null bitmap.
        bitmap = key?.let { cacheDiskUtils.loadBitmap(it, true) }

        var backupKey = key
        key = srcKey

        var backup = content.copyOperations()
        content.setSrcBitmapWithKey(bitmap, backupKey)
        content.setOperations(operationList)
        operationList = backup!!
        LogUtils.e("log=>> : " + backup)

    }
}
