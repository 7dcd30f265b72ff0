package com.ralsato.batch.preview

// The editor's cancel and confirm under the names the screen calls them by: a tool's
// addEndCallback gives back what its session changed, removeEndCallback keeps it.

/** Cancel: the open tool's edits are given back. */
fun PreviewState.reset() = addEndCallback {}

/** Confirm: the open tool's edits are kept. */
fun PreviewState.clear() = removeEndCallback {}

/** Back press while a tool is open: as cancel. */
fun PreviewState.close() = reset()
