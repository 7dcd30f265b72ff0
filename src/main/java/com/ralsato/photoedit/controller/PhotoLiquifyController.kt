/*
 * Runs the liquify tool by handing the current photo to a LiquifyFragment and applying what it
 * returns. enterEdit puts a copy of the manager's source bitmap into a BitmapCache under a fixed
 * key, builds an image source from that entry and opens the fragment with its uri and path. The
 * fragment's callback stores the ReturnData, records a pending LiquifyOperation from the result
 * width and mesh, then calls onConfirm. onConfirm runs setResult, which makes the result bitmap
 * the new source with undo, and then exits the tool. A loader is shown while the cache is written
 * and again while the result is applied.
 */
package com.ralsato.photoedit.controller

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.events.UiEvents
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.liquify.LiquifyFragment
import com.ralsato.liquify.ReturnData
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.PhotoEditingActivity
import com.ralsato.photoedit.operation.LiquifyOperation
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoLiquifyController (binding: ActivityPhotoEditingBinding)
    : BasePhotoController(binding), RenderHost {

    /**
     * Set by the fragment callback; while it is null, setResult applies nothing.
     */
    var returnData: ReturnData? = null

    /**
     * Lazy, so editContent is first read when bitmapCache is used in enterEdit, after editContent
     * has been assigned there.
     */
    val cachePath by lazy { editContent.cacheName }

    val srcKeyName = "photo_liquify_src"

    val bitmapCache by lazy { BitmapCache.create("$cachePath/liquify") }

    override fun getView(): View = binding.glPhotoEditingView

    override fun getStubViewId() = R.id.tool_Liquify_stub

    override fun getToolViewId() = R.id.tool_Liquify_inflated

    override fun getInRenderContent() = editContent?.renderContent

    override fun getTitleResId() = R.string.graft_btn_ctl_liquify

    override fun setResult() {
        returnData?.also {
            editContent.setSrcWithUndo(it.resultBitmapRaw)
            editContent.setDrawSrc(true)
            editContent.notifyListenerChanged()
        }
    }

    override fun enterEdit(editManager: PhotoEditManager?) {
        editContent = editManager
        super.enterEdit(editManager)
        UiEvents.showLoad()
        editManager?.activity?.lifecycleScope?.launch {

            if (editManager.srcBitmap == null) { UiEvents.hideLoad(); exitEdit(); return@launch}
            // A mutable ARGB_8888 copy is what gets cached and recycled, so the manager's own
            // srcBitmap is left untouched.
            val src = editManager.srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
            withContext(Dispatchers.IO){
                bitmapCache.put(srcKeyName, src)
                src.recycle()
            }
            val fragment = ImageSource2.ImageSourceFactory.creator.create(
                bitmapCache.get(srcKeyName)).let {
                val imageData = ImageParcelable(uri = it.getUri(), path = it.getPath())
                return@let LiquifyFragment.newInstance(imageData)
            }
            UiEvents.hideLoad()
            (editManager.activity as? PhotoEditingActivity )?.startFragment(fragment){
                this@PhotoLiquifyController.returnData = it
                it?.also {data ->
                    val w = data.resultBitmapRaw.width
                    // copyOf gives the operation its own array, so later writes to meshDataRaw do
                    // not change the recorded points.
                    val m = data.meshDataRaw.copyOf()
                    editManager.setPendingOperation(
                        LiquifyOperation(originWidth = w, points = m))
                }
                usageStatistics.withMessages("Confirm", "", "",statisticsName).commit()
                // This also runs for a null result; setResult then applies nothing and the tool
                // just exits.
                onConfirm(null)
            }
        }
    }

    override fun isEnabledForTool() = true
    //不提供任何的touch事件处理
    override fun onTouchEvent3(ev: MotionEvent?) = true
    override fun draw2(canvas: Canvas?, paint: Paint?) {}

    override fun createToolBinding(currentView: View): ToolBottomControlBinding?  = null

    override fun onCancel(currentView: View?) { exitEdit() }


    override fun onConfirm(currentView: View?) {
        UiEvents.showLoad()

        // setResult runs on the IO dispatcher, and exitEdit runs only after it returns, back in
        // the launching context.
        val job = editContent?.activity?.lifecycleScope?.launch {
            withContext(Dispatchers.IO){
                setResult()
            }
            exitEdit()
        }
        // Hides the loader whether the job completes normally or is cancelled.
        job?.invokeOnCompletion { UiEvents.hideLoad() }
    }
}
