/*
 * Sends the current bitmap layer to a separate beautify screen and writes the returned image back
 * into that layer. begin() renders the layer's source on IO through renderScaledBitmap, stores it
 * in a BitmapCache, and opens the beautify component with the cache names and keys. On success it
 * records an undo snapshot, reads the result back from the same cache entry, and sizes it back to
 * the source with restoreBitmapSize. It then swaps the result into the delegate and refreshes the
 * render host, and each early exit inside the coroutine hides the loading indicator.
 */
package com.ralsato.graft.controller.beautify

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.databinding.CtlAiCutoutBinding
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.R
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import imagesource.ImageSource
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingUtils
import app.config4.ComponentNavigator
import java.io.File
import kotlin.math.abs

/**
 * rootId, containerId, stubId and layoutRes are all 0, and the hide and reset hooks are empty, so
 * all of this controller's work happens in begin().
 */
class BeautifyController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (valueAnimator: ValueAnimator) -> Unit,
    hideAnimListener: (valueAnimator: ValueAnimator) -> Unit,
    callback1: ((typHeight: Int) -> Unit)? = null,
    callback2: ((typHeight: Int) -> Unit)? = null,
) :
    BlendController<CtlAiCutoutBinding>(
        activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener,
        callback1, callback2
    ) {

    override val titleRes: Int get() = R.string.graft_btn_ctl_beautify

    override fun prepareHide() {

    }


    override val rootId: Int
        get() = 0

    /**
     * Fixed list of four layer names, returned to the base controller as the names this tool
     * allows.
     */
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf(
                "DEFAULT_BG_LAYER",
                "DEFAULT_FG_LAYER",
                "BG_PAINT_LAYER",
                "FG_TEXT_LAYER"
            )

    override val containerId: Int get() = 0

    override val stubId: Int get() = 0

    override val layoutIndex: Int get() = 23

    override val layoutRes: Int get() = 0

    override fun onResetAnimationEnd() {

    }

    /**
     * Renders the delegate's source with its flips and rotation baked in, plus the ratio between
     * unequal x and y scales. Returns null when newSrcRender gives null or a recycled bitmap.
     */
    private fun renderScaledBitmap(delegate: BitmapLayerDelegate): Bitmap? {
        val f1 = abs(MatrixUtils.getScaleXMagnitude(delegate.layerMatrix))
        val f2 = abs(MatrixUtils.getScaleYMagnitude(delegate.layerMatrix))
        LogUtils.e(
            "test_",
            f1,
            f2,
        )
        // True when the x and y scale magnitudes differ by more than 1e-6. When they are equal,
        // only rotation and flips matter, and the transformer result is used, falling back to the
        // plain render if the transformer returns null.
        val test = abs(f1 - f2) > 0.000001
        var targetBitmap = delegate.newSrcRender() ?: return null
        if (targetBitmap.isRecycled) return null
        if (!test) {
            val result = GraftLayerHelper.transformer.transformBitmap(
                targetBitmap,
                currentLayer?.normalizedRotation ?: 0f,
                delegate.isFlipHorizontal, delegate.isFlipVertical
            )
            return result ?: targetBitmap
        }
        val sx: Float
        val sy: Float
        // The larger axis keeps 1 and the other is shrunk by the ratio. For example, f1=2 and f2=1
        // give sx=1 and sy=0.5, so a 400x400 render becomes 400x200 before it is rotated.
        if (f1 > f2) {
            sx = 1.0f
            sy = f2 / f1
        } else {
            sx = f1 / f2
            sy = 1.0f
        }
        val matrix = Matrix()
        // Flips are taken about the bitmap centre and come first, because each later postScale and
        // postRotate is applied after them.
        if (delegate.isFlipHorizontal) matrix.postScale(
            -1f,
            1f,
            targetBitmap.width / 2f,
            targetBitmap.height / 2f
        )
        if (delegate.isFlipVertical) matrix.postScale(
            1f,
            -1f,
            targetBitmap.width / 2f,
            targetBitmap.height / 2f
        )
        matrix.postScale(sx, sy)
        matrix.postRotate(currentLayer?.normalizedRotation ?: 0f)
        val newBitmap = Bitmap.createBitmap(
            targetBitmap, 0, 0, targetBitmap.width, targetBitmap.height, matrix, true
        )
        LogUtils.e("test_", newBitmap)
        // The intermediate render is recycled only if it is neither the output nor the delegate's
        // srcRender, which the layer still holds.
        if (targetBitmap !== newBitmap && targetBitmap !== delegate.srcRender) {
            targetBitmap.recycle()
        }
        targetBitmap = newBitmap
        return targetBitmap
    }

    /**
     * Maps a bitmap coming back from the editor onto srcRender's dimensions while undoing the
     * layer rotation. A null or recycled bitmap gives null, and without srcRender the input is
     * returned unchanged.
     */
    private fun restoreBitmapSize(bitmap: Bitmap?, delegate: BitmapLayerDelegate): Bitmap? {
        if (bitmap == null || bitmap.isRecycled) return null
        val source = delegate.srcRender
        if (source != null) {
            var rotation = 0f
            // Matrix that rotates by the negative layer rotation, or an identity matrix when there
            // is no current layer or the transformer returns null.
            val matrix = currentLayer?.let { layer ->
                rotation = layer.normalizedRotation
                GraftLayerHelper.transformer.buildRotatedMatrix(
                    layer, bitmap.width, bitmap.height, -rotation
                ) ?: Matrix()
            } ?: Matrix()
            // At 90 or 270 degrees the axes are swapped. For example, a 300x600 source whose
            // result comes back 600x300 gets sx=300/300=1 and sy=600/600=1 after the
            // back-rotation.
            if (rotation == 0f || rotation == 180f) {
                val sx = source.width.toFloat() / bitmap.width
                val sy = source.height.toFloat() / bitmap.height
                matrix.postScale(sx, sy)
            } else {
                val sx = source.width.toFloat() / bitmap.height
                val sy = source.height.toFloat() / bitmap.width
                matrix.postScale(sx, sy)
            }
            // An identity matrix needs no new bitmap, so the input is returned as is.
            if (!matrix.isIdentity) {
                val fittedBitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                )
                if (bitmap !== fittedBitmap && bitmap !== delegate.srcRender) {
                    bitmap.recycle()
                }
                return fittedBitmap
            }
        }
        return bitmap
    }

    /**
     * Always returns true, including when there is no render content or current layer, in which
     * case nothing is launched.
     */
    override fun begin(): Boolean {
        trackEnter()
        val render = renderContent ?: return true
        val layer = currentLayer ?: return true
        LoadingUtils.showLoad()
        activity.lifecycleScope.launch {
            val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: run {
                LoadingUtils.hideLoad()
                return@launch
            }
            if (delegate.srcRender == null) {
                LoadingUtils.hideLoad()
                return@launch
            }
            // Unique key for this handoff; the cacheKey the delegate had before is still sent to
            // the editor as the third key.
            val cacheKey = delegate.createUniqueKey()
            val tempCacheName = delegate.cacheDir

            if (tempCacheName == null) {
                LoadingUtils.hideLoad()
                return@launch
            }
            val bitmap = withContext(kotlinx.coroutines.Dispatchers.IO) {
                renderScaledBitmap(delegate)
            }
            if (bitmap == null) {
                LoadingUtils.hideLoad()
                return@launch
            }
            withContext(kotlinx.coroutines.Dispatchers.IO) {
                val bitmapCache = BitmapCache.getInstance(tempCacheName)
                bitmapCache.put(cacheKey, bitmap)
            }
            // File in the same directory name passed to BitmapCache, named from the key's hash; it
            // is the image handed to the beautify screen.
            val dir = File(delegate.context.cacheDir, tempCacheName)
            val file = File(dir, "cdu_bi_${cacheKey.hashCode()}")
            val cacheUri = ImageSource.FileSource.create(file)
            val imageParcelable = ImageParcelable(uri = cacheUri.getUri(), path = cacheUri.getPath())

            // Runs the panel's hide-end handling before the beautify screen opens.
            onHideAnimationEnd()
            ComponentNavigator.openBeautifyWithKeys(
                imageParcelable,
                arrayOf(
                    tempCacheName,
                    cacheKey,
                    delegate.cacheKey
                )
            ) { _, result ->
                if (activity is BaseActivity) activity.showLoad()
                if (result != null) {
                    if (result.isSuccess) {
                        trackConfirm()
                        // Work runs on IO after a 200 ms delay. The undo snapshot is serialized
                        // before the delegate is changed, so undo returns to the image as it was
                        // before beautifying.
                        activity.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                            kotlinx.coroutines.delay(200)
                            LoadingUtils.showLoad()
                            GraftEventBus.getPushUndoEvent().post(render.serializeDrafts())
                            GraftEventBus.getCleanRedoEvent().post(true)
                            delegate.operations?.endUpdate()

                            // The group delegate is cleared and srcPath is set to the handed-off
                            // file before the result is read back from the cache.
                            layer.getDelegateAs(BitmapLayerDelegate::class.java)
                                ?.apply {
                                this.groupDelegate = null
                                srcPath = file.absolutePath
                                val resultBitmap = BitmapCache.getInstance(tempCacheName).get(cacheKey, true)
                                val fitted = restoreBitmapSize(resultBitmap, this)
                                // A resized bitmap is cached under a fresh unique key in the
                                // delegate's cacheDir, and srcPath is set to match. Otherwise the
                                // editor's cache key is kept.
                                if (fitted != resultBitmap) {
                                    // The fitted bitmap is cached under its own key and file name.
                                    val resultKey = this.createUniqueKey()
                                    BitmapCache.getInstance(this.cacheDir).put(resultKey, fitted)
                                    this.cacheKey = resultKey
                                    this.srcPath = File(dir, "cdu_bi_${resultKey.hashCode()}").absolutePath
                                } else { this.cacheKey = cacheKey }
                                this.srcRender = fitted
                            }
                            // The view refresh and the loading dismissal happen on the main
                            // thread.
                            withContext(kotlinx.coroutines.Dispatchers.Main) {
                                Log.e("test_", "begin: success")
                                renderContent?.refreshViewHost()
                                LoadingUtils.hideLoad()
                            }
                        }
                        // This runs straight away in the callback, so it comes before the launched
                        // coroutine, which first waits out its delay and then calls endUpdate.
                        delegate.operations?.clear()
                    } else {
                        // A failed result leaves the layer untouched and only hides the loading
                        // indicator.
                        Log.e("test_", "begin: sssssss")
                        LoadingUtils.hideLoad()
                    }
                } else {
                    // A null result is handled the same way as a failed one.
                    Log.e("test_", "begin: sssssss")
                    LoadingUtils.hideLoad()
                }
            }
        }

        return true
    }
}
