/*
 * Keeps one item session per source, the index of the item being edited, and one operation shared
 * by the whole batch. Call initialize first: it rebuilds every item, sets the index to 0 and
 * clears the shared operation. Each update assigns a modified copy of the list, so a list returned
 * earlier by snapshot stays unchanged.
 */
package com.ralbenex.newcrop.batch

import com.blankj.utilcode.util.LogUtils

class BatchCropSession<Source, Operation, Canvas, OriginSize> {

    private var items: List<BatchCropItemSession<Source, Operation, Canvas, OriginSize>> = emptyList()
    /**
     * Only initialize and moveTo change this. It is not checked against itemCount, so it stays 0
     * on an empty session.
     */
    var currentIndex: Int = 0
        private set
    var batchOperation: Operation? = null
        set(value) {
            field = value
            // runCatching keeps a logging failure inside the setter, and the field is already
            // assigned by then.
            runCatching {
                // The log config is switched only for this call and restored afterwards.
                LogUtils.getConfig().setStackDeep(20)
                try {
                    LogUtils.d("BatchCropSession", "batchOperation", value)
                } finally {
                    LogUtils.getConfig().setStackDeep(1)
                }
            }
        }

    val itemCount: Int
        get() = items.size

    fun initialize(sources: List<Source>) {
        items = sources.map {
            BatchCropItemSession<Source, Operation, Canvas, OriginSize>(
                source = it
            )
        }
        currentIndex = 0
        batchOperation = null
    }

    fun containsIndex(index: Int): Boolean = index in items.indices

    fun itemAt(index: Int): BatchCropItemSession<Source, Operation, Canvas, OriginSize> = items[index]

    fun current(): BatchCropItemSession<Source, Operation, Canvas, OriginSize> = itemAt(currentIndex)

    fun itemAtOrNull(index: Int): BatchCropItemSession<Source, Operation, Canvas, OriginSize>? = items.getOrNull(index)

    fun moveTo(index: Int): BatchCropItemSession<Source, Operation, Canvas, OriginSize> {
        // itemAt runs before the index changes, so an out-of-range index throws and leaves
        // currentIndex as it was.
        val target = itemAt(index)
        currentIndex = index
        return target
    }

    fun updateAt(
        index: Int,
        transform: BatchCropItemSession<Source, Operation, Canvas, OriginSize>.() -> BatchCropItemSession<Source, Operation, Canvas, OriginSize>
    ) {
        // An out-of-range index throws from itemAt before the copy replaces the list.
        items = items.toMutableList().also { mutable ->
            mutable[index] = itemAt(index).transform()
        }
    }

    fun updateCurrent(
        transform: BatchCropItemSession<Source, Operation, Canvas, OriginSize>.() -> BatchCropItemSession<Source, Operation, Canvas, OriginSize>
    ) {
        updateAt(currentIndex, transform)
    }

    fun snapshot(): List<BatchCropItemSession<Source, Operation, Canvas, OriginSize>> = items.toList()
}
