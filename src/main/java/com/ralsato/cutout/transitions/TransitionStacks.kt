package com.ralsato.cutout.transitions

/** The history of the layer with this stack key. */
fun getOrCreateStack(key: String): TransitionStack = TransitionHistory.getOrCreateStack(key)

fun undoStackOf(key: String): TransitionStack = TransitionHistory.getOrCreateStack(key)
