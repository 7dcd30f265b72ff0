/*
 * Supplies the batch save flow with a result bitmap and with progress taken from the activity,
 * plus a rounded launcher icon used as the logo.
 */
package com.ralsato.batchmatting

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.material.utils.BitmapRounder
import kotlin.coroutines.cancellation.CancellationException

class SaveCallbackTask(private val activity: BatchMattingActivity) : SaveHelper.ProgressTask<Bitmap?, Int> {

    /**
     * Any exception other than cancellation is swallowed and null returned, so callers must handle a missing bitmap.
     */
    override suspend fun executeWithProgress(listener: SaveHelper.ProgressListener<Int>?): Bitmap? {
        try {
            // A pending cancel flag is cleared and progress is reset to zero before waiting again.
            if (activity.isSaveCancelled()) {
                activity.setSaveCancelled(false)//reset for next time
                listener?.value = 0

            }
            val resultBitmap = activity.awaitResultBitmap()
            LogUtils.e("test_", activity.getCompletedCount(), resultBitmap)
            if (!activity.isAllSuccess()) {
                listener?.value = -1
                listener?.value = 99

            }
            LogUtils.e("test_", activity.getCompletedCount())
            // Progress is completed over total as a percent, for example 3 of 4 gives 75; a total
            // of zero throws ArithmeticException, which is caught below and yields null.
            listener?.value = activity.getCompletedCount() * 100 / activity.getTotalCount()
            return resultBitmap
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops; other errors are only
            // printed.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
        return null
    }

    /**
     * Decodes the launcher icon and rounds its corners with a radius of one fifth of its width,
     * for example 20 pixels for a 100 pixel icon.
     */
    override suspend fun executeAsync(listener: SaveHelper.ProgressListener<Int>?): Bitmap  {
        //logo
        // 1. 加载原图
        val original = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher_new)

        // 2. 设置圆角半径：原图宽度的 1/5
        val radius = original.width / 5f

        // 3. 开始切圆角
        val rounded = BitmapRounder.roundCorners(original, radius, true)
        return rounded
    }
}
