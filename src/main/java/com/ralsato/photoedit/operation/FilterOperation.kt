/*
 * Runs a list of filter beans at the given level through FilterBeanMapper and returns a bitmap
 * with the input's original dimensions.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.util.Size
import androidx.core.graphics.scale
import app.filter.FilterBeanMapper
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.photoedit.PhotoEditManager

/**
 * 滤镜操作
 */
class FilterOperation(
    private val level: Int,
    val filters: List<FilterBean>,
    operationType:String= "filter",
): PhotoEditOperation(operationType) {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override suspend fun process(
        bitmap: Bitmap,
        manager: PhotoEditManager
    ): Bitmap? {
        val size = Size(bitmap.width,bitmap.height)
        val newBitmap = FilterBeanMapper.applyFilterToBitmap(bitmap,level, list = filters)
        // The input is recycled once the filtered copy exists, so callers must not touch it
        // afterward.
        bitmap.recycle()
        // Only the width is compared. If the mapper returned a different width, the result is
        // scaled back to the original width and height.
        return if (size.width != newBitmap.width) {
            newBitmap.scale(size.width,size.height)
        } else
            newBitmap
    }
}
