/*
 * Builds a mask transition for a cutout layer off the main thread, then denoises the bitmap and
 * hands both to callback on the main thread; a missing or null bitmap gives callback null.
 */
package com.ralsato.cutout.utils

import android.graphics.Bitmap
import android.os.AsyncTask
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.knockout.library.ImageProcess
import app.render.BaseCutoutLayer
import app.render.getStackKey
import app.ui.AsyncProcessResult

class MaskRenderTask (
    private val renderContent: BaseCutoutLayer,
    private val transitionName: String?,
    private val denoiseLevel: Int,
    private val callback: (AsyncProcessResult<Bitmap>?) -> Unit
) : AsyncTask<Bitmap, Void, AsyncProcessResult<Bitmap>?>() {
    override fun doInBackground(vararg params: Bitmap?): AsyncProcessResult<Bitmap>? {
        return if(params.isNotEmpty()){
            val createBitmap = params[0]
            if(null != createBitmap){
                val factory = TransitionFactory.factory
                val transition = factory.createMask(
                    createBitmap,
                    renderContent.getStackKey(),
                    transitionName
                )
                // The kernel size 2*(level+1)+1 is always odd, e.g. level 0 gives 3 and level 2
                // gives 7; the mask is created before this step runs.
                ImageProcess.denoise(createBitmap, 2*(denoiseLevel+1) + 1)
                AsyncProcessResult(transition, createBitmap)
            } else{
                null
            }
        } else null
    }

    override fun onPostExecute(result: AsyncProcessResult<Bitmap>?) {
        callback(result)
    }
}
