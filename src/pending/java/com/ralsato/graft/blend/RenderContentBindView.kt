package com.ralsato.graft.blend

import android.view.View

/**
 * A view that shows a RenderContent: the editor's controllers reach the content shown (null
 * before one is attached) and the view itself through it.
 */
interface RenderContentBindView {
    val inRenderContent: RenderContent?

    val view: View
}
