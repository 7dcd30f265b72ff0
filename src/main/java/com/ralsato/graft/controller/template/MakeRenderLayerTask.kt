/*
 * Moves the layers prepared in TemplateLoadUtil onto a RenderContent, optionally recording an undo
 * step first, then launches a main-thread clamp and refresh of the view and returns that Job.
 */
package com.ralsato.graft.controller.template

import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.RenderContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MakeRenderLayerTask(
    private val renderContent: RenderContent,
    private val isPushStack: Boolean,
    private val util: TemplateLoadUtil,
) {
    fun run(): Job {
        val run = renderContent
        val isPushStack = isPushStack

        // The snapshot is taken before the layers are cleared, so undo returns to the drafts as
        // they were before the template.
        if (isPushStack) {
            GraftEventBus.pushUndoEvent.post(run.serializeDrafts())
            GraftEventBus.cleanRedoEvent.post(true)
        }

        //清除现在的layers数据，再把模板图层转移到renderContent上
        run.layers.clear()
        util.layers.forEachIndexed { index, it ->
            it?.let { gl ->
                gl.delegate.withViewCallback(run.viewHost)
                run.layers.add(gl)
            }
            // Null slots are skipped, but every slot is nulled, so the util keeps no reference to
            // the moved layers.
            util.layers[index] = null
        }
        util.layers = emptyArray()


        run.onDrawAfter = null
        return util.scope.launch(Dispatchers.Main) {
            run.operating.clampViewTranslation()
            run.refreshViewHost()
        }
    }
}
