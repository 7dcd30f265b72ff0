/*
 * Base for undoable layer edits that can be sent through a Parcel. writeToParcel writes the type
 * number first and then the subclass's own writeTo. CREATOR reads that number to choose the
 * matching subclass reader, so each subclass's writer and reader must keep the same field order.
 * transitionKey reports a null key as NONE_KEY.
 */
package com.ralsato.cutout.transitions

import android.os.Parcel
import android.os.Parcelable
import app.render.BaseCutoutLayer
import app.undo.EditOperation
import com.ralsato.common_utils.cache.BitmapCache

/**
 * 状态转换
 */
abstract class Transition(key : String) : EditOperation<BaseCutoutLayer>(key),
    Parcelable {

    constructor() : this("NONE_KEY")

    /**
     * CREATOR maps each number to one subclass, so the value a subclass returns from getType must
     * match its entry there.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class TransitionType {
        companion object {
            const val MASK = 0
            const val OVERLAY = 1
            const val CROP = 2
            const val RESET = 3
            const val NEW_CROP = 4
            const val BATCH_BG = 5
        }
    }


    @TransitionType
    abstract fun getType(): Int

    abstract fun release(cacheDiskUtils: BitmapCache)

    abstract fun writeTo(dest: Parcel, flags: Int)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(getType())
        writeTo(dest, flags)
    }

    fun deleteBitmapByKey(cacheDiskUtils: BitmapCache, path: String?) {
        // Null and NONE_KEY stand for no cached bitmap, so nothing is removed for them.
        if (path != null && path != "NONE_KEY") {
            cacheDiskUtils.remove(path)
        }
    }

    override val transitionKey: String
        get() = key ?: "NONE_KEY"

    companion object CREATOR : Parcelable.Creator<Transition> {

        override fun createFromParcel(parcel: Parcel): Transition {
            // An unrecognized number, for example 6, throws IllegalArgumentException.
            return when (val type = parcel.readInt()) {
                TransitionType.MASK -> MaskTransition.readFrom(parcel)
                TransitionType.OVERLAY -> OverlayTransition.fromParcel(parcel)
                TransitionType.CROP -> CropTransition.fromParcel(parcel)
                TransitionType.RESET -> ResetTransition.readFrom(parcel)
                TransitionType.NEW_CROP -> NewCropTransition.fromParcel(parcel)
                TransitionType.BATCH_BG -> BatchBgTransition.fromParcel(parcel)
                else -> throw IllegalArgumentException("Unknown Transition type: $type")
            }
        }

        override fun newArray(size: Int): Array<Transition?> {
            return arrayOfNulls(size)
        }

    }
}
