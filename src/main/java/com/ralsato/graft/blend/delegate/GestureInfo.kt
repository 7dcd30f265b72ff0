package com.ralsato.graft.blend.delegate

/**
 * What a layer gesture reports to BlendEventSource.BlendListener.onLayerGesture; no listener reads
 * a member of it yet.
 */
class GestureInfo
