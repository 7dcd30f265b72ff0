/*
 * Decodes image sources into bitmaps bounded near 1280 pixels and builds the ratio, size and
 * preset lists used for cropping. Each list builder caches its first result and returns it on
 * later calls, so a different originSize passed later is ignored.
 */
package com.ralbenex.newcrop.data

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.unit.IntSize
import com.blankj.utilcode.util.ScreenUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.crop.SizeData
import com.ralsato.common_ui.crop.SizeDataLoader
import com.ralsato.common_utils.BaseApp
import image.source.BitmapSource
import image.source.ImageSource2

class CropDataSource {

    private var _ratioList: List<SizeData>? = null
    private var _sizeList: List<SizeData>? = null
    private var _presetList: List<PresetData>? = null


    /**
     * Returns false for both bitmap-backed source types, so their decoded bitmap is not recycled
     * below.
     */
    private fun canRecycleDecodedBitmap(source: ImageSource2): Boolean =
        source !is ImageSource2.BitmapSource && source !is BitmapSource

    fun loadData(
        imageSource: ImageSource2,
        loadMin: Boolean = true
    ): Bitmap? {
        val rawBitmap = imageSource.decodeSquare(1280) ?: return null
        // Both sides are halved when either side is over 1280. For example 2560x1920 becomes
        // 1280x960, and 1400x1000 becomes 700x500.
        if (rawBitmap.width > 1280 || rawBitmap.height > 1280) {
            val bitmap = Bitmap.createScaledBitmap(
                rawBitmap,
                rawBitmap.width / 2,
                rawBitmap.height / 2,
                true
            )
            if (canRecycleDecodedBitmap(imageSource) && !rawBitmap.isRecycled) {
                rawBitmap.recycle()
            }
            return bitmap
        }
        return rawBitmap
    }

    fun getCropList(originSize: IntSize): List<SizeData> {
        _ratioList?.let { return it }
        val list = SizeDataLoader.getSizeList()!! as ArrayList<SizeData>
        val baseContext: Context = BaseApp.context
        val free = baseContext.getString(R.string.label_free)
        val origin = baseContext.getString(R.string.label_origin_size)
        // Origin goes to position 1, the first loaded entry is then removed, and free is put in
        // front. With loaded entries A and B, the result is free, origin, B.
        list.add(1, SizeData(origin, origin, originSize.width, originSize.height, "", false))
        list.removeAt(0)
        list.add(0, SizeData(free, free, 9, 16, "", false))
        _ratioList = list
        return list
    }

    fun getSizeList(originSize: IntSize): List<SizeData> {
        _sizeList?.let { return it }
        val baseContext: Context = BaseApp.context
        val free = baseContext.getString(R.string.save_custom)
        val origin = baseContext.getString(R.string.label_origin_size)
        val list = SizeDataLoader.getSizeItemsWithPhone()!!
        // Entries are added only when the loader returns an ArrayList. Custom ends up first and
        // origin second.
        if (list is ArrayList<SizeData>) {
            list.add(0, SizeData(origin, origin, originSize.width, originSize.height, "", false))
            list.add(0, SizeData(free, free, 9, 16, "", false))
        }
        _sizeList = list
        return list
    }

    fun getPresetSize(): List<PresetData> {
        _presetList?.let { return it }
        val preSize = SizeDataLoader.getSizeItems()!!
        val list = mutableListOf<PresetData>()
        val baseContext: Context = BaseApp.context
        val free = baseContext.getString(R.string.save_custom)
        val origin = baseContext.getString(R.string.label_phone_size)
        // The custom entry is 0x0, and the next entry takes the current screen width and height.
        list.add(PresetData(free, 0, 0))
        list.add(PresetData(origin, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()))
        preSize.forEach {
            list.add(PresetData(it.clipName, it.width, it.height))
        }
        _presetList = list
        return list
    }

}
