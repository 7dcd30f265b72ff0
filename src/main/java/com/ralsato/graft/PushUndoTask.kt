/*
 * Hands the given file id to the BlendStack's pushUndoFile.
 */
package com.ralsato.graft

internal suspend fun BlendStack.pushUndoTask(fileId: String) {
    pushUndoFile(fileId)
}
