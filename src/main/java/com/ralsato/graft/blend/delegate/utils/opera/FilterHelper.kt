/*
 * Runs the operation's filter settings through FilterProcessor and returns the bitmap it produces.
 */
@file:JvmName("FilterHelper")

package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.util.Log
import com.ralsato.graft.blend.bean.Operation
import app.filter.FilterBeanMapper as FilterProcessor

/**
 * 滤镜操作
 */
fun applyFilter(opera: Operation, resetBmp: Bitmap): Bitmap {
    var resetBmp1 = resetBmp
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "================>>>> start filter")
    Log.e("BitmapLayerDelegate", "========>> filter bean： ${opera.filterBean}")
    Log.e("BitmapLayerDelegate", "========>> filters bean： ${opera.filterBeans}")
    // Filtering runs when filterBean is set or, failing that, when filterBeans has at least one
    // entry; with neither, the input bitmap is returned as is.
    if (opera.filterBean == null) {
        if (opera.filterBeans?.isNotEmpty() == true) {
            resetBmp1 = FilterProcessor.applyFilterToBitmap(
                resetBmp1,
                opera.sampleWidth,
                opera.filterBean,
                opera.filterBeans
            )
        }
    } else {
        resetBmp1 = FilterProcessor.applyFilterToBitmap(
            resetBmp1,
            opera.sampleWidth,
            opera.filterBean,
            opera.filterBeans
        )
    }
    Log.e("BitmapLayerDelegate", "================>>>> end filter")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    // Callers must use this returned reference, since it is the processor's result whenever a
    // filter ran.
    return resetBmp1
}
