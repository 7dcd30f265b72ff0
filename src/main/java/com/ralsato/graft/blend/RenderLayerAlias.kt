package com.ralsato.graft.blend

/** The layer class is GraftLayer; the render content and its helpers name it RenderLayer. */
typealias RenderLayer = GraftLayer
