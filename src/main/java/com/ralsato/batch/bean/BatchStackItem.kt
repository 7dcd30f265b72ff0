package com.ralsato.batch.bean

/** What one step of an image's undo/redo history holds. */
enum class ItemBatchStackType {
    Origin, Erase, Background
}

/** One entry of a batch image's undo/redo history. */
abstract class BatchStackItem {
    abstract val stackType: ItemBatchStackType
}

/** The first entry of every history: the image as the cutout returned it. */
class OriginStackBean : BatchStackItem() {
    override val stackType: ItemBatchStackType = ItemBatchStackType.Origin
}
