package com.ralsato.batch.bean

import com.ralsato.batch.controller.background.BackgroundBean

/** A history entry that records the background an image was given (null: none). */
class BackgroundEntry(private val background: BackgroundBean?) : BatchStackItem() {

    override val stackType: ItemBatchStackType = ItemBatchStackType.Background

    fun getBackground(): BackgroundBean? = background
}
