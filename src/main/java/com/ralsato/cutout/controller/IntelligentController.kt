/*
 * Runs the intelligent cutout tool. When a render loads it creates an IntelligentMode and obtains
 * a segmentation asset pack through Segmenter: it reuses an extracted directory, shows a progress
 * dialog, or asks the user to download. Once the pack path is ready it is passed to the mode, and
 * a one-time image-and-animation tutorial is fetched and shown. Seek bars and the keep/remove
 * buttons adjust the mode. Touches go to the mode and also grow the history entry's bounds, and
 * drawOverlay clips to them while the shared touchActive flag is set.
 */
package com.ralsato.cutout.controller

import android.app.Dialog
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.net.result.ApiResult
import app.render.BaseCutoutLayer
import app.render.historyEntry
import app.segment.Segmenter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.dialog.DownloadHintDialog
import com.ralsato.common_ui.dialog.DownloadProgressDialog
import com.ralsato.common_ui.dialog.TutorialSignClass
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.net.RetrofitFactoryKit
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlIntelligentBinding
import com.ralsato.cutout.mode.IntelligentMode
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.api.bean.ImageTextTutorialBeans
import com.ralsato.material.repository.RemoteMaterialRepository
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.libpag.PAGView
import java.io.File

/**
 * The same instance is registered as listener for all three seek bars in onRenderClear, so each
 * callback tells the bars apart by comparing against the binding's views.
 */
