package com.ralsato.graft.blend.delegate

/** Marks the delegate of an overlay layer laid over the background (change-image counts it apart). */
interface OverlayLayerDelegate
