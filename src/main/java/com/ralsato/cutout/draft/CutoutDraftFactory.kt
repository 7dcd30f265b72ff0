/*
 * Saves a cutout editing session as a draft on disk and restores it, through one shared factory
 * held in the companion. setRenderContent records the layer being edited and fills the draft's
 * source paths in the background. saveDraft, which fillDraft runs on the IO dispatcher, writes the
 * source, mask, overlay and thumbnail bitmaps, the layer's transform values and the serialized
 * transition stack into a CutoutDraftBox, then saves the box as JSON. loadBox does the reverse: it
 * rebuilds a MaskLayer from those files and makes it the current render content, which is the
 * state most methods share.
 */
package com.ralsato.cutout.draft

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore

import analytics.Analytics

import app.draft.DraftListener
import app.draft.DraftStore

import app.render.BaseCutoutLayer
import app.render.isPositiveCutout
import app.render.maskedBitmap
import app.render.baseBitmap
import app.render.transitionItem
import app.render.origin
import app.render.cropBounds
import app.render.highlightRect
import app.render.type
import app.render.path
import app.render.MaskLayer

import com.blankj.utilcode.util.FileUtils
import com.ralsato.common_utils.draft.DraftBox
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.cutout.utils.ImageOperation
import com.ralsato.cutout.utils.ParcelUtils

import cutout.CutoutGenerator

import image.source.ImageSource2

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from the companion accessors, which return
 * the one held in current and build a new one only when none is stored.
 */
