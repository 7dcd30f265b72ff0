/*
 * Runs bitmap save jobs as coroutines: a callback supplies a bitmap, the helper turns it into a
 * saved image and reports the outcome back. saveTask and saveMultiple both switch to the main
 * dispatcher, run the callback's awaitResult and convert on the IO dispatcher inside async, wrap
 * the value or exception in Result2, and then pass it to onSuccess/onListComplete or onError on
 * the main thread. BeanSaveCallback and MultipleBeanSaveCallback copy their options from a
 * PageConfig, can process and background-fill the bitmap, and pick the album, cache or sticker
 * destination from the same PageConfig flags. saveMultiple keeps calling awaitResult while
 * hasMoreItems is true, so a multi-item callback must clear that flag to end the loop.
 */
package com.ralsato.common_ui.save.utils

import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.R
import com.ralsato.common_utils.ImageFileUtils.SavedImage as SaveResult
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.CanvasPool
import events.LoadingUtils
import app.ui.config.PageConfig
import app.ui.config.Result2
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SaveHelper {

    /**
     * Suspends until the whole save finishes, including the main-thread callback; the caller's own
     * scope decides cancellation.
     */
    suspend fun saveBitmap(saveCallback: BaseSaveCallback) {
        saveTask(saveCallback)
    }

    /**
     * Fire-and-forget variant: the job runs in the owner's lifecycleScope, so it is cancelled when
     * that lifecycle is destroyed; the returned Job can also be cancelled directly.
     */
    fun launchSaveBitmap(
        owner: LifecycleOwner,
        saveCallback: BaseSaveCallback,
    ): Job = owner.lifecycleScope.launch {
        saveTask(saveCallback = saveCallback)
    }


    /**
     * Collects one SaveResult per item until callback.hasMoreItems turns false, then passes the
     * whole list to onListComplete, or the first fatal exception to onError.
     */
    suspend fun saveMultiple(callback: MultipleBeanSaveCallback) {
        withContext(Dispatchers.Main) {
            val defer = async(Dispatchers.IO) {
                // Entries are nullable because convert may return null for an item.
                val list = mutableListOf<SaveResult?>()
                try {
                    while (true) {
                        var bitmap: Bitmap? = null
                        // hasMoreItems is checked before every item; when MultipleBeanSaveCallback
                        // clears it during awaitResult, that item is still added and the next
                        // check breaks the loop.
                        if (callback.hasMoreItems) {
                            try {
                                bitmap = callback.awaitResult()
                                // A null bitmap ends the whole batch with an empty Result2,
                                // dropping results already in list.
                                if (bitmap == null) {
                                    // 任务取消
                                    return@async Result2(null, null)
                                }
                            } catch (e: Exception) {
                                // SaveException with state 0 is what the callbacks throw when
                                // processing yields null; it is skipped so later items can still
                                // be saved, and rethrown only when it hits the last item and
                                // nothing has been saved yet.
                                if (e is SaveException && e.state == 0) {
                                    // 可能任务有些是有结果，有些没有结果，已有的先展示
                                    if (!callback.hasMoreItems && list.isEmpty()) {
                                        throw  e
                                    }
                                } else {
                                    throw e
                                }
                            }

                        } else {
                            break
                        }
                        list.add(callback.convert(bitmap))
                    }
                    // Reached only through break, i.e. after hasMoreItems went false.
                    Result2(list, null)
                } catch (e: Exception) {
                    // Exceptions from awaitResult, convert or the rethrows above end up here
                    // instead of escaping the IO coroutine, so await does not throw them.
                    Result2(null, e)
                }

            }.await()
            // Runs back on the main dispatcher, so onListComplete and onError may touch UI.
            defer.handle({
                callback.onListComplete(it)
            }, {
                callback.onError(it)
            })
        }
    }

    /**
     * Single-item pipeline: awaitResult then convert on IO, then onSuccess or onError on the main
     * thread through Result2.handle.
     */
    suspend fun <T, E> saveTask(saveCallback: SaveCallback<T, E>) {
        withContext(Dispatchers.Main) {
            val defer = async(Dispatchers.IO) {
                try {
                    var bt: T? = saveCallback.awaitResult()
                    // A null result skips convert; it is wrapped as Result2(null, null), the same
                    // shape saveMultiple uses for a cancelled batch.
                    if (bt == null) {
                        Result2(null, null)
                    } else {
                        Result2(saveCallback.convert(bt), null)
                    }
                } catch (e: Exception) {
                    Result2(null, e)
                }

            }.await()
            defer.handle({
                saveCallback.onSuccess(it)
            }, {
                saveCallback.onError(it)
            })
        }
    }

    /**
     * Saves a bitmap to a file through SaveUtils.saveBitmapAsLocal using the option fields below;
     * subclasses still provide awaitResult and the result callbacks.
     */
    abstract class BaseSaveCallback() : SaveCallback<Bitmap, SaveResult> {

        var scaled: Boolean = false
        var cutout: Boolean = false
        /**
         * Target size used only when scaled is true; the defaults give 1000 x 1000.
         */
        var width: Int = 1000
        var height: Int = 1000
        var fileName: String? = null
        var watermark: Boolean = false
        var compress: Boolean = false
        var transparent: Boolean = false
        var keepAlpha: Boolean = false

        /**
         * Directory handed to saveBitmapAsLocal; both secondary constructors fill it from their
         * first argument.
         */
        var outputFile: File? = null

        /**
         * Five-argument form always sets watermark to true and maps its three flags to compress,
         * transparent and keepAlpha in that order.
         */
        constructor(
            cacheDir2: File?,
            name: String?,
            b: Boolean,
            b1: Boolean,
            b2: Boolean,
        ) : this() {

            fileName = name
            watermark = true
            compress = b
            transparent = b1
            keepAlpha = b2
            outputFile = cacheDir2
        }

        /**
         * Six-argument form takes watermark explicitly as its first flag, shifting the rest by
         * one.
         */
        constructor(
            cacheDir2: File?,
            name: String?,
            b: Boolean,
            b1: Boolean,
            b2: Boolean,
            b3: Boolean,
        ) : this() {

            fileName = name
            watermark = b
            compress = b1
            transparent = b2
            keepAlpha = b3
            outputFile = cacheDir2
        }

        @Throws(IOException::class)
        override fun convert(bitmap: Bitmap?): SaveResult? {
            // Scaling is skipped for a null bitmap, which then goes to saveBitmapAsLocal as null.
            val b = if (scaled && bitmap != null) {
                Bitmap.createScaledBitmap(bitmap, width, height, true)
            } else bitmap
            return SaveUtils.saveBitmapAsLocal(
                b, outputFile, fileName,
                watermark,
                compress,
                transparent,
                keepAlpha,
                cutout
            )

        }

    }

    /**
     * Receives progress values from a ProgressTask; BeanSaveCallback expects 0..100 and
     * MultipleBeanSaveCallback treats -1 as the end of items.
     */
    interface ProgressListener<T> {
        fun setValue(value: T)
    }

    /**
     * Bitmap source for the bean callbacks: executeWithProgress produces the main image, and in
     * BeanSaveCallback executeAsync supplies the overlay drawn on it.
     */
    interface ProgressTask<T, E> {
        suspend fun executeAsync(progress: ProgressListener<E>?): T?
        suspend fun executeWithProgress(progress: ProgressListener<E>?): T?
    }


    /**
     * Single-image callback driven by a PageConfig: builds the bitmap, applies optional
     * processing, background fill and a corner label, then saves to the album, cache or sticker
     * directory.
     */
    abstract class BeanSaveCallback(
        var saveInfo: PageConfig
    ) : BaseSaveCallback() {

        var cutting: Boolean = false

        /**
         * When set, used instead of bitmapProvider and recycled in onSuccess and onError.
         */
        var sourceBitmap: Bitmap? = null

        var bitmapProvider: ProgressTask<Bitmap, Int>? = null

        /**
         * Overlay image drawn above the label; when null the provider's executeAsync supplies it.
         */
        var overlayBitmap: Bitmap? = null

        /**
         * Runs before either secondary constructor body, so options always come from saveInfo;
         * watermark is forced to true regardless of the config.
         */
        init {
            fileName = saveInfo.title
            watermark = true
            scaled = saveInfo.isSelectable
            width = saveInfo.durationIn
            height = saveInfo.durationOut
            compress = saveInfo.isExpanded
            transparent = saveInfo.isInteractive
            keepAlpha = saveInfo.isClickable
            cutting = saveInfo.isChanged
        }

        constructor(saveInfoBean: PageConfig, bitmap2: Bitmap?) : this(saveInfoBean) {
            sourceBitmap = bitmap2
        }

        constructor(
            saveInfoBean: PageConfig,
            bitmapProvider: ProgressTask<Bitmap, Int>?
        ) : this(saveInfoBean) {
            this.bitmapProvider = bitmapProvider
        }

        /**
         * Reports progress in fixed steps: 20 at start, 20..80 while the provider works, 80 after
         * processing, 85 after the background fill; convert then reports 90 and onSuccess 100.
         */
        override suspend fun awaitResult(): Bitmap? {
            Log.e("getSaveData", "----------start getSaveData")
            onProgress(20)
            val bitmap: Bitmap? = sourceBitmap ?: bitmapProvider?.executeWithProgress(object :
                ProgressListener<Int> {
                override fun setValue(value: Int) {
                    // Maps provider progress 0..100 into 20..80; e.g. 50 gives 20 + 0.5 * 60 = 50,
                    // and 100 gives 80.
                    onProgress(20 + (value / 100f * 60).toInt())
                }

            })
            if (bitmap != null) {
                Log.e(
                    "getSaveData",
                    "----------make bitmap success " + " " + bitmap.width + " * " + bitmap.height + "  " + bitmap.isMutable
                )
            } else {
                // Null from the provider means nothing to save; saveTask then skips convert.
                return null
            }
            var dst =
                if (saveInfo.isChanged) {
                    Log.e("getSaveData", "----------start isCutting")
                    // On OutOfMemoryError the unprocessed bitmap is kept so the save can continue.
                    try {
                        CUtils.sERMFpKlQa(bitmap)
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                        bitmap
                    }
                } else {
                    bitmap
                }
            // Turns a null from the processing step into SaveException(0), which saveMultiple
            // treats as a skippable item.
            if (dst == null) {
                throw SaveException(0)
            }
            Log.e(
                "getSaveData",
                "----------make dst success 1 " + dst.width + " * " + dst.height
            )
            onProgress(80)
            // Fills transparent pixels with backgroundColor; DST_OVER draws the color behind
            // existing content, so opaque pixels keep their color.
            if (saveInfo.isReversed && saveInfo.backgroundColor != Color.TRANSPARENT) {
                val paint = Paint(
                    Paint.DITHER_FLAG +
                            Paint.ANTI_ALIAS_FLAG
                )
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                val canvas1 = CanvasPool.getCanvas()
                // 转为可填充的位图
                if (!dst.isMutable || dst.config != ARGB_8888) {
                    // Canvas.setBitmap needs a mutable bitmap, so an ARGB_8888 mutable copy
                    // replaces dst and the original is recycled right away.
                    val newDst = dst.copy(ARGB_8888, true)
                    dst.recycle()
                    dst = newDst!!
                }
                // For selectedIndex 9 the pixels pass through an IntArray of width * height ints,
                // e.g. 1,000,000 ints (about 4 MB) for a 1000 x 1000 image.
                if (saveInfo.selectedIndex == 9) {
                    // Write the pixels back through an int buffer
                    val pixels = IntArray(dst.width * dst.height)
                    dst.getPixels(pixels, 0, dst.width, 0, 0, dst.width, dst.height)
                    dst.setPixels(pixels, 0, dst.width, 0, 0, dst.width, dst.height)
                }
                canvas1.setBitmap(dst)
                canvas1.drawColor(
                    saveInfo.backgroundColor,
                    PorterDuff.Mode.DST_OVER
                )
                // The pooled canvas is returned here and not used again in this block.
                CanvasPool.releaseCanvas(canvas1)
            }
            onProgress(85)
            // Without isVisible no overlay is drawn and the processed bitmap is returned as is.
            if (!saveInfo.isVisible) {
                return dst
            }
            val canvas = CanvasPool.getCanvas()
            // 转为可填充的位图
            if (!dst.isMutable) {
                // Same mutable copy as above, but here only mutability is checked, not the config.
                val newDst = dst.copy(ARGB_8888, true)
                dst.recycle()
                dst = newDst!!
            }
            canvas.setBitmap(dst)
            // The overlay comes from overlayBitmap or else the provider's executeAsync, whose
            // progress values are ignored.
            val bmp = overlayBitmap ?: bitmapProvider?.executeAsync(object : ProgressListener<Int> {
                override fun setValue(value: Int) {
                }
            })
            // A missing overlay ends the save with null after releasing the canvas.
            if (bmp == null) {
                CanvasPool.releaseCanvas(canvas)
                return null
            }
            // Draw the overlay and the label in the bottom-right corner
            val paint = Paint(
                Paint.DITHER_FLAG +
                        Paint.ANTI_ALIAS_FLAG
            )
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
            // 9sp converted to pixels for the current display.
            paint.textSize = SizeUtils.sp2px(9f).toFloat()
            val bound = Rect()
            val label = "ProKnockout"
            paint.getTextBounds(label, 0, label.length, bound)
            // offset is half the label width w; every position below is a fraction of w.
            val offset = bound.width() / 2f
            // With label width w the rect spans x from dst.width - 0.95w to dst.width - 0.45w and
            // y from dst.height - 1.25w to dst.height - 0.75w, a 0.5w square; for w = 40 on a
            // 1000-wide bitmap that is x 962..982.
            val destRect = RectF(
                dst.width - bound.width() / 4f * 3 - bound.width() * 0.2f,
                dst.height - 2.5f * offset,
                dst.width - bound.width() / 4f - bound.width() * 0.2f,
                dst.height - 1.5f * offset
            )
            canvas.drawBitmap(bmp, null, destRect, paint)
            // Text starts at dst.width - 1.2w with its baseline w/4 below the square's bottom,
            // i.e. at dst.height - 0.5w, so the label sits under the overlay image.
            canvas.drawText(
                label,
                dst.width - bound.width() * 1.2f,
                destRect.bottom + offset / 2,
                paint
            )
            CanvasPool.releaseCanvas(canvas)
            return dst
        }


        /**
         * Shares its cleanup with onSuccess: hides the loading view and recycles sourceBitmap.
         */
        override fun onError(e: Throwable?) {
            LoadingUtils.showToastRes(R.string.label_save_error)
            LoadingUtils.hideLoad()
            sourceBitmap?.recycle()
        }

        override fun onSuccess(result: SaveResult?) {
            onProgress(100)
            if (result != null) {
                // The success toast appears only for the sticker-directory branch of convert,
                // where neither isAnimated nor isVisible is set.
                if (!saveInfo.isAnimated && !saveInfo.isVisible) {
                    LoadingUtils.showToastRes(com.ralsato.common_ui.R.string.label_save_stickers_success)
                }
                LoadingUtils.hideLoad()
            } else {
                LoadingUtils.showToastRes(R.string.label_save_error)
                LoadingUtils.hideLoad()
            }
            sourceBitmap?.recycle()
        }


        /**
         * Destination follows saveInfo: isAnimated goes to the album under fileName, isVisible to
         * the cache directory, and otherwise to the sticker directory, the last two named by the
         * current time in milliseconds.
         */
        @Throws(IOException::class)
        override fun convert(bitmap: Bitmap?): SaveResult? {
            onProgress(90)
            val b = if (scaled) {
                bitmap?.let {
                    Bitmap.createScaledBitmap(it, width, height, true)
                }
            } else {
                bitmap
            }
            if (saveInfo.isAnimated) {
                return SaveUtils.saveToAlbum(
                    b,
                    fileName, watermark, compress, transparent, cutout,
                )
            } else if (saveInfo.isVisible) {
                return SaveUtils.saveBitmapAsLocal(
                    b,
                    SaveUtils.getCacheDir2(),
                    System.currentTimeMillis().toString(),
                    watermark,
                    compress,
                    transparent,
                    keepAlpha,
                    cutout
                )
            } else {
                return SaveUtils.saveToStickerDir(
                    b,
                    System.currentTimeMillis().toString(),
                    watermark,
                    compress,
                    transparent,
                    keepAlpha,
                    cutout,
                )
            }
        }
    }

    abstract class FlaggedProgressTask() : ProgressTask<Bitmap, Int> {
        var flag = false
    }

    /**
     * Multi-item callback for saveMultiple: each awaitResult yields one bitmap, convert saves it
     * under a tag or numbered name, and onListComplete reports all results at once.
     */
    abstract class MultipleBeanSaveCallback(
        var saveInfo: PageConfig,
    ) : FileSaveCallback() {
        /**
         * Backs hasMoreItems; starts true so saveMultiple requests at least one item.
         */
        private var moreItems: Boolean = true

        var cutting: Boolean = false

        var sourceBitmap: Bitmap? = null
        var bitmapProvider: ProgressTask<Bitmap, Int>? = null
        /**
         * Counts convert calls; selects the next tag and numbers file names.
         */
        var index = 0

        init {
            // E.g. title "cat" gives "knockout-cat_<millis>"; with no title the name is just the
            // millisecond timestamp.
            fileName = saveInfo.title?.let {
                "knockout-${it}_${System.currentTimeMillis()}"
            } ?: run {
                System.currentTimeMillis().toString()
            }
            // Non-empty by default, so the tag branch in convert then depends only on
            // saveInfo.tags.
            directory = saveInfo.subtitle ?: "Knockout"
            scaled = true
            cutout = saveInfo.isExpanded
            knockout = saveInfo.isInteractive
            compress = saveInfo.isClickable
            cutting = saveInfo.isChanged
        }

        constructor(saveInfoBean: PageConfig, bitmap: Bitmap?) : this(saveInfoBean) {
            sourceBitmap = bitmap
        }

        constructor(saveInfoBean: PageConfig, bitmapProvider: ProgressTask<Bitmap, Int>?) : this(saveInfoBean) {
            this.bitmapProvider = bitmapProvider
        }

        override suspend fun awaitResult(): Bitmap? {
            // A fixed sourceBitmap is a single item, so the loop in saveMultiple stops after it.
            if (sourceBitmap != null) {
                moreItems = false
            }
            val bitmap = sourceBitmap ?: bitmapProvider?.executeWithProgress(object :
                ProgressListener<Int> {
                override fun setValue(value: Int) {
                    // The provider sends -1 to mark the last item; the bitmap returned by this
                    // call is still saved.
                    if (value == -1) {
                        moreItems = false
                    } else {
                        onProgress(value)
                    }
                }

            })
            if (bitmap == null) {
                return null
            } else {
                var dst =
                    if (saveInfo.isChanged) {
                        CUtils.sERMFpKlQa(bitmap)
                    } else {
                        bitmap
                    }

                // A null from processing becomes SaveException(0), which saveMultiple skips unless
                // it is the last item and nothing was saved.
                if (dst == null) {
                    throw SaveException(0)
                }

                // Same background fill as BeanSaveCallback, but the copy is made only for
                // immutable bitmaps.
                if (saveInfo.isReversed && saveInfo.backgroundColor != Color.TRANSPARENT) {
                    val paint = Paint(
                        Paint.DITHER_FLAG +
                                Paint.ANTI_ALIAS_FLAG
                    )
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                    val canvas1 =  CanvasPool.getCanvas()
                    if (!dst.isMutable) {
                        dst = dst.copy(ARGB_8888, true)!!
                    }
                    canvas1.setBitmap(dst)
                    canvas1.drawColor(
                        saveInfo.backgroundColor,
                        PorterDuff.Mode.DST_OVER
                    )
                    CanvasPool.releaseCanvas(canvas1)
                }
                return dst
            }
        }

        /**
         * Read by saveMultiple before each item.
         */
        override val hasMoreItems: Boolean
            get() = moreItems

        override fun onSuccess(result: SaveResult?) {
            onProgress(100)
            if (result != null) {
                if (!saveInfo.isAnimated && !saveInfo.isVisible) {
                    LoadingUtils.showToastRes(com.ralsato.common_ui.R.string.label_save_stickers_success)
                }
                LoadingUtils.hideLoad()
            } else {
                LoadingUtils.showToastRes(R.string.label_save_error)
                LoadingUtils.hideLoad()
            }

            sourceBitmap?.recycle()

        }

        override fun onError(e: Throwable?) {
            LoadingUtils.showToastRes(R.string.label_save_error)
            LoadingUtils.hideLoad()
            sourceBitmap?.recycle()
        }

        /**
         * Called by saveMultiple; a non-empty list is wrapped, without its nulls, in an
         * ImageSourceIterator and passed to onSuccess as one result, while a null or empty list
         * leads to the error toast through onSuccess(null).
         */
        fun onListComplete(list: List<SaveResult?>?) {
            if (list != null && list.isNotEmpty()) {
                onSuccess(ImageSourceIterator(list.filterNotNull()))
            } else {
                onSuccess(null)
            }
        }

        @Throws(IOException::class)
        override fun convert(bitmap: Bitmap?): SaveResult? {
            // Tag naming: with tags ["a", "b"] the first two items are titled "a" and "b" and the
            // third falls back to the current time; index advances before saving either way.
            if (directory.isNotEmpty() && !saveInfo.tags.isNullOrEmpty()) {
                saveInfo.tags?.let {
                    val title =
                        if (index < it.size) {
                            it[index]
                        } else {
                            System.currentTimeMillis().toString()
                        }
                    // Incremented before naming, so sticker names carry 1 for the first item, 2
                    // for the second.
                    index++
                    if (saveInfo.isAnimated) {
                        return SaveUtils.saveToAlbum(
                            bitmap,
                            title,
                            scaled,
                            cutout,
                            knockout, transparent, directory
                        )
                    }
                    if (saveInfo.isVisible) {
                        return SaveUtils.saveBitmapAsLocal(
                            bitmap,
                            SaveUtils.getCacheDir2(),
                            System.currentTimeMillis().toString(),
                            scaled,
                            cutout,
                            knockout,
                            compress,
                            transparent
                        )
                    } else {
                        return SaveUtils.saveToStickerDir(
                            bitmap,
                            "${System.currentTimeMillis()}_$index",
                            scaled,
                            cutout,
                            knockout,
                            compress,
                            transparent,
                        )
                    }
                }
            }
            // Without tags the album name is fileName plus the 1-based position, e.g.
            // "<fileName>_1", then "<fileName>_2".
            index++
            if (saveInfo.isAnimated) {
                return SaveUtils.saveToAlbum(
                    bitmap,
                    "${fileName}_$index",
                    scaled,
                    cutout,
                    knockout, transparent
                )
            }
            if (saveInfo.isVisible) {
                return SaveUtils.saveBitmapAsLocal(
                    bitmap,
                    SaveUtils.getCacheDir2(),
                    System.currentTimeMillis().toString(),
                    scaled,
                    cutout,
                    knockout,
                    compress,
                    transparent
                )
            } else {
                return SaveUtils.saveToStickerDir(
                    bitmap,
                    "${System.currentTimeMillis()}_$index",
                    scaled,
                    cutout,
                    knockout,
                    compress,
                    transparent,
                )
            }
        }

    }


    /**
     * Base for multi-item callbacks: saves to outputFile under fileName and adds hasMoreItems,
     * which saveMultiple polls to end its loop.
     */
    abstract class FileSaveCallback : SaveCallback<Bitmap, SaveResult> {
        abstract val hasMoreItems: Boolean
        /**
         * Must be set before convert runs, or reading it throws
         * UninitializedPropertyAccessException; MultipleBeanSaveCallback sets it in init.
         */
        lateinit var fileName: String
        /**
         * Empty by default; MultipleBeanSaveCallback's convert uses tag names only when this is
         * non-empty.
         */
        var directory = ""
        var outputFile: File? = null
        var scaled: Boolean = false
        var cutout: Boolean = false
        var knockout: Boolean = false
        var compress: Boolean = false
        var transparent: Boolean = false

        @Throws(IOException::class)
        override fun convert(bitmap: Bitmap?): SaveResult? {
            return SaveUtils.saveBitmapAsLocal(bitmap, outputFile, fileName, scaled, cutout, knockout, compress, transparent)
        }
    }
}
