/*
 * Clears the BlendStack's redo files by delegating to clearRedoFiles.
 */
package com.ralsato.graft

internal suspend fun BlendStack.clearRedoTask() {
    clearRedoFiles()
}
