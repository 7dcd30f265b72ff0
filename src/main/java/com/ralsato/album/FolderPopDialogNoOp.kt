package com.ralsato.album

import kotlinx.coroutines.CoroutineScope

// Coroutine body that does nothing.
suspend fun CoroutineScope.folderPopDialogNoOp() {
}
