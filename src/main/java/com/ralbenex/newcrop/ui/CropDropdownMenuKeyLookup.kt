/*
 * Turns a key function that takes an index and an item into one that takes only an index, looking
 * up items[index].
 */
package com.ralbenex.newcrop.ui

internal class CropDropdownMenuKeyLookup(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
