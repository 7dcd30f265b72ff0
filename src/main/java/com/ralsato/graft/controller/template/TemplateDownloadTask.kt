/*
 * Downloads one material's image into dir through util.callIsDownloadFile and routes the Result: a
 * success value goes to successFunction, and a failure's exception goes to errorFunction. Both
 * callbacks are suspend functions and run in run's own coroutine.
 */
package com.ralsato.graft.controller.template

import android.util.Log
import com.ralsato.material.bean.TemplateMaterial
import java.io.File

/**
 * 素材下载任务
 *
 * 包装 callIsDownloadFile
 * 负责将下载结果分发到 successFunction / errorFunction
 */
internal class TemplateDownloadTask(
    private val material: TemplateMaterial,
    private val util: TemplateLoadUtil,
    private val dir: File,
    private val successFunction: suspend (Boolean) -> Unit,
    private val errorFunction: suspend (Throwable) -> Unit
) {
    suspend fun run() {
        Log.e("test_", "material.imageurl: " + material.imageurl);
        val url = material.imageurl
        val filename = util.pendingNames
        val booleenResult = util.callIsDownloadFile(dir, url, filename)

        Log.e("test_", "booleanResult " + material.imageurl + "  " + booleenResult.toString());
        // Exactly one of the two callbacks runs per call.
        if (booleenResult.isSuccess) {
            successFunction(booleenResult.getOrThrow())
        } else {
            // A failed kotlin.Result always carries its exception, so exceptionOrNull returns
            // non-null here.
            errorFunction(booleenResult.exceptionOrNull()!!)
        }
    }
}
