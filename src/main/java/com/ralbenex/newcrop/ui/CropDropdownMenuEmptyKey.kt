/*
 * Returns a null key for every index, but throws when the index falls outside items.
 */
package com.ralbenex.newcrop.ui

internal class CropDropdownMenuEmptyKey(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
