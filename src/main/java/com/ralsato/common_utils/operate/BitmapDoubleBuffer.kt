/*
 * Holds two bitmaps and swaps in a new blank bitmap when a slot is read and its bitmap is
 * recycled, the wrong size, or, for the second slot, the same object as the first. The one-bitmap
 * constructor puts that bitmap in both slots, so the first read of the second slot gives it its
 * own bitmap. reconfigure only stores the new size and config, and each slot is replaced on its
 * next read. A null config falls back to ARGB_8888.
 */
package com.ralsato.common_utils.operate

import android.graphics.Bitmap

class BitmapDoubleBuffer(
        first: Bitmap,
        second: Bitmap
) : DoubleBuffer<Bitmap>(first, second) {
    private var width: Int
    private var height: Int
    private var config: Bitmap.Config?
    constructor(bitmap: Bitmap) : this(bitmap, bitmap)

    fun reconfigure(width: Int, height: Int, config: Bitmap.Config = this.config
                        ?: Bitmap.Config.ARGB_8888) {
        this.width = width
        this.height = height
        this.config = config
    }

    fun newBlankBitmap(): Bitmap {
        return Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    }

    fun obtainBitmap(bitmap: Bitmap, setOther: Boolean): Bitmap {
        var result: Bitmap = bitmap
        // After reconfigure(200, 100), a 100x100 bitmap fails the width check and is replaced;
        // setSlot stores the new one, so later reads return it.
        if (needsNewBitmap(bitmap, setOther)) {
            result = newBlankBitmap()
            setSlot(result, setOther)
        }

        return result
    }

    fun getConfig(): Bitmap.Config {
        return config ?: Bitmap.Config.ARGB_8888
    }

    fun getHeight(): Int {
        return height
    }

    /**
     * getCurrent and getOther both go through this, so any read may allocate a bitmap.
     */
    override fun select(setOther: Boolean): Bitmap {
        val selected: Bitmap = super.select(setOther)
        return obtainBitmap(selected, setOther)
    }

    fun getWidth(): Int {
        return width
    }

    // A new bitmap is needed when the slot's one is unusable or when both slots share one bitmap
    fun needsNewBitmap(bitmap: Bitmap, setOther: Boolean): Boolean {
        return bitmap.isRecycled || bitmap.width != width ||
                bitmap.height != height || setOther && getFirst() == getSecond()
    }

    /**
     * When both slots hold one bitmap, the second check finds it already recycled and skips it.
     */
    fun recycleAll() {
        if (!getFirst().isRecycled) {
            getFirst().recycle()
        }

        if (!getSecond().isRecycled) {
            getSecond().recycle()
        }
    }

    /**
     * The size and config come from the first bitmap only; the second bitmap's size is not checked
     * here.
     */
    init {
        width = first.width
        height = first.height
        config = first.config
    }
}
