/*
 * Keeps two linked lists, shown to the undo and redo layouts as "items" and "pending", mirrored
 * into observable fields for data binding, along with a dirty flag. Every mutator changes a list,
 * republishes both fields and then sets dirty. Only setDirty clears the flag. Subclasses must
 * supply requestItems, and the load, undo, redo and release hooks do nothing here.
 */
package com.ralsato.graft

import androidx.databinding.ObservableField

import java.util.LinkedList

abstract class ObservableListController<T> {
    /**
     * The observable fields hold the very list instances in items and pendingItems, not copies, so
     * binding observers see later mutations directly.
     */
    var itemsField = ObservableField<LinkedList<T>>()
    var pendingItemsField = ObservableField<LinkedList<T>>()
    var items = LinkedList<T>()
    var pendingItems = LinkedList<T>()

    private var dirty = false

    open fun addItem(item: T) {
        items.add(item)
        notifyFieldChanges()
        dirty = true
    }

    open fun addPending(item: T) {
        pendingItems.add(item)
        notifyFieldChanges()
        dirty = true
    }

    open fun clearAll() {
        items.clear()
        pendingItems.clear()
        notifyFieldChanges()
        dirty = true
    }

    open fun clearPending() {
        pendingItems.clear()
        notifyFieldChanges()
        dirty = true
    }

    open fun loadItems() {}

    fun hasItems(): Boolean = items.isNotEmpty()
    fun hasPendingItems(): Boolean = pendingItems.isNotEmpty()

    fun isDirty(): Boolean = dirty
    /**
     * ObservableField.set only notifies when the value differs, and here the same list instance is
     * set again. The explicit notifyChange calls make sure observers refresh after in-place edits.
     */
    open fun notifyFieldChanges() {
        pendingItemsField.set(pendingItems)
        itemsField.set(items)
        pendingItemsField.notifyChange()
        itemsField.notifyChange()
    }

    abstract fun requestItems(callback: (changed: Boolean) -> Unit)

    fun setDirty(isDirty: Boolean) {
        dirty = isDirty
    }

    open fun release() {}

    /** The step list as the data-binding layouts read it (undo = items, redo = pending). */
    val undoObservableField: ObservableField<LinkedList<T>> get() = itemsField
    val redoObservableField: ObservableField<LinkedList<T>> get() = pendingItemsField

    open fun notifyDataChange() = notifyFieldChanges()

    open fun undo() {}

    open fun redo() {}
}
