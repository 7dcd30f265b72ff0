/*
 * Replaces the content's current layer with a newly built full-image layer, all between showLoad
 * and hideLoad. When a second layer is present, that layer is also drawn after the main content,
 * and the view host is refreshed.
 */
package com.ralsato.graft.controller.impl

import android.util.Log
import app.events.UiEvents
import com.ralsato.graft.blend.RenderContent

// 1)构建了一个全量layer，并更新到content中
// 2)绘制后追加该layer的内容，并设置noTouch = true
internal suspend fun checkCurrentLayerIsFullLayer(
    content: RenderContent,
    controller: BlendController<*>,
    block: () -> Unit
) {
    UiEvents.showLoad()
    content.currentLayer = content.operating.makeFullImageRenderLayer()
    // Without a second layer only currentLayer is replaced, and touch stays enabled.
    if(content.currentLayer2 != null){
        controller.needReset = true
        content.onDrawAfter = { c, p ->
            content.currentLayer2?.delegate?.drawContent(c, p)
        }
        content.noTouch = true
        content.refreshViewHost()
    }
    UiEvents.hideLoad()
    Log.e("blend_", "checkCurrentLayerNeedToImage: current is FullLayer")
    // block runs only after the loader has been hidden.
    block()
}
