/*
 * Launches one async load per template material in the receiver scope and returns without awaiting
 * any of them, so loads run concurrently with the caller and with each other. Each material gets
 * its own success and error callbacks, built around the same atomic saveSuccess and saveError
 * counters, so all jobs report into shared tallies.
 */
package com.ralsato.graft.controller.template

import android.graphics.PointF
import android.util.Log
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.blend.RenderContent
import com.ralsato.material.bean.TemplateBean
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

/**
 * 为模板的每个素材启动文字 / 图片加载任务，并收集到 [TemplateLoadUtil.disposables]。
 *
 * 素材判定：type 为 "text" 且 textModel 存在且非空白 → 文字素材，
 * 否则按图片素材处理。
 */
internal suspend fun CoroutineScope.loadTemplateMaterials(
    bean: TemplateBean,
    util: TemplateLoadUtil,
    srcImage: ImageParcelable,
    renderContent: RenderContent,
    dir: File,
    scaleBg: Ref.FloatRef,
    transformBg: Ref.ObjectRef<PointF>,
    templateNum: Int,
    saveSuccess: AtomicInteger,
    saveError: AtomicInteger,
    onSuccess: (Int, Int, Int) -> Unit,
    onError: (Int, Int, Int, Throwable) -> Unit,
) {
    // A null materials list launches nothing and fires no callback; ensureActive stops the loop
    // with a cancellation once the scope is cancelled.
    bean.materials?.forEachIndexed { index, material ->
        ensureActive()
        // For example, type "text" with textModel "   " fails the blank check and is loaded as an
        // image.
        val isText = material.type == "text" && !material.textModel.isNullOrBlank()
        // The index and isText flag are captured, so each callback knows which material it reports
        // for.
        val materialSuccess = createSuccessCallback(
            bean, index, srcImage,
            util, isText,
            renderContent, dir, scaleBg, transformBg, material, templateNum,
            saveSuccess, saveError, onSuccess,
        )
        val materialError = createErrorCallback(
            onError, templateNum, saveSuccess, saveError, index, bean,
        )
        Log.e("test_", "loadTemplate: $index $isText")
        // Both branches yield a Deferred, so either kind of job can be tracked the same way.
        val materialDeferred = if (isText) {
            /* 文字模板处理 */
            async {
                loadTextMaterial(util, material, materialSuccess, materialError)
            }
        } else {
            /* 图片模板处理 */
            async {
                loadImageMaterial(
                    material, util, dir, materialSuccess, materialError
                )
            }
        }
        // Nothing here awaits the Deferred, so util.disposables is the only place it stays
        // referenced after this function returns.
        util.disposables.add(DeferredDisposable(materialDeferred))
    }
}
