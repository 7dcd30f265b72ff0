/*
 * Hands the given file id to the BlendStack's pushRedoFile.
 */
package com.ralsato.graft

internal suspend fun BlendStack.pushRedoTask(fileId: String) {
    pushRedoFile(fileId)
}
