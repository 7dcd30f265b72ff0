/*
 * Fetches one template material and passes the outcome to renderMaterial on the main thread. The
 * fetch runs on whatever dispatcher the calling coroutine uses. Its Result, success or failure, is
 * handed on unchanged, and every counter and callback is forwarded as given.
 */
package com.ralsato.graft.controller.template

import android.graphics.PointF
import com.ralsato.graft.blend.RenderContent
import com.ralsato.material.bean.TemplatesBean
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun downloadMaterial(
    util: TemplateLoadUtil,
    dir: File,
    material: TemplatesBean.TempChildBean,
    materialIndex: Int,
    thisRun: RenderContent,
    saveSuccess: Ref.IntRef,
    scaleBg: Float,
    transformBg: PointF,
    templateNum: Int,
    saveError: Ref.IntRef,
    success: (Int, Int, Int) -> Unit,
    error: (Int, Int, Int, Throwable) -> Unit,
) {
    // A null imageurl throws NullPointerException here, before any counter changes, so that
    // material never reaches reportSaveComplete or reportDownloadError.
    val result = util.callIsDownloadFile(dir, material.imageurl!!, util.pendingNames)
    withContext(Dispatchers.Main) {
        renderMaterial(
            util = util,
            dir = dir,
            material = material,
            materialIndex = materialIndex,
            thisRun = thisRun,
            saveSuccess = saveSuccess,
            scaleBg = scaleBg,
            transformBg = transformBg,
            templateNum = templateNum,
            saveError = saveError,
            downloadResult = result,
            success = success,
            error = error,
        )
    }
}
