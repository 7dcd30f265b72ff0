package com.ralsato.beautify

/** The beauty renderer's settings: the device level it runs at and the bundles it loads. */
object BeautyRenderConfig {
    /** 1 (low) to 3 (high), from `LayerDelegate.getDeviceLevel`. */
    var deviceLevel = 1
    const val BUNDLE_AI_FACE = "model/ai_face_processor.bundle"
    const val BUNDLE_FACE_BEAUTIFICATION = "graphics/face_beautification.bundle"
}
