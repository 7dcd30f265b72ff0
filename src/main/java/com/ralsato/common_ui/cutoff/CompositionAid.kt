package com.ralsato.common_ui.cutoff

/** The composition guide painter under the name the photo editor uses. */
typealias CompositionAid = CutoffPainter
