package com.ralsato.common_ui.cutoff

/** The composition guide painter, by the name the blend content draws its layer guides with. */
typealias LayerIndexPainter = CutoffPainter
