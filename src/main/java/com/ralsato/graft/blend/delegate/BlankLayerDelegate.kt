package com.ralsato.graft.blend.delegate

/** Marks the delegate of a blank placeholder layer, one that holds no image or painter yet. */
interface BlankLayerDelegate
