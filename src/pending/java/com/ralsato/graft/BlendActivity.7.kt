package com.ralsato.graft

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.save.utils.SaveTask
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.files.ColorCacheUtils
import com.ralsato.common_utils.jump.GraftEvent
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraftFactory
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.utils.LayerCropper
import image.source.ImageSource2
import com.ralsato.graft.RenderCallbackListener
import app.ui.save.SaveFlowListener
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class BlendActivity : BaseDBActivity<GraftActivityBinding>(), RenderCallbackListener,
    SaveFlowListener, MarkerContract, RenderContent.ContentCallback, SaveTask {

    lateinit var cacheName: String
    var fromPersonalized: Boolean = false
    var loadJob: Job? = null

    /**
     * Enters with a foreground and an optional background (an image or a "color:" value) from the
     * cutout screen. Returns false when no cutout parameter is present.
     */
    fun fromCutoutEnter(content: RenderContent): Boolean {
        val fromCutoutEnter = CCUtil.getNavigateParam<GraftEvent?>(this, "from_cutout_background", null)
        if (fromCutoutEnter != null) {
            reportEnterEvent()
            lifecycleScope.launch(Dispatchers.IO) {
                delay(200)
                showLoad()
                content.tag = getProjectId()
                try {
                    //变成可以混合的方式完成进入
                    val fgFile =
                        createTempFile(
                            fromCutoutEnter.fgCacheDirName,
                            fromCutoutEnter.fgCacheKey
                        ) ?: return@launch
                    if (!fgFile.exists()) return@launch
                    // The foreground is copied under a fresh random name in the project directory,
                    // so the layer works on its own file rather than the cached original.
                    val acfgFilePath = UUID.randomUUID().toString()
                    val acfgFile = createTempFile(getProjectId(), acfgFilePath)
                    if (!FileUtils.copy(fgFile, acfgFile)) return@launch
                    val fgSource =
                        ImageSource2.ImageSourceFactory.creator.create(acfgFile)
                    content.tag = getProjectId()
                    // Two pending slots: the foreground load and the background step. The deferred
                    // completes when both are released, whether the background loads, fails or is
                    // absent.
                    val waitLayers = AtomicInteger(2)
                    val waitLayersDeferred = CompletableDeferred<Boolean>()
                    applyLayerImage(
                        content.layers[1],
                        false,
                        fgSource
                    ) {
                        // Whichever callback drops the count to zero completes the deferred. The
                        // value is true only when the foreground finishes last.
                        val waitRet = waitLayers.decrementAndGet()
                        if (waitRet == 0) {
                            waitLayersDeferred.complete(true)
                        }
                    }
                    var color: Int? = null
                    val hasBg = fromCutoutEnter.bgCacheKey?.let {
                        if (it.startsWith("color:")) {
                            val parseColor = Color.parseColor(it.removePrefix("color:"))
                            color = parseColor
                            LogUtils.e("test_", parseColor, it)
                            val opts =
                                BitmapFactory.Options().apply { inJustDecodeBounds = true }
                            fgSource.decodeBitmap(opts)
                            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                                return@let
                            }
                            // 长边超过 1024 时按比例缩小
                            val scale =
                                if (opts.outWidth >= opts.outHeight && opts.outWidth > 1024) {
                                    1024f / opts.outWidth
                                } else if (opts.outWidth < opts.outHeight && opts.outHeight > 1024) {
                                    1024f / opts.outHeight
                                } else {
                                    1f
                                }
                            val targetWidth = (opts.outWidth * scale).roundToInt()
                            val targetHeight = (opts.outHeight * scale).roundToInt()
                            val colorBitmap =
                                ColorCacheUtils.getInstance()
                                    .getSizedColorBitmap(parseColor, targetWidth, targetHeight)
                            applyLayerImage(
                                content.layers[0],
                                true,
                                ImageSource2.ImageSourceFactory.creator.create(
                                    colorBitmap
                                )
                            ) {
                                val waitRet = waitLayers.decrementAndGet()
                                if (waitRet == 0) {
                                    waitLayersDeferred.complete(false)
                                }
                            }
                        } else {
                            val bgFile =
                                createTempFile(
                                    fromCutoutEnter.bgCacheDirName,
                                    fromCutoutEnter.bgCacheKey
                                )
                            if (bgFile == null || !bgFile.exists()) {
                                if (waitLayers.decrementAndGet() == 0) {
                                    waitLayersDeferred.complete(false)
                                }
                                return@let
                            }
                            applyLayerImage(
                                content.layers[0],
                                true,
                                ImageSource2.ImageSourceFactory.creator.create(
                                    bgFile
                                )
                            ) {
                                val waitRet = waitLayers.decrementAndGet()
                                if (waitRet == 0) {
                                    waitLayersDeferred.complete(false)
                                }
                            }
                        }
                    }
                    // hasBg is null only when bgCacheKey is null. Then no background is applied,
                    // so its slot is released here.
                    if (hasBg == null && waitLayers.decrementAndGet() == 0) {
                        waitLayersDeferred.complete(false)
                    }
                    val waitResult = waitLayersDeferred.await()

                    // Copied so that later changes to the background layer's bounds do not move
                    // this target rect.
                    val newOriginalBounds = RectF(content.layers[0].originalBounds)

                    val frontLayer = content.layers[1]
                    val width = frontLayer.height
                    val height = frontLayer.width
                    val rect =
                        RectF(0f, 0f, width.toFloat(), height.toFloat())
                    // Maps the foreground rect through its current matrix, then fits it centred
                    // into the background bounds. The same transform is appended to both matrices
                    // so the border stays aligned with the image.
                    frontLayer.delegate.layerMatrix2.mapRect(rect)
                    val matrix = Matrix()
                    matrix.setRectToRect(rect, newOriginalBounds, Matrix.ScaleToFit.CENTER)
                    frontLayer.delegate.layerMatrix2.postConcat(matrix)
                    frontLayer.delegate.borderMatrix.postConcat(matrix)

                    val pDelegate = frontLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                    val oldSrcRender = pDelegate?.srcRender
                    //开始裁切
                    LayerCropper.cropLayer(frontLayer, true)
                    // Cropping may replace srcRender. Only a new bitmap is cached, under a new
                    // unique key, and the delegate is pointed at it.
                    if (oldSrcRender != pDelegate?.srcRender) {
                        pDelegate?.srcRender?.let { bitmap ->
                            val cacheKey = pDelegate.createUniqueKey()
                            BitmapCache.forDir(pDelegate.cacheDir).put(cacheKey, bitmap)
                            pDelegate.cacheKey = cacheKey
                        }
                    }
                    // Hiding the loader and redrawing must run on the main thread.
                    withContext(Dispatchers.Main) {
                        hideLoad()
                        refreshRenderView()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Returns at once while loading continues in the background. True means this entry has
            // taken over and the other entry paths are skipped.
            return true
        }
        return false
    }


    /**
     * Returns true whenever a draft path parameter exists, even an empty one, so no other entry
     * runs.
     */
    fun fromDraftEnter(content: RenderContent): Boolean {
        val draftPath = CCUtil.getNavigateParam<String?>(this, "is_graft_draft_path", null)
        if (draftPath != null) {
            if (draftPath.isEmpty()) {
                //不对,没有提供草稿路径
                finish()
                //流程被中断了，就不会再触发其他的流程了
                return true
            }
            reportEnterEvent()
            showLoad(true)
            // The factory is wired to the content and blend stack before restore runs on the IO
            // dispatcher.
            val factory =
                GraftDraftFactory.create(File(draftPath))
            factory.setRenderContent(content)
            factory.setBlendStack(blendStack)
            lifecycleScope.launch(Dispatchers.IO) {
                factory.restore(draftPath)
                withContext(Dispatchers.Main) {
                    hideLoad()
                    refreshRenderView()
                }
            }
            return true
        }
        return false
    }

    /**
     * cacheName must be set before this runs. A passed image goes to layer 0 when the flag marks
     * it as background, otherwise to layer 1. Without an image the album picker fills layer 0.
     */
    fun enterFromIntent(content: RenderContent) {
        content.tag = cacheName
        val exBg = CCUtil.getNavigateParam<ImageParcelable?>(this@BlendActivity, "is_graft_BG", null)
        if (exBg != null) {
            reportEnterEvent()
            val isBgLayer = CCUtil.getNavigateParam(
                this@BlendActivity,
                "is_graft_FG_OR_BG",
                false
            )
            applyLayerImage(
                if (isBgLayer)
                    content.layers[0]
                else
                    content.layers[1],
                isBgLayer,
                ImageSource2.ImageSourceFactory.creator.create(exBg),
            ) {
                onRenderLoadedRetry(content)
            }
            refreshRenderView()
            return
        }
        openAlbumPicker(content, content.layers[0], null, { onRenderLayerReady(content) }) { onLoadCompleted() }
    }

    /**
     * Returns false only when no fun source is given. Otherwise it returns true even if none of
     * the branches below applies.
     */
    fun fromFunEnter(content: RenderContent): Boolean {
        val funSrc = CCUtil.getNavigateParam<ImageParcelable?>(this@BlendActivity, "is_graft_fun_src", null)
            ?: return false
        content.tag = cacheName
        reportEnterEvent()
        // 标记为个性化入口
        fromPersonalized = true
        val fgRes = CCUtil.getNavigateParam<ImageParcelable?>(this@BlendActivity, "is_graft_fun_res", null)
        val sizeBg = CCUtil.getNavigateParam<ImageParcelable?>(this@BlendActivity, "is_graft_fun_size", null)
        // 模板入口
        val tpl = CCUtil.getNavigateParam<String?>(this@BlendActivity, "is_graft_fun_template", null)
        // Priority is resource, then size background, then template. Only the first matching
        // branch runs.
        when {
            fgRes != null && !fgRes.isEmpty -> fromFunResource(fgRes, funSrc, content)
            sizeBg != null && !sizeBg.isEmpty -> applyImageToStack(sizeBg, funSrc, content)
            !tpl.isNullOrBlank() -> {
                showLoad(true)
                setFromPage("\u6a21\u677f")
                loadTemplate(content, tpl, funSrc)
            }
        }
        return true
    }

    /**
     * The foreground is applied only after the user picks a base layer, through the callback.
     */
    fun fromFunResource(fgRes: ImageParcelable, funSrc: ImageParcelable?, content: RenderContent) {
        blendStack.onBaseLayerChoice { chosen ->
            onPickBaseLayer(funSrc, content, fgRes, chosen)
        }
    }
}
