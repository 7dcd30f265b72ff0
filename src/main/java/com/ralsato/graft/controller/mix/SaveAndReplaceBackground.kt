/*
 * Writes the bitmap as a PNG, named by the current time in milliseconds, into the activity's cache
 * directory, then points the controller's background at that file.
 */
package com.ralsato.graft.controller.mix

import android.graphics.Bitmap

import com.ralsato.common_utils.files.FileUtils2

internal suspend fun saveAndReplaceBackground(
        controller: MixController,
        bitmap: Bitmap?
    ) {
        // 保存图片
        val file = FileUtils2.save(bitmap, controller.activity.cacheDir, System.currentTimeMillis().toString() + ".png", true, true, true)
        // A null or unwritten file leaves the background unchanged.
        if (file == null || !file.exists()) {
            return
        }
        // 使用这个替换页面的背景
        controller.replaceBackground(file.path)
    }
