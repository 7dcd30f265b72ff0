/*
 * Produces the bitmap to save from the erase screen, reporting progress at 30 and then 70. When
 * flag is set it renders the high-quality result, otherwise the preview, and a render that equals
 * the mask is copied so the returned bitmap is kept apart from the mask. executeAsync separately
 * supplies the launcher icon with rounded corners.
 */
package com.ralsato.photoerase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.material.utils.BitmapRounder

class EraseProgressTask(
    private val activity: EraseActivity,
) : SaveHelper.FlaggedProgressTask() {
    override suspend fun executeWithProgress(listener: SaveHelper.ProgressListener<Int>?): Bitmap? {
        // Returns null before any progress is reported when there is no erase content.
        val eraseContent = activity.bindingOf().pagFile0Lazy.eraseContent ?: return null
        listener?.setValue(30)
        val bitmap = if (flag) {
            val bitmap1 = eraseContent.renderHq()
            // 与遮罩共用同一对象时复制一份，避免改动原图
            if (bitmap1 == eraseContent.renderMask()) {
                // The copy is mutable and falls back to ARGB_8888 when the source config is null.
                bitmap1.copy(
                    bitmap1.config ?: Bitmap.Config.ARGB_8888, true
                )
            } else {
                bitmap1
            }
        } else {
            val bitmap1 = eraseContent.renderPreview()
            if (bitmap1 == eraseContent.renderMask()) {
                bitmap1.copy(
                    bitmap1.config ?: Bitmap.Config.ARGB_8888, true
                )
            } else {
                bitmap1
            }
        }
        listener?.setValue(70)
        return bitmap
    }

    override suspend fun executeAsync(listener: SaveHelper.ProgressListener<Int>?): Bitmap? {
        val bitmap: Bitmap = BitmapFactory.decodeResource(
            activity.resources,
            com.ralsato.common_ui.R.mipmap.ic_launcher_new
        )
        // The corner radius is a fifth of the width, e.g. 20 px for a 100 px icon.
        return BitmapRounder.roundCorners(bitmap, bitmap.width / 5f, true)
    }
}
