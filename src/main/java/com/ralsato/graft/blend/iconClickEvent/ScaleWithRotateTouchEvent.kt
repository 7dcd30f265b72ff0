package com.ralsato.graft.blend.iconClickEvent

/** The scale/rotate/move handle drag (its mode picks the transform), by the name BlendRenderContent uses. */
typealias ScaleWithRotateTouchEvent = ScaleIconClickEvent
