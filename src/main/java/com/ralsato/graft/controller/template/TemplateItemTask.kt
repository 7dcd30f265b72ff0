/*
 * Builds the layer for one template material, stores it in util.layers at index + 1, refreshes the
 * host view and then records the success on the main dispatcher through ProgressUpdateTask. The
 * layer comes from the user's srcImage when replaceIndex points at this slot and the image has a
 * non-blank path. Otherwise it is built from dir, as a text layer when isText is set. scaleBg and
 * transformBg are Ref holders whose elements are read only when run executes, so the layer gets
 * whatever values they hold at that moment.
 */
package com.ralsato.graft.controller.template

import android.graphics.PointF
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.blend.RenderContent
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateMaterial
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 模板单个元素处理任务
 *
 * 负责：创建图层 -> 刷新 -> 进度分发
 */
internal class TemplateItemTask(
    private val templateBean: TemplateBean,
    private val index: Int,
    private val srcImage: ImageParcelable?,
    private val util: TemplateLoadUtil,
    private val isText: Boolean,
    private val content: RenderContent,
    private val dir: File,
    private val scaleBg: Ref.FloatRef,
    private val transformBg: Ref.ObjectRef<PointF>,
    private val material: TemplateMaterial,
    private val templateNum: Int,
    private val saveSuccess: AtomicInteger,
    private val saveError: AtomicInteger,
    private val onComplete: (Int, Int, Int) -> Unit
) {
    suspend fun run() {
        // replaceIndex is compared with index + 1, the same slot written into layers; e.g.
        // material index 2 is replaced only when replaceIndex is 3.
        if (templateBean.replaceIndex != null &&
            templateBean.replaceIndex == (index + 1) &&
            (srcImage?.path != null && !srcImage.path.isNullOrBlank())
        ) {
            srcImage?.apply {
                val path = srcImage.path
                if (path != null) {
                    // Layers are offset by one from the material index, matching the replaceIndex
                    // test above.
                    util.layers[index + 1] = util.makeImageLayer(
                        content.context,
                        content.tag,
                        path,
                        scaleBg.element,
                        transformBg.element,
                        material,
                        content.viewSize
                    )
                }
            }
        } else {
            // Non-text materials load an image from dir and text materials go through
            // callMakeTextLayer; both get the same scale, offset, material and view size.
            util.layers[index + 1] = if (!isText) {
                util.makeImageLayerFromFile(
                    content.context,
                    content.tag,
                    dir,
                    scaleBg.element,
                    transformBg.element,
                    material,
                    content.viewSize
                )
            } else {
                util.callMakeTextLayer(
                    content.context,
                    content.tag,
                    dir,
                    scaleBg.element,
                    transformBg.element,
                    material,
                    content.viewSize
                )
            }
        }
        // The refresh comes after the layer is stored, so the redraw includes the new layer. It
        // runs in the caller's context, not on Main.
        content.refreshViewHost()
        // If a layer builder throws, this step is skipped and no success is counted. Counting runs
        // on Main, the same dispatcher ErrorDispatchTask uses, so success and error updates and
        // the completion check share one thread.
        withContext(Dispatchers.Main) {
            ProgressUpdateTask(
                templateNum,
                saveSuccess,
                saveError,
                onComplete
            ).run()
        }
    }
}
