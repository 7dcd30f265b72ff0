/*
 * Wraps a native encoder from the jnijpeg library that writes a destWidth by destHeight image to
 * destPath, fed row strips from Bitmaps. Construction makes a native handle; the calls then go
 * start, write as often as needed, end. Once isError is set, start, write and end return -1
 * without touching the handle.
 */
package com.ralsato.longpictures.fragment.save

import android.graphics.Bitmap
import androidx.annotation.Keep

/**
 * Keeps the class and its members from being renamed or removed by shrinking, since JNI binds the
 * external methods by name.
 */
@Keep
class BitmapRegionEncoder
constructor(private val destPath: String,
            private val destWidth: Int,
            private val destHeight: Int,
            quality: Int) {


    // Runs at construction, after the companion's init has loaded the library.
    private val nativeObject = nativeCreate(destPath, destWidth, destHeight, quality)

    var isRecycled: Boolean = false
        private set
    var isError: Boolean = false
        private set

    // Sets both flags, so later calls return -1 and recycle does nothing; end itself never calls
    // native recycle.
    fun end(): Int {
        if (isError) return -1
        isRecycled = true
        val end = end(nativeObject)
        isError = true
        return end
    }

    fun recycle() {
        // Makes native recycle run at most once; after end or a failed start or write it returns
        // at once.
        if (isRecycled) return
        isRecycled = true
        recycle(nativeObject)
    }

    fun start(): Int {
        if (isError) return -1
        val start = start(nativeObject)
        // A result of 0 or less hands the native object to recycle. isRecycled and isError are
        // both set.
        if (start <= 0) {
            isRecycled = true
            isError = true
            recycle(nativeObject)
        }
        return start
    }

    /**
     * Writes [height] rows of [bitmap]; returns -1 if the encoder is already in the error state.
     */
    fun write(bitmap: Bitmap, height: Int = bitmap.height): Int {
        if (isError) return -1
        val write = write(nativeObject, bitmap, height)
        // Same rule as start: a result of 0 or less frees the handle here.
        if (write <= 0) {
            isRecycled = true
            isError = true
            recycle(nativeObject)
        }
        return write
    }

    private external fun nativeCreate(destPath: String, destWidth: Int, destHeight: Int, quality: Int): Long
    private external fun start(objPtr: Long): Int
    private external fun write(objPtr: Long, bitmap: Bitmap, height: Int): Int
    private external fun end(objPtr: Long): Int
    private external fun recycle(objPtr: Long)

    companion object {
        init {
            System.loadLibrary("jnijpeg")
        }
        const val MAX_SIZE = 65535
    }
}
