/*
 * Downloads a template's background, renders it as the first layer, loads the template's materials
 * scaled to fit the view, and then reports the outcome on the main thread. The shared Ref counters
 * for saved and failed items are updated here and passed into loadMaterials. The callbacks receive
 * the template number and both counts. A download failure or any exception posts to
 * hideLoadDialog, while the success path here does not.
 */
package com.ralsato.graft.controller.template

import android.graphics.Point
import events.LoadingUtils
import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.build.BgImageLayerBuilder
import util.Md5Helper
import com.ralsato.material.bean.TemplatesBean
import image.source.ImageSource2
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TemplateLoadUtil.loadTemplateItem(
    saveSuccess: Ref.IntRef, content: RenderContent, dir: File, itm: TemplatesBean.TemplateBean,
    templateNum: Int, errorNum: Ref.IntRef,
    success: (Int, Int, Int) -> Unit, error: (Int, Int, Int, Throwable) -> Unit
) {
    try {
        val result = withContext(Dispatchers.IO) {
            // A null backgroundurl throws here, and the catch below reports it through error.
            callIsDownloadFile(dir, itm.backgroundurl!!, pendingNames)
        }
        if (result.isSuccess) {// 下载成功时，需要加载渲染layout
            // The background counts as one saved item before any materials load.
            saveSuccess.element++
            val layer = BgImageLayerBuilder.create(
                content.context, content.tag,
                ImageSource2.ImageSourceFactory.create(
                    File(dir, Md5Helper.md5(itm.backgroundurl!!))
                )
            ).renderLayer(content.viewSize)

            // If renderLayer returns null, materials are skipped but the save-complete report
            // below still runs.
            layer?.let { lay ->
                layers[0] = lay
                // This is a uniform fit scale: a 1080x1920 view with a 540x1200 background gives
                // min(2.0, 1.6) = 1.6, so the whole background fits.
                val targetScale: Float =
                    min(content.viewSize.x / itm.backgroundwidth.toFloat(),
                        content.viewSize.y / itm.backgroundheight.toFloat()
                    )
                LogUtils.e(
                    "bg", targetScale, "${itm.backgroundwidth}-${itm.backgroundheight}",
                    "${lay.height}-${lay.width}", content.viewSize
                )
                val bgBounds = MatrixUtils.getTranslation(lay.matrixOrIdentity)
                val point = Point(lay.height, lay.width)
                // withContext suspends until loadMaterials returns, so the report below sees the
                // counters it updated.
                withContext(Dispatchers.IO) {
                    loadMaterials(
                        itm, this@loadTemplateItem, dir, saveSuccess, content, targetScale, bgBounds,
                        templateNum, errorNum, success, error
                    )
                }
            }


            withContext(Dispatchers.Main) {
                reportSaveComplete(content, templateNum, saveSuccess, errorNum, success)
            }
        } else {
            withContext(Dispatchers.Main) {
                reportDownloadError(result, templateNum, saveSuccess, errorNum, error)
            }
            // The loading dialog is hidden here only on the failure paths.
            LoadingUtils.hideLoadDialog.post(1)
        }
    } catch (e: Exception) {
        // Reports with whatever counts were reached before the exception was thrown.
        withContext(Dispatchers.Main) {
            error(templateNum, saveSuccess.element, errorNum.element, e)
        }
        LoadingUtils.hideLoadDialog.post(1)
    }
}