class CutoutDraftFactory private constructor(
    name: String? = null, draftFile: File? = null
) : DraftStore<CutoutDraftBox>(name, draftFile) {
    /**
     * Returned as both blendPrefix and tempFilePrefix, so draft files and temp files share one
     * prefix.
     */
    private val filePrefix = "cutout-"
    /**
     * Backs both blendName and setDraftName, and starts as DRAFT_TYPE until one of them changes
     * it.
     */
    private var draftName: String = DRAFT_TYPE
    /**
     * The four directory names are passed to saveBitmapToChosenDir to keep source, mask, scaled
     * source cache and overlay bitmaps apart.
     */
    private val srcDirName = "src"
    private val maskDirName = "mask"
    private val scrCacheDirName = "scrCache"
    private val overlayDirName = "overlay"
    /**
     * The layer being edited. loadBox and setRenderContent set it, and saveDraft, hasCachedStack
     * and clearAll read it; while it is null, saveDraft returns false without writing anything.
     */
    private var renderContent: BaseCutoutLayer? = null

    companion object {
        const val DRAFT_TYPE = "cutout"
        /**
         * The check is repeated inside the class lock, so a thread that waited on the lock returns
         * the instance another thread just stored instead of replacing it.
         */
        private var current: CutoutDraftFactory? = null

        fun getDefault(): CutoutDraftFactory {
            return current ?: synchronized(CutoutDraftFactory::class.java) {
                current ?: CutoutDraftFactory(null, null).also { current = it }
            }
        }

        /**
         * draftFile is used only when no instance exists yet; an existing factory is returned
         * unchanged, whatever file it was built with.
         */
        fun getOrCreate(draftFile: File): CutoutDraftFactory {
            return current ?: synchronized(CutoutDraftFactory::class.java) {
                current ?: CutoutDraftFactory(null, draftFile).also { current = it }
            }
        }

        /**
         * As with getOrCreate, the name applies only when this call creates the instance.
         */
        fun getOrCreateNamed(draftName: String): CutoutDraftFactory {
            return current ?: synchronized(CutoutDraftFactory::class.java) {
                current ?: CutoutDraftFactory(draftName).also { current = it }
            }
        }

        /** The shared factory, made on first use */
        @get:JvmName("instanceValue")
        val instance: CutoutDraftFactory
            get() = getDefault()

        fun getInstance(): CutoutDraftFactory = getDefault()

        fun getInstanceOrNull(): CutoutDraftFactory? = getExisting()

        /**
         * Never creates an instance, so it returns null before the first accessor call and after
         * clearRenderState.
         */
        fun getExisting(): CutoutDraftFactory? {
            return current
        }
    }

    override fun setDraftName(name: String) {
        this.draftName = name
    }

    override val boxClass get() = CutoutDraftBox::class.java
    override val blendPrefix get() = filePrefix
    override var blendName: String
        get() = draftName
        set(value) { draftName = value }

    override val tempFilePrefix get() = blendPrefix

    /**
     * On success the result wraps the whole draftBox, not only its cutoutDraft, and all decoding
     * runs on the IO dispatcher.
     */
    override suspend fun loadBox(context: Context): Result<CutoutDraftBox> {
        val box = draftBox?.cutoutDraft ?: return Result.failure(Exception("draftBox is null"))
        val successResult = Result.success(draftBox!!)
        return withContext(Dispatchers.IO) {
            try {
                // Only the chosen source is used; resolveSource decides between the original image
                // and its cached copy.
                val srcSource = resolveSource(box).first
                var maskSource = loadBitmapSource(box.maskPath)
                // If either the source or the mask path is missing, no layer is built and the call
                // falls through to the failure at the end.
                if (srcSource != null && maskSource != null) {
                    val maskOptions = BitmapFactory.Options()
                    val maskBitmap =
                        maskSource!!.decodeBitmap(maskOptions) ?: return@withContext Result.failure(
                            RuntimeException("maskBitmap is null")
                        )
                    // A decoded mask with zero width or height is rejected in the same way as a
                    // mask that failed to decode.
                    if (maskBitmap.width == 0 || maskBitmap.height == 0) {
                        return@withContext Result.failure(
                            RuntimeException("maskBitmap is null")
                        )
                    }
                    val layer = MaskLayer(
                        srcSource, null, null
                    )
                    if (layer.exceptionState != null) {
                        return@withContext Result.failure(RuntimeException("ExceptionState is " + layer.exceptionState))
                    }
                    // The saved clipPath becomes the new layer's stackItem, mirroring saveDraft,
                    // which stores stackItem's path as clipPath.
                    layer.stackItem = (
                        if (box.clipPath != null) {
                            ImageSource2.ImageSourceFactory.creator.create(
                                box.clipPath
                            )
                        } else null
                    )
                    // renderContent still holds the previous layer here; it is replaced by the new
                    // layer only just before returning.
                    renderContent?.transitionStackKey = layer.stackKey
                    val stack = TransitionHistory.getOrCreateStack(layer.stackKey)
                    // saveDraft stores stack bytes only when stackNum is positive, so the history
                    // is read back under the same condition.
                    if (box.stackNum > 0) {
                        box.stack?.let {
                            stack.readFromParcel(
                                ParcelUtils.bytesToParcel(
                                    it
                                )
                            )
                        }
                        // saveDraft sets fromCache to its isTemp flag and, for a permanent save,
                        // copies the disk cache into getFileFor(false); this points the stack's
                        // disk cache back at that copy.
                        if (!box.fromCache) {
                            stack.cacheDisk.setDirectory(
                                getFileFor(
                                    false
                                )
                            )
                        }
                    }
                    // A recorded overlay that cannot be loaded fails the whole load rather than
                    // restoring without it.
                    if (box.overlayPath != null) {
                        val overlayBitmap = loadBitmapSource(box.overlayPath)?.decodeLimited()
                            ?: return@withContext Result.failure(RuntimeException("overlay is null"))
                        layer.setPreviewBitmap(overlayBitmap)
                        layer.setPreviewRect(box.overlayRectF)
                    }
                    // The crop is cut from layer.overlayBitmap with filtering and dithering and
                    // applied with its region as bounds; a null or empty rectangle skips this
                    // step.
                    if (box.cropRectF != null && !box.cropRectF!!.isEmpty()) {
                        val cropRegion = box.cropRectF!!
                        val cropPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                        val cropBitmap =
                            ImageOperation.cropBitmap(layer.overlayBitmap, cropRegion, cropPaint)
                        layer.setBitmapWithBounds(cropBitmap, cropRegion)
                    }

                    // A decoded bitmap may be immutable, so a mutable ARGB_8888 copy is made and
                    // the layer gets a mask it can change.
                    if (!maskBitmap.isMutable) {
                        layer.setMask(
                            maskBitmap.copy(Bitmap.Config.ARGB_8888, true), true
                        )
                    } else {
                        layer.setMask(maskBitmap, true)
                    }
                    // These calls restore the values saveDraft copied from the layer: type,
                    // offset, x scale, rotation, cutout polarity and origin size.
                    layer.setFilterMode(box.controllerType)
                    layer.setUserOffset(box.transformX, box.transformY)
                    layer.setZoom(box.scale)
                    layer.setRotation(box.rotate)
                    layer.setPositiveCutout(box.isPositiveCutout)
                    layer.setSize(box.targetSize)
                    renderContent?.stackItem = (
                        ImageSource2.ImageSourceFactory.creator.create(
                            box.clipSources
                        )
                    )
                    // Restores the shared cropData that saveDraft read from
                    // CutoutGenerator.sharedData.
                    CutoutGenerator.sharedData = box.cropData
                    renderContent = layer
                    return@withContext successResult
                }
                Result.failure(Exception("null"))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure(Exception(e))
            }
        }
    }

    /**
     * Deletes the temp draft files and clears the transition stack under the current layer's key.
     */
    fun clearAll() {
        deleteDraftFiles(true)
        TransitionHistory.getOrCreateStack(renderContent?.stackKey.toString()).clear()

    }

    /**
     * A null path gives null instead of a source.
     */
    fun loadBitmapSource(filePath: String?): ImageSource2? {
        filePath?.let {
            return ImageSource2.ImageSourceFactory.creator.create(it)
        }
        return null
    }

    fun getRenderContent(): BaseCutoutLayer? {
        return renderContent
    }

    /**
     * Scales down proportionally so the longer edge fits; a 1200x800 bitmap gives scale min(0.5,
     * 0.75) = 0.5 and becomes 600x400, while one that already fits is returned as is.
     */
    fun scaleBitmap(bmp: Bitmap, maxEdgeLength: Int = 600): Bitmap {
        if (bmp.getWidth() <= maxEdgeLength && bmp.getHeight() <= maxEdgeLength) {
            return bmp
        }
        val scale = (maxEdgeLength.toFloat() / bmp.width).coerceAtMost(maxEdgeLength.toFloat() / bmp.height)
        val scaledBmp = Bitmap.createScaledBitmap(
            bmp,
            (bmp.width * scale).toInt(),
            (bmp.height * scale).toInt(),
            true
        )
        return scaledBmp
    }

    /**
     * Returns false when the draft has no mask path and true when no stack was saved; otherwise
     * the disk cache must hold at least stackNum - 1 files, so a stackNum of 5 needs 4.
     */
    fun hasCachedStack(): Boolean {
        deleteCacheDir()
        val transitionInfo =
            draftBox?.cutoutDraft?.takeIf { it.maskPath != null } ?: return false
        if (transitionInfo.stackNum <= 0) return true
        val stack = TransitionHistory.getOrCreateStack(renderContent?.stackKey.toString())
        val disDir = stack.cacheDisk.directory.listFiles()
        return disDir != null && (disDir.size >= transitionInfo.stackNum - 1)
    }

    /**
     * Clearing current as well means the next getDefault builds a fresh factory.
     */
    fun clearRenderState() {
        this.renderContent = null
        current = null
    }

    /**
     * Returns false when there is no draft file; otherwise returns the result of loadDraft on that
     * file.
     */
    fun deleteCacheDir(): Boolean {
        val draftFile = getDraftFile() ?: return false
        return loadDraft(draftFile)
    }

    fun deleteSourceDir(): Boolean {
        val draftFile = getTempFile() ?: return false
        return loadDraft(draftFile)
    }

    fun delete() {
        deleteDraftFiles(false)
    }

    /**
     * Resets the draft box first, then deletes everything under the directory for isTemp; a
     * missing directory counts as success.
     */
    fun deleteDraftFiles(isTemp: Boolean): Boolean {
        (draftBox)?.reset()
        return getFileFor(isTemp)?.let { FileUtils2.delAllFile(it) } ?: true
    }

    /**
     * Creates the CutoutDraft on first use and attaches it to the box, so later calls edit the
     * same object.
     */
    fun getOrCreateDraft(box: CutoutDraftBox): CutoutDraft {
        return box.cutoutDraft ?: CutoutDraft().also { box.cutoutDraft = it }
    }

    /**
     * 获取或重建草稿配置文件
     */
    fun getOrCreateDraftBox(): CutoutDraftBox {
        return draftBox ?: CutoutDraftBox().also {
            it.thumbnail = draft
            draftBox = it
        }
    }

    /**
     * Returns the source to load and whether the cached copy was picked; the cached copy wins
     * unless the original decodes to a positive size.
     */
    private fun resolveSource(draft: CutoutDraft): Pair<ImageSource2?, Boolean> {
        var useCache = true
        var oldSource: ImageSource2? = null
        try {
            val uri = when (draft.srcPath?.contains("content://")) {
                true -> draft.srcPath?.split("/")?.last()?.split("%3A")?.last()
                else -> null
            }.let {
                it?.let { path ->
                    Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path
                    )
                }
            }

            oldSource = if (uri != null) {
                ImageSource2.ImageSourceFactory.creator.create(uri)
            } else {
                loadBitmapSource(draft.srcPath)
            }

            // The probe runs only when a cache path exists; with inJustDecodeBounds only the
            // dimensions are read, not the pixels.
            oldSource?.takeIf { draft.srcCachePath != null }?.let {
                val bitmapOptions = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                // 解码原图失败 或 尺寸无效 → 用缓存路径
                it.decodeBitmap(bitmapOptions)
                if (bitmapOptions.outWidth <= 0 || bitmapOptions.outHeight <= 0) {
                    useCache = true
                } else {
                    useCache = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With no cache path the original source is returned even when useCache is true.
        val srcCachePath = draft.srcCachePath
        val lastSrc = when {
            useCache && srcCachePath != null -> {
                ImageSource2.ImageSourceFactory.creator.create(srcCachePath)
            }

            else -> oldSource
        }

        return lastSrc to useCache
    }

    /**
     * Gives an empty string when the bitmap could not be saved.
     */
    fun saveContentToFile(content: Bitmap): String {
        return instance?.saveBitmapToChosenDir(true, srcDirName, content)?.absolutePath ?: ""
    }

    /**
     * 设置渲染内容，并在后台填充草稿的原图及缓存路径
     */
    fun setRenderContent(renderContent: BaseCutoutLayer?) {
        // The field is set at once, while the draft paths are filled later on GlobalScope,
        // concurrently with the caller.
        this.renderContent = renderContent
        GlobalScope.launch {
            try {
                if (renderContent == null) return@launch
                val draftBox = getOrCreateDraftBox()
                val draft = getOrCreateDraft(draftBox)
                val src = renderContent?.transitionItem
                // An existing srcPath is kept; source types other than the three listed end the
                // coroutine without touching the draft.
                if (draft.srcPath == null) {
                    draft.srcPath = when (src) {
                        is ImageSource2.UriSource -> src.getUri().toString()
                        is ImageSource2.FileSource -> src.getPath()
                        is ImageSource2.BitmapSource -> saveBitmapToChosenDir(
                            true, srcDirName, src.decodeLimited()
                        )?.absolutePath
                        else -> return@launch
                    }
                }
                // The cached copy is rewritten on every call once a non-empty source path exists,
                // and errors go to Analytics instead of being thrown.
                if (draft.srcPath?.isNotEmpty() == true) {
                    draft.srcCachePath = saveBitmapToChosenDir(
                        true, scrCacheDirName, renderContent.overlayBitmap
                    )?.absolutePath
                }
            } catch (e: Exception) {
                Analytics.instance.reportThrowable(e)
            }
        }
    }

    /**
     * 根据当前状态和临时配置文件填充草稿
     */
    fun saveDraft(isTemp: Boolean): Boolean {
        // Returns false with no layer, on any failed bitmap save, or on any exception; it blocks
        // on file work, which is why fillDraft runs it on IO.
        val renderContent = renderContent ?: return false
        val draftBox = getOrCreateDraftBox()
        try {
            val draft = getOrCreateDraft(draftBox)
            if (draft.srcPath == null) {
                val src = renderContent.transitionItem
                draft.apply {
                    srcPath = when (src) {
                        is ImageSource2.UriSource -> src.getUri().toString()
                        is ImageSource2.FileSource -> {
                            val srcPath = src.getPath()
                            // A file source whose path contains the draft file's path is copied to
                            // src under the temp file, and that copy's path is recorded.
                            if (getDraftFile()?.let {
                                    srcPath.contains(
                                        it.path
                                    )
                                } == true) {
                                val outputFile = File(getTempFile(), srcDirName)
                                FileUtils.copy(srcPath, outputFile.path)
                                outputFile.path
                            } else srcPath
                        }

                        is ImageSource2.BitmapSource -> saveBitmapToChosenDir(
                            isTemp, srcDirName, src.decodeLimited()
                        )?.absolutePath
                        else -> return false
                    }
                }
            }
            if (draft.srcPath.isNullOrEmpty()) return false
            // The cached source is saved again only when it has no path or its file no longer
            // exists.
            if (draft.srcCachePath?.let {
                    FileUtils.isFileExists(it)
                } != true) draft.srcCachePath = saveBitmapToChosenDir(
                isTemp, scrCacheDirName, renderContent.overlayBitmap
            )?.absolutePath
            draft.clipPath = renderContent.stackItem?.getPath()
            // The layer's resultBitmap is saved as the mask, and loadBox needs a mask path, so
            // saving fails without one.
            draft.maskPath = saveBitmapToChosenDir(
                isTemp, maskDirName, renderContent.resultBitmap
            )?.absolutePath
            if (draft.maskPath.isNullOrEmpty()) return false
            val maskedBitmap = renderContent.maskedBitmap
            // With no masked bitmap, the stale overlay file is deleted and its path cleared, so
            // loadBox skips the overlay step.
            if (maskedBitmap == null) {
                draft.overlayPath?.let { File(it).delete() }
                draft.overlayPath = null
            } else {
                draft.overlayPath = saveBitmapToChosenDir(
                    isTemp, overlayDirName, maskedBitmap
                )?.absolutePath
                if (draft.overlayPath.isNullOrEmpty()) return false

            }
            draft.apply {
                controllerType = renderContent.type
                cropRectF = renderContent.highlightRect
                overlayRectF = renderContent.cropBounds
                // The thumbnail comes from baseBitmap scaled to at most 600 pixels per edge; a
                // null baseBitmap throws and saveDraft returns false.
                val tempScrBitmap = scaleBitmap(renderContent.baseBitmap!!)
                rotate = renderContent.rotation
                transformX = renderContent.userOffset.x
                transformY = renderContent.userOffset.y
                scale = renderContent.userScale.x
                isPositiveCutout = renderContent.isPositiveCutout
                fromCache = isTemp
                targetSize = renderContent.origin
                clipSources = renderContent.stackItem?.getUri()?.path
                cropData = CutoutGenerator.sharedData
                transitionStackKey = renderContent.stackKey
                val transitionInfo = TransitionHistory.getOrCreateStack(
                    renderContent.stackKey
                ).transitionInfo

                // The count covers both undo and redo entries, and the stack is serialized only
                // when that count is positive.
                stackNum = transitionInfo.redoNum + transitionInfo.undoNum
                if (stackNum > 0) {
                    stack =
                        ParcelUtils.parcelToBytes(TransitionHistory.getOrCreateStack(renderContent.stackKey))
                }
                // Only a permanent save copies the disk cache to the draft directory; temp saves
                // leave it where it is.
                if (!isTemp){
                    TransitionHistory.getOrCreateStack(renderContent.stackKey).cacheDisk.copyTo(
                        getFileFor(
                            false
                        )!!
                    )
                }
                saveThumbnail(tempScrBitmap, isTemp)
            }

            // The whole box, including the thumbnail and every path set above, is written as JSON
            // for the chosen temp or permanent target.
            saveJson(
                gson.toJson(draftBox), isTemp
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Saves on the IO dispatcher and reports the result to the listener on the main thread.
     */
    override fun fillDraft(isCache: Boolean, listener: DraftListener) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                saveDraft(isCache)
            }
            if (result) {
                listener.onSuccess()
            } else {
                listener.onError()
            }
        }
    }
}
