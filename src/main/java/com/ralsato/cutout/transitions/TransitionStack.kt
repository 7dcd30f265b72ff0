package com.ralsato.cutout.transitions

import android.os.Parcel
import android.os.Parcelable
import app.undo.TransitionInfo
import app.undo.UndoStack
import com.ralsato.common_utils.cache.BitmapCache
import java.util.concurrent.atomic.AtomicInteger

/**
 * The undo/redo history of one cutout layer (an UndoStack of Transitions), each stack with its own
 * bitmap cache. It is written to a draft as a Parcelable and read back with readFromParcel.
 */
class TransitionStack : UndoStack<Transition>(), Parcelable {

    override val cacheName: String = "transition_" + counter.incrementAndGet()

    init {
        // The cutout's modes store a bitmap here and read it back as the layer's own: OutlineMode recycles the mask it
        // stored right after (its confirmed outline was gone), so this cache keeps copies, as a disk cache would.
        getCacheDisk().keepsCopies = true
    }

    val cacheDisk: BitmapCache
        @JvmName("cacheDiskValue") get() = getCacheDisk()

    val transitionInfo: TransitionInfo
        @JvmName("transitionInfoValue") get() = getTransitionInfo()

    fun hasUndo() = getState().undoStack.isNotEmpty()

    fun hasRedo() = getState().redoStack.isNotEmpty()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        for (list in listOf(getState().undoStack, getState().redoStack)) {
            dest.writeInt(list.size)
            for (t in list) t.writeToParcel(dest, flags)
        }
    }

    /** Reads back what writeToParcel wrote; a step of a type it can't read ends the reading of both lists. */
    fun readFromParcel(parcel: Parcel) {
        getState().clear()
        lists@ for (list in listOf(getState().undoStack, getState().redoStack)) {
            val n = parcel.readInt()
            for (i in 0 until n) list.addLast(read(parcel) ?: break@lists)
        }
    }

    override fun describeContents() = 0

    companion object {
        private val counter = AtomicInteger()

        private fun read(parcel: Parcel): Transition? = when (parcel.readInt()) {
            Transition.TransitionType.MASK -> MaskTransition.readFrom(parcel)
            Transition.TransitionType.RESET -> ResetTransition.readFrom(parcel)
            Transition.TransitionType.BATCH_BG -> BatchBgTransition.fromParcel(parcel)
            else -> null
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitionStack> {
            override fun createFromParcel(parcel: Parcel) = TransitionStack().apply { readFromParcel(parcel) }
            override fun newArray(size: Int) = arrayOfNulls<TransitionStack>(size)
        }
    }
}
