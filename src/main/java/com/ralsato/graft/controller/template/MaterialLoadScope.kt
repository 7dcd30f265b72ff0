/*
 * Starts one concurrent download-and-render job per material of a template, and all the jobs share
 * the same success and error counters and callbacks. Each job's Deferred is wrapped and kept in
 * util.disposables. The jobs run in the receiver scope, so they can finish in any order, and each
 * one reports its own outcome.
 */
package com.ralsato.graft.controller.template

import android.graphics.PointF
import com.ralsato.graft.blend.RenderContent
import com.ralsato.material.bean.TemplatesBean
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.loadMaterials(
    templateBean: TemplatesBean.TemplateBean,
    util: TemplateLoadUtil,
    dir: File,
    saveSuccess: Ref.IntRef,
    thisRun: RenderContent,
    scaleBg: Float,
    transformBg: PointF,
    templateNum: Int,
    saveError: Ref.IntRef,
    success: (Int, Int, Int) -> Unit,
    error: (Int, Int, Int, Throwable) -> Unit,
) {
    // A null materials list starts no jobs, so no callback fires for this template.
    templateBean.materials?.forEachIndexed { materialIndex, material ->
        ensureActive()
        util.disposables.add(
            DeferredDisposable(
                async {
                    downloadMaterial(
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
                        success = success,
                        error = error,
                    )
                },
            ),
        )
    }
}
