/*
 * Acts as the save helper's progress task for the batch activity. The progress path reports values
 * taken from the activity's controller factory, then returns its saved bitmap, or null after
 * printing any exception; the async path returns the launcher icon with rounded corners.
 */
package com.ralsato.batch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ralsato.common_ui.R
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.material.utils.BitmapRounder

class BatchCutoutActivitySaveCallback(private val activity: BatchCutoutActivity) : SaveHelper.ProgressTask<Bitmap,Int> {

    override suspend fun executeWithProgress(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap? {
        return try {
            // Resets the activity's refresh flag so zero is reported once per refresh.
            if (activity.needsRefresh){
                activity.needsRefresh = false
                progressListener?.setValue(0)
            }
            if (!activity.controllerFactory.hasNext()){
                progressListener?.setValue(-1)
                progressListener?.setValue(99)
            }
            progressListener?.setValue(activity.controllerFactory.progress)
            activity.controllerFactory.saveBitmap(activity.saveResultFlag)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    override suspend fun executeAsync(progressListener: SaveHelper.ProgressListener<Int>?): Bitmap?{
        var resultBitmap  = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher_new)
        // Radius is a fifth of the width: 20 for a 100-pixel icon.
        resultBitmap = BitmapRounder.roundCorners(resultBitmap!!, resultBitmap.width/5f,true)
        return resultBitmap
    }

}
