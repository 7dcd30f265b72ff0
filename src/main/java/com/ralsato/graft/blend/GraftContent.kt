package com.ralsato.graft.blend

/** The blend screen's render content under the name its callers cast to. */
typealias GraftContent = BlendRenderContent
