/*
 * Defines a batch stack item that records an erase on a named bitmap.
 */
package com.ralsato.batch.bean

class EraseStackBean(
    val bitmapName: String
) : BatchStackItem() {

    override val stackType: ItemBatchStackType = ItemBatchStackType.Erase
}
