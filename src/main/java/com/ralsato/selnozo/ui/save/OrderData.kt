/*
 * Holds one pending photo save order: its flags, ID type, list of background colors and the
 * rendered standard, clarity-plus and HD bitmaps. save() writes the bitmaps and then the parcelled
 * order into the "idPhotoSave" bitmap cache; loadFromCache() followed by recover() rebuilds an
 * order from it, because the parcel carries only flags, type and colors, not bitmaps.
 * processOrder(activity) shows a progress dialog, runs the order on the IO dispatcher, then shows
 * a success or retry dialog and clears the cache on success. isPlayState lives in MMKV rather than
 * the bitmap cache, so every instance shares it.
 */
package com.ralsato.selnozo.ui.save

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.cache.CacheManager
import com.ralsato.selnozo.R
import com.tencent.mmkv.MMKV
import dialog.builder.DialogButtonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrderData(
    private var hasHd: Boolean,
    private var saveIDType: SaveIDType?,
    private var colorList: MutableList<IntArray>,
    var hasPrint: Boolean = true,
    var hasClarityPlus: Boolean = true,
    var hasDPI300: Boolean = true,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() > 0,
        parcel.readParcelable(SaveIDType::class.java.classLoader),
        mutableListOf()
    ) {
        parcel.readList(colorList, null)
        hasPrint = parcel.readByte() > 0
    }


    /**
     * Not parcelled; restored from the bitmap cache by recover() and required by save() and
     * processOrder before they do any work.
     */
    var standardBitmap: Bitmap? = null
    var standardClarityPlusBitmap: Bitmap? = null
    var hdBitmap: Bitmap? = null

    var tag: String? = null

    private val standardKey = "standardKey"
    private val standardClarityPlusKey = "standardClarityPlusKey"
    private val hdKey = "hdKey"

    /**
     * Guards save() against rewriting the cache; clear() resets it so a later save() writes again.
     */
    private var isSaved: Boolean = false

    /**
     * isPlayState is reset on the caller's dispatcher, while only the cache wipe and the isSaved
     * reset run on IO.
     */
    suspend fun clear() {
        isPlayState = false
        withContext(Dispatchers.IO) {
            BitmapCache.get(cacheName).clear()
            isSaved = false
        }
    }

    /**
     * Optional bitmaps are read only when their flag is set, so an order without HD leaves
     * hdBitmap untouched.
     */
    suspend fun recover() {
        withContext(Dispatchers.IO) {
            val bitmapCache = BitmapCache.get(cacheName)
            standardBitmap = bitmapCache.getBitmap(standardKey)
            if (hasClarityPlus)
                standardClarityPlusBitmap = bitmapCache.getBitmap(standardClarityPlusKey)
            if (hasHd)
                hdBitmap = bitmapCache.getBitmap(hdKey)
        }
    }

    /**
     * Returns without writing when already saved or when any bitmap that the flags require is
     * still null.
     */
    suspend fun save() {
        if (isSaved) {
            return
        }
        if (standardBitmap == null) {
            return
        }
        if (hasHd && hdBitmap == null) {
            return
        }
        if (hasClarityPlus && standardClarityPlusBitmap == null) {
            return
        }
        withContext(Dispatchers.IO) {
            val bitmapCache = BitmapCache.get(cacheName)
            standardBitmap?.let {
                bitmapCache.putBitmap(standardKey, it)
            }

            hdBitmap?.let {
                bitmapCache.putBitmap(hdKey, it)
            }

            standardClarityPlusBitmap?.let {
                bitmapCache.putBitmap(standardClarityPlusKey, it)
            }

            // The order is written after its bitmaps, so a parcel found by loadFromCache has its
            // bitmaps already stored.
            bitmapCache.putParcelable(
                cacheKey,
                this@OrderData
            )
            isSaved = true
        }
    }

    val gradientPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            // DST_OVER paints only behind pixels already on the canvas, so the background fills
            // transparent areas and leaves the photo on top.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }
    }

    /**
     * 传建议绘制的背景
     * @param colors 只有一个颜色时为纯色，否则为渐变
     */
    internal fun drawBitmapBgColor(
        bitmap: Bitmap,
        canvas: Canvas,
        colors: IntArray,
    ): Bitmap = bitmap.run {
        // Draws onto a mutable copy, so the input bitmap is unchanged; ARGB_8888 is used when the
        // source config is null. The canvas passed in is rebound to the copy.
        val result = copy(config ?: Bitmap.Config.ARGB_8888, true)
        canvas.setBitmap(result)
        if (colors.size == 1) {
            canvas.drawColor(colors[0], PorterDuff.Mode.DST_OVER)
        } else {
            // A vertical gradient from the top edge to the bottom edge; with null positions the
            // colors are spread evenly.
            gradientPaint.shader =
                LinearGradient(
                    0f,
                    0f,
                    0f,
                    height.toFloat(),
                    colors,
                    null,
                    Shader.TileMode.CLAMP
                )
            canvas.drawPaint(gradientPaint)
        }
        result
    }

    companion object {
        private const val cacheName = "idPhotoSave"
        private const val cacheKey = "idPhotoSaveOrderData_1"

        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderData> {
            override fun createFromParcel(parcel: Parcel): OrderData {
                return OrderData(parcel)
            }

            override fun newArray(size: Int): Array<OrderData?> {
                return arrayOfNulls(size)
            }
        }


        /**
         * Any exception while reading the cached order is logged and turned into null.
         */
        fun loadFromCache(): OrderData? {
            return try {
                BitmapCache.get(cacheName).getParcelable(
                    cacheKey,
                    CREATOR
                )
            } catch (e: Exception) {
                LogUtils.e("test_", e)
                null
            }
        }
    }

    init {
        // Runs for every new instance, including ones built from a parcel, registering the cache
        // directory each time.
        CacheManager.getInstance().addCachePath(cacheName)
    }


    /**
     * Stored under the same string as cacheKey, but in the default MMKV store, not in the bitmap
     * cache.
     */
    var isPlayState: Boolean
        get() = MMKV.defaultMMKV().decodeBool(cacheKey, false)
        set(value) {
            MMKV.defaultMMKV().encode(cacheKey, value)
        }


    suspend fun processOrder(activity: AppCompatActivity): Boolean {
        return processOrder(activity, this, SaveProgressDialog(activity))
    }

    private fun showSaveResultDialog(
        activity: AppCompatActivity,
        isSuccess: Boolean,
        orderData: OrderData,
        saveProgressDialog: SaveProgressDialog
    ) {
        // The dialog can't be cancelled and doesn't dismiss itself; SaveResultDialogListener
        // handles the button presses, including retry after a failure.
        val builder = DialogBuildFactory(activity)
            .createMessageBuilder()
            .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
            .setNeutralResId(
                if (isSuccess) com.ralsato.common_ui.R.string.dialog_confirm
                else com.ralsato.common_ui.R.string.dialog_retry
            )
            .setPositiveResId(
                if (isSuccess) com.ralsato.common_ui.R.string.label_save_album_success_item1
                else com.ralsato.common_ui.R.string.dialog_cancel
            ).setEnabled(false)
            .setCancelable(false)
            .setAutoDismiss(false)
        val find = DialogButtonBuilder.withMessage(
            builder,
            if (isSuccess) R.string.id_photo_save_success else R.string.id_photo_retry_save_content
        ).build()
        find.textViewListener = (
            SaveResultDialogListener(
                isSuccess,
                activity,
                find,
                this,
                orderData,
                saveProgressDialog
            )
        )
        find.showSafely()
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes hasHd, saveIDType, colorList and hasPrint in the order the parcel constructor reads
     * them. hasClarityPlus and hasDPI300 aren't written and take their defaults when read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (hasHd) 1 else 0)
        parcel.writeParcelable(saveIDType, flags)
        parcel.writeList(colorList)
        parcel.writeByte(if (hasPrint) 1 else 0)
    }

    /**
     * Total progress steps. For example, 2 colors with HD, print and clarity plus give 2 + 2 + 2 +
     * 4 = 10.
     */
    private val saveNum: Int
        get() {
            var hdNum = 0
            if (hasHd) {
                hdNum = colorList.size
            }
            val printNum: Int
            printNum = if (hasPrint) {
                colorList.size
            } else {
                0
            }

            // 有打印时高清增强版按两份计数
            val clarityPlusNum = if (hasClarityPlus) {
                if (hasPrint) colorList.size * 2 else colorList.size
            } else {
                0
            }
            return colorList.size + hdNum + printNum + clarityPlusNum
        }

    internal suspend fun processOrder(
        activity: AppCompatActivity,
        orderData: OrderData,
        saveProgressDialog: SaveProgressDialog
    ): Boolean {
        // The maximum is set before show() so the bar starts at the full step count that the
        // progress callback counts toward.
        saveProgressDialog.setMaxProgress(orderData.saveNum)
        saveProgressDialog.show()
        val result = orderData.processOrder(ProcessOrderProgress(saveProgressDialog))
        if (!result) {
            showSaveResultDialog(activity, false, orderData, saveProgressDialog)
            LogUtils.e("test_", "保存失败")
            saveProgressDialog.dismiss()
            return false
        } else {
            LogUtils.e("test_", "保存成功")
            showSaveResultDialog(activity, true, orderData, saveProgressDialog)
            // Only a successful run wipes the cache; after a failure the saved order stays
            // available for a retry.
            orderData.clear()
            saveProgressDialog.dismiss()
            return true
        }
    }

    private suspend fun processOrder(function: ((Int) -> Unit)? = null): Boolean {
        // Copies the properties into locals so the null checks below hold for the values passed to
        // the processor, even if the fields change meanwhile.
        val standardBitmap = standardBitmap
        val standardClarityPlusBitmap = standardClarityPlusBitmap
        val hasClarityPlus = hasClarityPlus
        val hdBitmap = hdBitmap
        val hasHd = hasHd
        val colorList = colorList
        val saveIDType = saveIDType
        if (saveIDType == null)
            return false
        if (standardBitmap == null)
            return false
        if (hasClarityPlus && standardClarityPlusBitmap == null)
            return false
        if (hasHd && hdBitmap == null)
            return false
        if (colorList.isEmpty())
            return false
        try {
            withContext(Dispatchers.IO) {
                OrderDataProcessOrder5(
                    colorList,
                    this@OrderData,
                    standardBitmap,
                    saveIDType,
                    function,
                    standardClarityPlusBitmap,
                    hdBitmap
                ).process()
            }
        } catch (error: OutOfMemoryError) {
            return false
        }
        return true
    }

}
