/*
 * Stores one beautify step as a bitmap swap: the item holds the cache key of the other bitmap.
 * Each redo or undo exchanges that bitmap with the layer's working bitmap.
 */
package beautify.cache

import app.crop.transform.BitmapEditLayer
import app.undo.EditOperation
import com.ralsato.common_utils.cache.BitmapCache
import java.util.UUID

class BeautifyCacheItem(key: String?) :
    EditOperation<BitmapEditLayer>(key) {
    override fun redo(cacheDiskUtils: BitmapCache, content: BitmapEditLayer) {
        //首先要保存当前画布的bitmap
        val bitmap = content.getWorkingBitmap()
        //获取bitmap的key
        var cacheKey = content.tag
        // If the current bitmap already has a tag, it is treated as already cached and is not
        // saved again.
        if (cacheKey == null) {
            //还没有缓存就进行缓存
            cacheKey = "beautify/" + UUID.randomUUID()
            //保存bitmap
            cacheDiskUtils.saveBitmap(cacheKey, bitmap)
        }
        val loadBitmap = if (key != null) {
            //取出需要重新加载的bitmap
            cacheDiskUtils.takeBitmap(key!!, true)
        } else {
            null
        }
        // Swap the keys: the layer now holds the loaded bitmap's key and the item keeps the
        // previous bitmap's key, so calling again reverses the step.
        content.tag = key
        key = cacheKey
        content.setWorkingBitmap(loadBitmap)
    }

    fun loadBitmap(
        cacheDiskUtils: BitmapCache,
        content: BitmapEditLayer,
        key: String
    ) {
        content.setWorkingBitmap(cacheDiskUtils.loadBitmap(key))

    }

    override fun undo(cacheDiskUtils: BitmapCache, content: BitmapEditLayer) {
        redo(cacheDiskUtils, content)
    }

    fun restoreBitmap(
        cacheDiskUtils: BitmapCache,
        content: BitmapEditLayer,
        key: String
    ) {
        loadBitmap(cacheDiskUtils, content, key)
    }


}
