package com.ralsato.graft.controller.template

import android.graphics.PointF
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.blend.RenderContent
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateMaterial
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/** A downloaded material becomes its layer ([TemplateItemTask]). */
internal fun createSuccessCallback(
    bean: TemplateBean, index: Int, srcImage: ImageParcelable?, util: TemplateLoadUtil, isText: Boolean,
    content: RenderContent, dir: File, scaleBg: Ref.FloatRef, transformBg: Ref.ObjectRef<PointF>,
    material: TemplateMaterial, templateNum: Int, saveSuccess: AtomicInteger, saveError: AtomicInteger,
    onComplete: (Int, Int, Int) -> Unit,
): suspend (Boolean) -> Unit = {
    TemplateItemTask(
        bean, index, srcImage, util, isText, content, dir, scaleBg, transformBg, material,
        templateNum, saveSuccess, saveError, onComplete
    ).run()
}

/** A failed material is counted and reported ([ErrorDispatchTask]). */
internal fun createErrorCallback(
    onError: (Int, Int, Int, Throwable) -> Unit, templateNum: Int, saveSuccess: AtomicInteger,
    saveError: AtomicInteger, index: Int, bean: TemplateBean,
): suspend (Throwable) -> Unit = { cause ->
    ErrorDispatchTask(onError, templateNum, saveSuccess, saveError, index, bean, cause).run()
}

/** A text material: its font is fetched first. */
internal suspend fun loadTextMaterial(
    util: TemplateLoadUtil, material: TemplateMaterial,
    success: suspend (Boolean) -> Unit, error: suspend (Throwable) -> Unit,
) = util.loadMaterialDeferred(material, success, error)

/** An image material: its file is fetched first. */
internal suspend fun loadImageMaterial(
    material: TemplateMaterial, util: TemplateLoadUtil, dir: File,
    success: suspend (Boolean) -> Unit, error: suspend (Throwable) -> Unit,
) = TemplateDownloadTask(material, util, dir, success, error).run()
