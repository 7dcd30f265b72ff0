/*
 * Drives a minimal UndoStack whose Step operations do nothing on redo and undo. Only the order of
 * keys moving between the undo and redo stacks is checked.
 */
package app.undo

import com.ralsato.common_utils.cache.BitmapCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Undo moves the newest step to redo; redo moves it back; a new step drops the redo branch. */
@RunWith(RobolectricTestRunner::class)
class UndoStackTest {
    /**
     * Only the key is observed; both edit bodies are empty.
     */
    private class Step(key: String) : EditOperation<MutableList<String>>(key) {
        override fun redo(cacheDiskUtils: BitmapCache, content: MutableList<String>) {}
        override fun undo(cacheDiskUtils: BitmapCache, content: MutableList<String>) {}
    }

    /**
     * The anonymous subclass gives the stack its cache name.
     */
    private val stack = object : UndoStack<Step>() {
        override val cacheName = "undo_test"
    }

    @Test
    fun undoRedoAndNewStepClearsRedo() {
        stack.pushUndo(Step("a"))
        stack.pushUndo(Step("b"))
        assertEquals("b", stack.popUndo()?.key)
        assertEquals("b", stack.popRedo()?.key)
        assertEquals("b", stack.popUndo()?.key)
        // At this point a is on undo, b was undone, redone and undone again, and b sits on redo.
        // Pushing c clears redo and leaves a then c on undo.
        stack.pushUndo(Step("c"))
        assertNull(stack.popRedo())
        assertEquals(listOf("a", "c"), stack.getState().undoStack.map { it.key })
    }
}
