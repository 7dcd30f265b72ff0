/*
 * Turns brush strokes into prompts that refine the layer's cutout mask, and records each change
 * for undo. A stroke drawn in view coordinates is mapped back into image space, filled into a
 * cached bitmap and copied as a prompt. startProcess then snapshots the current result into
 * maskBitmap, waits for the models loaded by initialModel, and asks the ImgSam sampler to refine.
 * On the main thread it pushes the snapshot as an undo transition and then sets the new mask.
 * removeWhiteEdge follows the same snapshot, undo and setMask order but builds the mask with
 * CUtils.rmwcpp, and release frees the models and maskBitmap.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralbenex.imgseg.ImgSam
import com.ralbenex.imgseg.ImgSeg
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.cutout.utils.asDisposable
import app.drawing.PathShape
import app.render.BaseCutoutLayer
import app.render.paint
import app.render.path
import app.render.getStackKey
import app.render.getResultBitmap
import app.undo.TransitionInfo
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 智能编辑模式
 * */
class IntelligentMode(
    private val activity: AppCompatActivity, private var renderContent: BaseCutoutLayer,var edgeRefine:Boolean) : PathShape<BaseCutoutLayer>() {
    /**
     * 采样器
     * */
    private var sampler: ImgSam? = null
    /**
     * Built from seg_assets.bin in initialModel; its segmentation of the shadow bitmap is handed
     * to the sampler and then recycled.
     */
    private var segmenter:ImgSeg?=null
    /**
     * Holds the latest refine or white-edge job as a Disposable; each new run overwrites it
     * without disposing the previous one.
     */
    private var processDisposable: Disposable? = null
    /**
     * Passed to CUtils.rmwcpp; removeWhiteEdge does nothing while it is 0 or 1.
     */
    private var pointCount = 0
    /**
     * Set true when a refine or white-edge run starts and reset to false only in
     * applyTransitionInfo, on success or failure.
     */
    private var processing = false
    /**
     * Becomes true only when the most recent initialModel job finishes; mErase polls it before
     * refining.
     */
    private var modelReady = false
    /**
     * Opaque black fill, so every pixel the stroke covers gets full alpha in the prompt mask.
     */
    private val maskPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.FILL
        }
    }
    /**
     * Reused for each stroke; it receives the stroke after it is mapped into image coordinates.
     */
    private val maskPath by lazy { Path() }
    /**
     * Filled by invertTransform, so it maps view coordinates back to image coordinates.
     */
    private val matrix by lazy { Matrix() }
    private var processJob: Job? = null
    private val bounds by lazy { RectF() }
    /**
     * Snapshot of the result bitmap taken before each change; it becomes the undo transition and
     * is reused across runs.
     */
    private var maskBitmap: Bitmap? = null
    /**
     * Hash codes of model loads still running; a non-empty list makes a new load show the loading
     * indicator.
     */
    private var activeJobHashes = ArrayList<Int>()
    /**
     * When true and no stroke is in progress, draw marks the centre of the view with a dot.
     */
    private var showPoint = false
    /**
     * Scratch bitmap for rasterising strokes; it is created once from the layer's mask bitmap and
     * cleared on each reuse.
     */
    private var cachedBitmap: Bitmap? = null

    init {
        // Sets the brush width to 50 when the mode is constructed.
        updateStrokeWidth( 50 )
    }
    /**
     * Copies the current result bitmap into maskBitmap so the state before the edit can be stored
     * for undo.
     */
    private fun drawSourceToMask(renderContent: BaseCutoutLayer) {
        // On the first call, maskBitmap is taken from the layer's mask bitmap. If that bitmap is
        // not ARGB_8888, an ARGB_8888 copy replaces it and the original is recycled.
        val maskBitmap =
            maskBitmap?.apply {
                eraseColor(0)
            } ?:
            renderContent.getMaskBitmap().let {
                val alphaBitmap = if (it.config != Bitmap.Config.ARGB_8888) {
                    val copy = it.copy(Bitmap.Config.ARGB_8888, true)
                    it.recycle();
                    copy
                } else it
                alphaBitmap.also {
                    maskBitmap = alphaBitmap
                }
            }
        ImageUtils3.obtainCanvas().apply {
            setBitmap(maskBitmap)
            drawBitmap(renderContent.getResultBitmap(), 0f, 0f, null)
            ImageUtils3.releaseCanvas(this)
        }
    }
    /**
     * Runs on the main thread at the end of every run, so the processing flag and the loading
     * indicator are reset even after a failure.
     */
    private fun applyTransitionInfo(contentLayer: BaseCutoutLayer, t: TransitionInfo?) {
        processing = false;
        contentLayer.hideLoading(t);
    }
    /**
     * 获取缓存 bitmap
     * */
    private fun obtainCachedBitmap( contentLayer: BaseCutoutLayer  ): Bitmap {
        cachedBitmap?.let {
            it.eraseColor(0)
            return it;
        };
        val bitmap = contentLayer.getMaskBitmap();
        cachedBitmap = bitmap;
        return bitmap;
    }
    /**
     * Returns true only while a stroke path exists and is drawn. The centre dot is drawn only when
     * not drawing and showPoint is set, and that branch returns false.
     */
    override fun draw(canvas: Canvas, renderContent: BaseCutoutLayer)=when{
        !path.isEmpty()->{ canvas.drawPath(path,paint);true }
        !drawing && showPoint ->{ canvas.drawPoint(renderContent.viewSize.x/2f, renderContent.viewSize.y/2f, paint);false }
        else->false
    }
    fun drawContent(canvas: Canvas) =draw(canvas,this.renderContent)

    fun isModelReady() = modelReady
    /**
     * Turns showDot on for ACTION_DOWN and off for ACTION_UP, then leaves all stroke handling to
     * the base class.
     */
    fun handleTouch(event: MotionEvent):Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN->showDot = true
            MotionEvent.ACTION_UP->showDot = false
        }
       return super.onTouch(event, renderContent)
    }
    /**
     * Called with a finished stroke: maps it into image space, rasterises it, and starts
     * refinement in the background.
     */
    override fun drawShape(path: Path, paint: Paint) {
        maskPath.reset()
        renderContent.invertTransform(matrix)
        path.transform(matrix,maskPath)
        maskPath.computeBounds(bounds, true)
        val tempMask = obtainCachedBitmap(renderContent)
        ImageUtils3.obtainCanvas().apply{
            setBitmap(tempMask)
            // The stroke is filled in black on a cleared bitmap, and a copy of that bitmap is the
            // prompt mask given to refine.
            drawPath(maskPath, maskPaint)
            ImageUtils3.releaseCanvas(this)
        }
        // Copies the bitmap so the prompt stays intact when the cached bitmap is cleared by the
        // next stroke; the config falls back to ALPHA_8 if it is unknown.
        val promptMask = tempMask.copy(tempMask.config ?: Bitmap.Config.ALPHA_8, false)
        // Clearing the path stops draw from painting the stroke once it has been handed off.
        path.reset()
        activity.lifecycleScope.launch (Dispatchers.IO ){
            startProcess(renderContent, promptMask)
        }
    }
    /**
     * 加载模型
     * */
    fun initialModel(path: String) {
        modelReady = false
        val previousJob = processJob
        previousJob?.cancel()
        processJob = activity.lifecycleScope.launch(Dispatchers.Default) {
            previousJob?.join()
            try {
                activeJobHashes.apply  {
                    if (isNotEmpty()) {
                        renderContent.showLoading(true)
                    }
                    // Records this load's hash so that later it can check whether a newer call has
                    // replaced processJob.
                    val hashCode = processJob?.hashCode()?:0
                    val file = File(path)
                    add(hashCode)
                    val encoderPath=File(path, "seg_assets.bin").absolutePath;
                    val decoderPath=File(path, "samo_assets.bin").absolutePath;
                    val encoderSamPath=File(path, "same_assets.bin").absolutePath;
                    val decoderSamPath=File(path, "samd_assets.bin").absolutePath;
                    segmenter?.release()
                    segmenter= ImgSeg(activity, encoderPath)
                    val mask = segmenter?.segmentation(renderContent.getShadowBitmap())
                    sampler?.release()
                    sampler= ImgSam(activity, encoderPath, decoderPath, encoderSamPath, decoderSamPath,
                        renderContent.getShadowBitmap(), mask,
                    )
                    mask?.apply { recycle() }
                    remove(hashCode)
                    // 只有最新一次加载任务完成时才标记模型就绪
                    val job = processJob
                    // Only the latest load seeds the sampler with the current result's alpha and
                    // sets modelReady. An older load only hides the loading indicator. If release
                    // has already cleared processJob, the older load also frees the models it just
                    // created.
                    if (job != null && hashCode == job.hashCode()) {
                        val alphaBitmap = renderContent.getResultBitmap().extractAlpha();
                        sampler?.setAlpha(alphaBitmap);
                        modelReady = true
                    } else {
                        if (job == null) {
                            segmenter?.release()
                            sampler?.release()
                            segmenter = null
                            sampler = null
                        }
                        renderContent.hideLoading()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Polls modelReady every 300 ms for up to 20 seconds and returns null on timeout. After
     * refinement it scales the sampler's alpha to the source size, for example 512x512 to
     * 2048x1536, and feeds it back as the new starting alpha.
     */
    private suspend fun mErase(
        contentLayer: BaseCutoutLayer,
        srcBitmap: Bitmap,
        newMask: Bitmap?
    ): Bitmap? {
        var maxTime = System.currentTimeMillis();
        if(!modelReady){contentLayer.showLoading(true);}
        // 等待模型加载完成，最多 20 秒
        while (!modelReady) {
            val time = System.currentTimeMillis();
            if((time-maxTime)>20*1000L){
               ToastUtils.showShort("--已超时");
               contentLayer.hideLoading();
               break
            }
            delay(300)
        }
        if (!modelReady) {
            return null
        }
        var result: Bitmap? = null
        // The second argument is the inverse of edgeRefine. If refine returns false, the result
        // stays null and startProcess treats the run as failed.
        if (sampler?.refine(newMask, !edgeRefine) == true) {
            val alphaMap = sampler?.getAlpha()
            if (alphaMap != null) {
                result = Bitmap.createScaledBitmap(
                    alphaMap, srcBitmap.width, srcBitmap.height, true
                )
            }
            sampler?.setAlpha(result)
        }
        return result
    }
    private suspend fun refineMaskCall(
        contentLayer: BaseCutoutLayer,
        srcBitmap: Bitmap,
        newMask: Bitmap?
    ): Bitmap? {
       // Only forwards to mErase with the same arguments.
       return mErase(contentLayer,srcBitmap,newMask)
    }
    /**
     * Nulling processJob makes any load still running free the models it creates.
     */
    fun release() {
        processJob?.cancel()
        processJob = null
        val bitmap = maskBitmap
        maskBitmap = null
        bitmap?.apply {
            recycle()
        }
        segmenter?.apply { this.release() }
        sampler?.apply { this.release() }
        segmenter=null
        sampler=null
    }
    /**
     * Runs CUtils.rmwcpp in place on a copy of the result bitmap and applies that copy as the new
     * mask, with the earlier state pushed for undo.
     */
    fun removeWhiteEdge() {
        val contentLayer = renderContent
        if (pointCount <= 1) {
           return
        }
        contentLayer.showLoading(false)
        processing = true;
        processDisposable = activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val lastName = contentLayer.name;
                drawSourceToMask(contentLayer)
                val bitmapResult = contentLayer.getResultBitmap()
                val newMask = bitmapResult.copy(Bitmap.Config.ARGB_8888, true)
                // The same bitmap is passed as both input and output, so the copy is changed in
                // place.
                CUtils.rmwcpp(newMask, newMask, pointCount, true)
                val transition = maskBitmap?.let {
                    return@let TransitionFactory
                        .createMaskTransition(it, contentLayer.getStackKey(), lastName)
                } ?: throw RuntimeException( )
                withContext(Dispatchers.Main) {
                    val undoRedoStack =
                        TransitionHistory.getOrCreateStack(contentLayer.getStackKey())
                    undoRedoStack.pushUndo(transition)
                    contentLayer.setMask(newMask)
                    contentLayer.pauseController()
                    applyTransitionInfo(contentLayer, undoRedoStack.getTransitionInfo())
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    applyTransitionInfo(contentLayer, null)
                }
            }
        }.asDisposable()
    }
    /**
     * Sets the sampler's alpha to the alpha of the current result bitmap, so the next refine
     * starts from what is shown.
     */
    fun updateSamplerAlpha() { renderContent.getResultBitmap().extractAlpha().apply { sampler?.setAlpha(this) } }
    fun setPointCount(count:Int){
        pointCount=count
    }
    fun setShowPoint(visible: Boolean){
        // showDot and showPoint are set together.
        showDot = visible;
        showPoint=visible
    }
    /**
     * Snapshots the result, refines with the prompt mask, and on the main thread pushes the undo
     * transition before setting the new mask.
     */
    private fun startProcess(
        renderContent: BaseCutoutLayer,
        tempMask: Bitmap
    ) {
        processing = true
        processDisposable = activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val srcBitmap = renderContent.getShadowBitmap()
                drawSourceToMask(renderContent)
                val newMask = refineMaskCall(renderContent, srcBitmap, tempMask)
                // A null mask, from a timeout or a failed refine, goes to the catch block, which
                // only resets the processing state.
                newMask ?: throw RuntimeException()
                val transition = maskBitmap?.let {
                    TransitionFactory
                        .createMaskTransition(it, renderContent.getStackKey(), renderContent.name)
                } ?: throw RuntimeException()
                withContext(Dispatchers.Main) {
                    // The snapshot is pushed before setMask, so undo brings back the mask as it
                    // was before this stroke.
                    val undoRedoStack = TransitionHistory.getOrCreateStack(renderContent.getStackKey())
                    undoRedoStack.pushUndo(transition)
                    renderContent.setMask( newMask )
                    renderContent.pauseController()
                    applyTransitionInfo(renderContent, undoRedoStack.getTransitionInfo())
                    withContext(Dispatchers.IO) { }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    applyTransitionInfo(renderContent, null)
                }
            }
        }.asDisposable()
    }

}
