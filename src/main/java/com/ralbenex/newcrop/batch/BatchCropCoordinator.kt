/*
 * Exports a batch of images after cropping, either straight to the album or as ImageBean entries
 * that point at files in a cache subfolder. saveAll decides whether to pass the originals through
 * unchanged or to regenerate each image. resolveOperation supplies each image's crop operation: it
 * re-runs the batch rule on the item's own canvas, or computes one from the current canvas's view
 * size. saveCurrentToAlbum instead applies each item's stored operation, falling back to a shared
 * one. All work runs on the IO dispatcher over a snapshot of the session.
 */
package com.ralbenex.newcrop.batch

import android.graphics.Bitmap
import android.graphics.Point
import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.data.CropImageRepository
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.data.CropResultProcessor
import com.ralbenex.newcrop.ui.BatchCropRule
import com.ralbenex.newcrop.ui.toBatchCropRule
import com.ralbenex.newcrop.ui.crop.CropSaveHelp
import com.ralbenex.newcrop.ui.main.MainContent
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import image.source.ImageSource2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The lambdas read live editor state each time they are called, so a value such as batch mode can
 * change between calls.
 */
internal class BatchCropCoordinator(
    private val cacheDirectory: File,
    private val session: BatchCropSession<ImageSource2, CropOperationData, MainContent, Point>,
    private val imageRepository: CropImageRepository,
    private val resultProcessor: CropResultProcessor,
    private val currentOperation: () -> CropOperationData?,
    private val currentCanvas: () -> MainContent?,
    private val isBatchMode: () -> Boolean,
    private val updateCurrentItem: (CropOperationData?) -> Unit,
    private val applyRule: suspend (BatchCropRule, MainContent, CropOperationData) -> Unit
) {
    suspend fun saveAll(saveToAlbumOnly: Boolean = false): ArrayList<ImageBean> {
        return withContext(Dispatchers.IO) {
            // Clearing the folder first keeps files from an earlier run out of the returned list.
            val tempSaveFolder = File(cacheDirectory, "BatchCrop")
            if (tempSaveFolder.exists()) {
                tempSaveFolder.deleteRecursively()
            }
            val saveImageList = arrayListOf<ImageBean>()

            // The batch operation is kept outside batch mode, or in batch mode only if it was
            // changed or reset. An unchanged batch-mode operation becomes null.
            val batchOperation = session.batchOperation
                ?.takeIf { !isBatchMode() || it.isChange || it.isReset }
            val snapshot: List<BatchCropItemSession<ImageSource2, CropOperationData, MainContent, Point>> =
                session.snapshot()
            // Without an effective batch operation the originals are passed on unchanged
            val needCrop = batchOperation == null || batchOperation.isReset
            // For example, in batch mode with no change the operation is null, so needCrop is true
            // and the originals are used as they are.
            if (needCrop) {
                // This branch saves decoded originals to the album without any crop, and the
                // returned list stays empty.
                if (saveToAlbumOnly) {
                    snapshot.forEach {
                        val bitmap = imageRepository.decodeOriginal(it.source)
                        bitmap?.let { resultProcessor.saveToAlbum(it) }
                    }
                } else {
                    snapshot.forEach {
                        saveImageList.add(
                            ImageBean(
                                ImageType.SD,
                                MediaFile().apply {
                                    uri = it.source.getUri()
                                }
                            )
                        )
                    }
                }
            } else {
                // 50dp is converted to pixels here and passed to CropSaveHelp.calculate as its
                // minimum.
                val minOptR = SizeUtils.dp2px(50f)
                snapshot.forEach { itemSession ->
                    val bitmap = imageRepository.decodeOriginal(itemSession.source) ?: return@forEach
                    val (targetWidth, targetHeight) = bitmap.width to bitmap.height
                    val bitmapOperation = resolveOperation(itemSession, batchOperation, targetWidth, targetHeight, minOptR.toFloat())
                    // The result is null when an item has no operation outside batch mode, or when
                    // no canvas is available at all.
                    if (bitmapOperation == null) {
                        bitmap.recycle()
                        return@forEach
                    }
                    val resultBitmap = resultProcessor.generate(bitmap, bitmapOperation)

                    bitmap.recycle()
                    if (saveToAlbumOnly) {
                        resultProcessor.saveToAlbum(resultBitmap)
                    } else {
                        // If saving fails, the result is null and that image is left out of the
                        // list.
                        val saveFile = resultProcessor.saveToDirectory(resultBitmap, tempSaveFolder)
                        if (saveFile != null) {
                            saveImageList.add(
                                ImageBean(
                                    ImageType.SD,
                                    MediaFile(saveFile.absolutePath)
                                )
                            )
                        }
                    }
                }
            }
            saveImageList
        }
    }

    suspend fun saveCurrentToAlbum() {
        withContext(Dispatchers.IO) {
            // In batch mode the live operation is the fallback. Otherwise the current item's edits
            // are first written back through updateCurrentItem, and then the session's batch
            // operation is used.
            val selfBatchOperation = if (isBatchMode()) {
                currentOperation()
            } else {
                updateCurrentItem(currentOperation())
                session.batchOperation
            }
            session.snapshot().forEach { itemSession ->
                val operationData = itemSession.operation ?: selfBatchOperation ?: return@forEach
                val bitmap = imageRepository.decodeOriginal(itemSession.source) ?: return@forEach
                val resultBitmap = resultProcessor.generate(bitmap, operationData)
                bitmap.recycle()
                resultProcessor.saveToAlbum(resultBitmap)
            }
        }
    }

    private suspend fun resolveOperation(
        itemSession: BatchCropItemSession<ImageSource2, CropOperationData, MainContent, Point>,
        batchOperation: CropOperationData,
        targetWidth: Int,
        targetHeight: Int,
        minOptR: Float
    ): CropOperationData? {
        // Outside batch mode each item keeps its own operation and batchOperation is ignored.
        if (!isBatchMode()) {
            return itemSession.operation
        }

        val saveBatchRule = batchOperation.toBatchCropRule()
        val tempMainContent = itemSession.canvas
        // An item without a canvas gets its geometry from the current canvas's view size. The
        // bitmap's size is passed as both sizes, for example IntSize(4000, 3000) twice.
        return if (tempMainContent == null) {
            val mainContent = currentCanvas() ?: return null
            CropSaveHelp.calculate(
                batchOperation,
                mainContent.getViewMaxSize().width.toFloat(),
                mainContent.getViewMaxSize().height.toFloat(),
                minOptR,
                IntSize(targetWidth, targetHeight),
                IntSize(targetWidth, targetHeight),
            )
        } else {
            val currentData = itemSession.operation ?: tempMainContent.getResultOperationData()
            // The canvas's crop mode and frame mode are set before applyRule so the rule runs
            // under the batch's settings.
            tempMainContent.isCropMode(batchOperation.isCrop)
            tempMainContent.changeManualFrameMode(batchOperation.isFreeMode)
            applyRule(saveBatchRule, tempMainContent, currentData)
            val resultOperation = tempMainContent.getResultOperationData()
            // currentData is changed in place and returned, so a stored item operation is updated
            // as well.
            currentData.apply {
                contentMatrix = resultOperation.contentMatrix
                frameRectF = resultOperation.frameRectF
                operateSize = resultOperation.operateSize
            }
        }
    }
}
