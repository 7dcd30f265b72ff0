package com.ralsato.graft.blend.delegate

/**
 * Marks a layer's delegate as the background: RenderContent neither selects, moves nor
 * transforms such a layer by touch.
 */
interface BackgroundLayerDelegate
