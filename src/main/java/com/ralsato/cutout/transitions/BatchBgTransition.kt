/*
 * Records a batch background change as an undoable step. Undo saves the layer's current background
 * bean into lastBean and then draws bean onto the layer. Redo draws lastBean back. Both draw
 * through BatchLargeAdapter.drawBean with a new anti-aliased, bitmap-filtering paint.
 */
package com.ralsato.cutout.transitions

import android.graphics.Paint
import android.os.Parcel
import com.ralsato.batchmatting.adapter.BatchLargeAdapter
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.cutout.controller.BackgroundControllerBatch
import app.render.BaseCutoutLayer

class BatchBgTransition(
    maskKey : String = "mask",
    val bean: BackgroundControllerBatch.Bean
) : Transition(key = maskKey ){

    /**
     * Set only by undo or fromParcel; while it is null, redo draws nothing.
     */
    var lastBean : BackgroundControllerBatch.Bean? = null

    override fun getType(): Int {
        return TransitionType.BATCH_BG
    }

    /**
     * Only clears the key; no cached bitmap is removed.
     */
    override fun release(cacheDiskUtils: BitmapCache) {
        this.key = null
    }

    /**
     * Order must match fromParcel: key, bean, then lastBean. Transition.writeToParcel writes the
     * type number before these.
     */
    override fun writeTo(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeParcelable(bean, flags)
        dest.writeParcelable(lastBean, flags)
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: BaseCutoutLayer) {
        lastBean?.let{
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            BatchLargeAdapter.drawBean(
                content,
                it,
                paint
            )
        }
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: BaseCutoutLayer) {
        lastBean = content.batchBean
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        BatchLargeAdapter.drawBean(
            content,
            bean,
            paint
        )
    }

    companion object {
        @JvmStatic
        fun fromParcel(parcel: Parcel): BatchBgTransition {
            val loader = BackgroundControllerBatch.Bean::class.java.classLoader
            // A missing key becomes NONE_KEY, and a null bean throws at the !! assertion.
            return BatchBgTransition(
                parcel.readString() ?: TransitionFactory.NONE_KEY,
                parcel.readParcelable(loader)!!
            ).apply { lastBean = parcel.readParcelable(loader) }
        }
    }
}
