/*
 * Builds render layers for the given content, then applies the template on the main dispatcher.
 */
package com.ralsato.graft

import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.controller.template.TemplateLoadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadTemplateAction(
    it: TemplateLoadUtil,
    renderContent: RenderContent,
    activity: BlendActivity
) {
    it.makeRenderLayer(renderContent, needLoadTemplate = false)
    // The activity's template step runs on the main thread, after layer building finishes.
    withContext(Dispatchers.Main) {
        activity.applyTemplateOnMain()
    }
}
