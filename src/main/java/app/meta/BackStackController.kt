/*
 * Manages a snapshot-list back stack: push appends, pop keeps at least one entry, and replaceTop
 * swaps the top entry.
 */
package app.meta

import androidx.compose.runtime.snapshots.SnapshotStateList

class BackStackController(val backStack: SnapshotStateList<Any>) {

    fun push(key: Any) {
        backStack.add(key)
    }

    fun pop() {
        if (backStack.size > 1)
            backStack.removeLastOrNull()
    }

    fun replaceTop(key: Any) {
        if (backStack.isEmpty())
            push(key)
        if (key == backStack.last())
            return
        // The new key is added before the old top is removed, so the list is never empty mid-swap;
        // an equal top is left untouched.
        val removeIndex = backStack.size - 1
        backStack.add(key);
        if (removeIndex >= 0)
            backStack.removeAt(removeIndex)
    }

}