class IntelligentController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes titleText: Int
) : CutoutController<CtlIntelligentBinding>(activity, DB, titleText),
    IndicatorSeekBar.SeekBarListener {

    /**
     * Created only in the first onRenderLoaded and kept afterwards. Until then every use goes
     * through ?. and does nothing.
     */
    private var mode: IntelligentMode? = null
    /**
     * Set by an ACTION_DOWN that arrives while canUndo() is false, and cleared by ACTION_UP or
     * setProcessing. While set, touch points extend the history bounds and drawOverlay draws
     * clipped.
     */
    private var touchActive = false
    /**
     * One instance is shared by loadAssetPack and showDownloadDialog, so the cancel listener and
     * progress updates all reach the same dialog.
     */
    private val progressDialog by lazy {
        DownloadProgressDialog(context)
    }

    private val dialog by lazy {
        DownloadHintDialog(activity)
    }

    /**
     * A single PAGView reused by every tutorial dialog: playTutorial adds it to the new dialog's
     * frame and stops it on dismiss.
     */
    private val pagView by lazy {
        PAGView(activity)
    }


    //显示新手教程
    private fun loadTutorial() {
        // Whether the tutorial runs at all is decided by this preference call, before any network
        // work is started.
        if (!GraftPreferences.consumeFirstQuickSelect()) return
        // Filled inside the coroutine and read after the when; loadSuc is set only when a tutorial
        // item was found.
        var pagUrl = ""
        var text = ""
        var desc = ""
        var loadSuc = false
        context.lifecycleScope.launch(Dispatchers.IO) {
            val result = RemoteMaterialRepository.fetchImageTextTutorials()
            when (result) {
                is ApiResult.Success -> {
                    val bean = result.data
                    if (bean is ImageTextTutorialBeans) {
                        // Takes the first group whose signClass equals the INTELLIGENT value and
                        // uses only its first item. Null data, no matching group or an empty list
                        // leave loadSuc false.
                        val items =
                            bean.data?.firstOrNull { it.signClass == TutorialSignClass.INTELLIGENT.value }?.items
                        if (items != null && items.size > 0) {
                            text = items[0].text
                            desc = items[0].desc
                            pagUrl = items[0].image_url
                            loadSuc = true
                        }
                    }
                }

                is ApiResult.Failure -> LogUtils.e(
                    "test__",
                    "Failure",
                    "${result.errorCode},${result.errorMsg}",
                    result.throwable
                )
            }
            // Any exception from downloading or showing the tutorial is caught and printed, so a
            // failure just means no tutorial appears.
            try {
                if (!loadSuc) return@launch
                // The file name is the current time in milliseconds plus .pag, inside the
                // activity's cache directory.
                val localPagFile = File(context.cacheDir, "${System.currentTimeMillis()}.pag")
                if (localPagFile.exists()) {
                    playTutorial(text, desc, localPagFile)
                } else {
                    // Downloads with an empty progress callback. The tutorial plays only when the
                    // call returns true and the file then exists.
                    val downResult = RetrofitFactoryKit.downFile(
                        localPagFile.parent ?: context.cacheDir.absolutePath,
                        localPagFile.name,
                        pagUrl
                    ) { }
                    if (downResult) {
                        if (localPagFile.exists()) {
                            playTutorial(text, desc, localPagFile)
                        }
                    } else {
                        LogUtils.e("test__", "下载失败")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun playTutorial(text: String, desc: String, localPagFile: File) {
        // Called from the IO coroutine, so building and showing the dialog is posted to the UI
        // thread.
        context.runOnUiThread {
            val dialog = Dialog(context, com.ralsato.common_ui.R.style.BottomSheetDialog_Transparent_bg)
            // Not cancelable, so only the tv_go button closes the dialog.
            dialog.setCancelable(false)
            dialog.setContentView(com.ralsato.common_ui.R.layout.dialog_quick_select_tutorial)
            val title = dialog.findViewById<TextView>(com.ralsato.common_ui.R.id.tv_title)!!
            val hint = dialog.findViewById<TextView>(R.id.tv_hint)!!
            val pagFl = dialog.findViewById<FrameLayout>(com.ralsato.common_ui.R.id.fl_context)!!
            val goText = dialog.findViewById<TextView>(com.ralsato.common_ui.R.id.tv_go)!!
            goText.setOnClickListener {
                dialog.dismiss()
            }
            title.text = text
            hint.text = desc

            pagView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            dialog.setOnDismissListener {
                pagView.stop()
            }
            val dm = context.resources.displayMetrics
            // The dialog is 90% of the screen width, truncated; for example, 1080 px gives 972.
            val width = (dm.widthPixels * 0.9).toInt()
            dialog.window?.setLayout(width, FrameLayout.LayoutParams.WRAP_CONTENT)
            // If setPath returns false, the view is not added and the dialog is never shown.
            if (pagView.setPath(localPagFile.absolutePath)) {
                pagView.setRepeatCount(-1)
                pagFl.addView(pagView)
                pagView.play()
                dialog.show()
            }
        }

    }

    /**
     * Runs on Dispatchers.IO. completedListener gets (true, tag) when a pack is ready and (false,
     * "") only from a failed download in showDownloadDialog. It can be invoked on the IO thread,
     * so callers must not touch views directly.
     */
    fun loadAssetPack(completedListener: (result: Boolean, assetPack: String) -> Unit) {
        context.lifecycleScope.launch(Dispatchers.IO) {
            // With no Segmenter instance the coroutine ends and completedListener is never called.
            val segmenter = Segmenter.Companion.instance ?: return@launch
            try {
                // An already extracted, non-empty asset pack directory is reported right away,
                // and segment() is not run
                val file = File(segmenter.tag)
                if (segmenter.tag.isNotEmpty() && file.exists()) {
                    val list = file.list()
                    if (list != null && list.isNotEmpty()) {
                        completedListener(true, segmenter.tag)
                        progressDialog.dismiss()
                        // Cancels the launched job, so nothing after this in the coroutine runs.
                        cancel()
                        return@launch
                    }
                }
                // Only the results 4, 0/5/6/8, 2 and -1 are handled; any other value leaves the
                // coroutine with no callback or dialog.
                when (segmenter.segment()) {
                    // Result 4 is handled like an existing pack: the listener gets the tag and the
                    // progress dialog is closed on the UI thread.
                    4 -> {
                        completedListener(true, segmenter.tag)
                        context.runOnUiThread {
                            if (progressDialog.isShowing) {
                                progressDialog.dismiss()
                            }
                        }
                        cancel()
                    }

                    // These results switch to the main thread and ask the user through
                    // DownloadHintDialog before anything is started.
                    0, 5, 6, 8 -> {
                        withContext(Dispatchers.Main) {
                            showDownloadDialog(completedListener, segmenter)
                        }
                    }

                    // Shows the progress dialog only while the activity is alive and a render is
                    // loaded. Cancelling it dismisses it and refreshes the render.
                    2 -> withContext(Dispatchers.Main) {
                        if (!context.isDestroyed && hasRenderContent()) {
                            progressDialog.show()
                            progressDialog.setCancelListener {
                                if (progressDialog.isShowing) {
                                    progressDialog.dismiss()
                                }
                                onRenderRefresh()
                            }
                        }
                    }

                    -1 -> {
                        // After the toast, the render is refreshed on the main thread and the job
                        // is cancelled.
                        ToastUtils.showShort("未知错误")
                        withContext(Dispatchers.Main) {
                            onRenderRefresh()
                        }

                        cancel()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun showDownloadDialog(
        completedListener: (result: Boolean, assetPack: String) -> Unit,
        segmenter: Segmenter,
    ) {
        // Both callbacks are reassigned on every call, so the lazy dialog always acts on the
        // latest listener and segmenter.
        dialog.closeCallback = { close() }
        // The dialog's cancel action is what starts the download: it shows progress, then calls
        // segmenter.start with a start callback, a progress callback and a final-result callback.
        dialog.cancelCallback = {
            progressDialog.show()
            progressDialog.setCancelListener {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                onRenderRefresh()
            }
            segmenter.start(context, { result ->
                if (result != -1) {
                    // The first callback closes the tool for any result other than -1.
                    close()
                }
            }, { progress ->
                if (progressDialog.isShowing) {
                    progressDialog.setProgress(progress)
                }
            }) { result ->
                when (result) {
                    // Results 5 and 6 report failure as (false, ""), so onRenderLoaded skips model
                    // setup.
                    5, 6 -> {
                        completedListener(false, "")
                        ToastUtils.showShort(com.ralsato.common_utils.R.string.error_download_error)
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                        close()
                    }

                    4 -> {
                        completedListener(true, segmenter.tag)
                        progressDialog.dismiss()
                    }

                    // Result 0 shows a toast and closes without calling completedListener.
                    0 -> {
                        ToastUtils.showShort(com.ralsato.common_utils.R.string.album_unknown_album)
                        close()
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * Posts onRenderRefresh to the UI thread, so download callbacks can call it from any thread.
     * It does nothing once the activity is destroyed.
     */
    fun close() {
        if (!context.isDestroyed) {
            context.runOnUiThread {
                onRenderRefresh()
            }
        }
    }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean
    ) {
        val binding = binding ?: return
        // Changes made by code, such as updateProgress, are ignored; only drags reach the mode.
        if (!fromUserTouch) return
        when (seekBar) {
            // The progress is rounded to a point count, e.g. 3.6 becomes 4.
            binding.whiteEdgeSeekBar -> this.mode?.setPointCount(progress.roundToInt())
            binding.isbBgAlpha -> renderContent?.pauseController()
            binding.sizeSeekBar -> {
                // The size progress is doubled and rounded, e.g. 12.3 gives 24.6 and then 25.
                this.mode?.setMode((progress * 2F).roundToInt())
                renderContent?.pauseController()
            }
        }

    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        super.onStartTrackingTouch(seekBar)
        val binding = binding ?: return
        when (seekBar) {
            binding.whiteEdgeSeekBar -> {}
            binding.isbBgAlpha -> {}
            // The size preview point is shown only while dragging and hidden again in
            // onStopTrackingTouch.
            binding.sizeSeekBar -> {
                mode?.setShowPoint(true)
                renderContent?.pauseController()
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        super.onStopTrackingTouch(seekBar)
        val binding = binding ?: return
        when (seekBar) {
            binding.whiteEdgeSeekBar -> {
                // On release the white-edge bar snaps back to 0 and the white edge is removed, so
                // its effect lasts only during the drag.
                binding.whiteEdgeSeekBar.updateProgress(0F, true)
                mode?.removeWhiteEdge()
            }

            binding.isbBgAlpha -> {}
            binding.sizeSeekBar -> {
                mode?.setShowPoint(false)
                renderContent?.pauseController()
            }
        }
    }


    override fun onTouch(motionEvent: MotionEvent): Boolean {
        // A gesture starts tracking only if nothing can be undone at its ACTION_DOWN; later moves
        // and the ACTION_UP follow that decision.
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN && !canUndo()) {
            touchActive = true
        } else if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
            touchActive = false
        }
        if (touchActive) {
            // Coordinates are truncated to Int before extending the history bounds.
            renderContent?.historyEntry?.updateBoundsAt(motionEvent.x.toInt(), motionEvent.y.toInt())
        }
        // With no mode yet, the event is still consumed by returning true.
        return mode?.handleTouch(motionEvent) ?: true
    }

    override fun onDetach() {
        super.onDetach()
        mode?.updateSamplerAlpha()
    }

    override fun setProcessing(processing: Boolean) {
        super.setProcessing(processing)
        // A change of processing state drops any gesture in progress and resets the mode.
        touchActive = false
        mode?.reset()
    }

    override fun onRenderResume() {
        super.onRenderResume()
        mode?.updateSamplerAlpha()
    }

    override fun getContainerResId(): Int {
        return R.id.ctl_intelligent
    }

    override fun getContentResId(): Int {
        return R.id.ctl_intelligent_stub
    }

    /**
     * Returns early if keep is already selected, so repeated taps do nothing. Otherwise it turns
     * edge refining on, hides the alpha bar and its label, and swaps the button backgrounds.
     */
    fun selectKeepOption() {
        val binding = binding ?: return
        if (binding.eraseText.isSelected) return
        this.mode?.edgeRefine = true
        binding.eraseText.isSelected = true
        binding.eraseText.setBackgroundResource(com.ralsato.common_ui.R.drawable.select_btn)
        binding.isbBgAlpha.visibility = View.GONE
        binding.tvBgAlpha.visibility = View.GONE
        binding.restoreText.isSelected = false
        binding.restoreText.setBackgroundResource(R.drawable.no_select_btn)
        this.renderContent?.pauseController()
    }

    /**
     * Mirror of selectKeepOption: it turns edge refining off and shows the alpha bar and label.
     */
    fun selectRemoveOption() {
        val binding = binding ?: return
        if (binding.restoreText.isSelected) return
        this.mode?.edgeRefine = false
        binding.eraseText.isSelected = false
        binding.eraseText.setBackgroundResource(R.drawable.no_select_btn)
        binding.restoreText.isSelected = true
        binding.isbBgAlpha.visibility = View.VISIBLE
        binding.tvBgAlpha.visibility = View.VISIBLE
        binding.restoreText.setBackgroundResource(com.ralsato.common_ui.R.drawable.select_btn)
        this.renderContent?.pauseController()
    }

    fun resetMode() {
        // The mode is released but the field still holds it, so the next onRenderLoaded reuses the
        // same instance.
        this.mode?.release()
    }


    override fun canSave(): Boolean {
        return false
    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
        // A later render load keeps the existing mode, which was built with the first
        // renderContent passed here.
        if (this.mode == null) {
            this.mode = IntelligentMode(context, renderContent, true)
        }
        // The callback may run on the IO thread. The model is set up only for a non-empty path
        // while a render is still loaded, and the tutorial request comes first.
        loadAssetPack { result, path ->
            if (result && path.isNotEmpty() && hasRenderContent()) {
                loadTutorial()
                this.mode?.initialModel(path)
            }
        }
        // Runs at once, without waiting for the asset pack.
        initDefaults()
    }

    override fun onRenderClear() {
        val binding = binding ?: return
        // Wires the keep/remove buttons and registers this controller for all three seek bars.
        binding.eraseText.setOnClickListener {
            selectKeepOption()
        }
        binding.restoreText.setOnClickListener {
            selectRemoveOption()
        }
        binding.sizeSeekBar.setOnSeekBarChangeListener(this)
        binding.isbBgAlpha.setOnSeekBarChangeListener(this)
        binding.whiteEdgeSeekBar.setOnSeekBarChangeListener(this)
    }

    private fun initDefaults() {
        // Called before the binding check because it has its own null check.
        selectKeepOption()
        val binding = binding ?: return
        // Defaults are alpha 50 and size 20. Reading the size back then gives setMode(40).
        binding.isbBgAlpha.updateProgress(50F, true)
        binding.sizeSeekBar.updateProgress(20F, true)

        this.mode?.setMode((binding.sizeSeekBar.progress * 2F).roundToInt())
    }

    override fun releaseRenderContent(clearData: Boolean) {
        super.releaseRenderContent(clearData)
        resetMode()

    }

    override fun getScaleX(): Float {
        // The offset is derived from the root view's top and the seek bar layout's height, which
        // may be null when there is no binding.
        return addOffset(
            createRootView().top.toFloat(), binding?.layoutIsb?.height
        )
    }

    override fun getMode(): Int {
        return 4
    }

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        // Clipping applies only while a tracked touch is active and nothing can be undone. The
        // block draws the base overlay, then the mode's content, and returns false when there is
        // no mode.
        renderContent?.historyEntry?.drawClipped(touchActive && !canUndo(), canvas = canvas) {
            super.drawOverlay(canvas, paint)
            this.mode?.drawContent(canvas) ?: false
        }
    }
}
