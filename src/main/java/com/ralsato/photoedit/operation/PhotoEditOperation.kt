package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import com.ralsato.photoedit.PhotoEditManager

/**
 * One recorded edit: PhotoEditManager keeps these in order and replays them with process on the
 * full-size image. `oper` and `bitmapUtils` hand out cache keys for the bitmaps an operation reads
 * back later.
 */
abstract class PhotoEditOperation(var type: String) : Cloneable {

    /** Log tag of the operation (its class name). */
    val tag: String get() = javaClass.simpleName

    abstract suspend fun process(bitmap: Bitmap, photoEditManager: PhotoEditManager): Bitmap?

    public override fun clone(): Any {
        return super.clone()
    }

    companion object {
        @JvmField
        val oper = OperationKey()

        @JvmField
        val bitmapUtils = OperationKey()
    }
}
