/*
 * Saves the edit layer's working bitmap to the cache and the undo stack and clears redo. It then
 * shows the captured preview instead and refreshes state on the main thread.
 */
package com.ralsato.beautify

import app.crop.transform.workingBitmap
import com.ralsato.beautify.utils.FaceBeautyManager
import com.ralsato.common_utils.cache.BitmapCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import beautify.cache.BeautifyCacheItem
import beautify.cache.BeautifyStackCache
import java.util.UUID

/**
 * 缓存当前图片并放入撤销栈
 */
internal suspend fun BeautifyMainActivity.saveEditedBitmap() {
    // Without an edit layer or a working bitmap, nothing is shown or saved.
    val link = editLayer ?: return

    val bitmap = link.workingBitmap ?: return

    withContext(Dispatchers.Main) {
        showLoadingState()
    }

    // 获取预览bitmap
    val bitmap2 = binding.glRendererView.captureBitmapResult().getOrNull()

    // 缓存新生成的图片
    val newCacheName = "beautify/${UUID.randomUUID()}"
    // A random key gives each undo entry its own cache slot.
    BitmapCache.getInstance().put(newCacheName, bitmap)

    // 将图片缓存放入撤销栈
    val cacheStack = BeautifyStackCache.getOrCreateInstance()
    cacheStack.pushUndo(BeautifyCacheItem(newCacheName))

    // 将tag置空
    editLayer?.tag = null

    // 清空重做栈
    cacheStack.state.redoStack.clear()

    // 刷新画布
    editLayer?.workingBitmap = bitmap2

    // 回收旧图
    bitmap.recycle()

    // 重置美颜参数
    FaceBeautyManager.resetBeauty()

    // finishRefreshState reads the undo stack, so it runs after the push.
    withContext(Dispatchers.Main) {
        finishRefreshState()
    }
}
