package com.ralsato.graft.controller.erase

import com.ralsato.graft.blend.RenderContent

/** The erase tool's opening on the content, run by [EraseBeginAction]: [beginLayer]. */
class EraseBeginChild(private val content: RenderContent, private val controller: EraseController) {
    suspend fun run() = controller.beginLayer(content)
}
