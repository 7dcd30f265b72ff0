/*
 * Turns one finished material download into a positioned bitmap layer, or reports the failure. On
 * success it increments the shared success count and loads the file in dir named by md5() of the
 * URL. It then scales and places the layer against the background's scale and offset, stores it in
 * util.layers and lets reportSaveComplete check for completion. On failure it hands off to
 * reportDownloadError.
 */
package com.ralsato.graft.controller.template

import android.graphics.PointF
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.build.BitmapLayerBuilder
import com.ralsato.material.bean.TemplatesBean
import hashing.md5
import imagesource.ImageSource
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun renderMaterial(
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
    downloadResult: Result<*>,
    success: (Int, Int, Int) -> Unit,
    error: (Int, Int, Int, Throwable) -> Unit,
) {
    if (downloadResult.isSuccess) {
        // The success is counted before the layer is built, so a material whose layer comes back
        // null still counts as a success.
        saveSuccess.element += 1
        val layer = BitmapLayerBuilder.create(
            thisRun.context,
            thisRun.tag,
            ImageSource.Factory.create(File(dir, material.imageurl!!.md5())),
        ).renderLayer(thisRun.viewSize)

        layer?.delegate?.apply {
            // Fit the layer's longer side to the material's size and centre it on the material's position.
            val scale: Float
            if (layerWidth > layerHeight) {
                scale = material.width.toFloat() / layerWidth
            } else {
                scale = material.height.toFloat() / layerHeight
            }
            // Worked example: a 400×200 layer with material width 100 gives scale 0.25. With
            // scaleBg 2, layerScale is 0.5, and centerx 150 gives x = 300 − 100 + transformBg.x.
            val layerScale = scale * scaleBg
            // material.angle is in radians and is converted to degrees, so π/2 becomes 90.
            val rotate = ((180f * material.angle) / Math.PI).toFloat()
            setTransformation(
                layerScale,
                material.centerx.toFloat() * scaleBg - layerWidth * layerScale / 2f + transformBg.x,
                scaleBg * material.centery.toFloat() - layerHeight * layerScale / 2f + transformBg.y,
                rotate,
            )
        }
        // Slots are offset by one: material 0 goes to slot 1, and this function never writes slot
        // 0. A null layer is stored as null.
        util.layers[materialIndex + 1] = layer
        withContext(Dispatchers.Main) {
            reportSaveComplete(
                thisRun = thisRun,
                templateNum = templateNum,
                saveSuccess = saveSuccess,
                saveError = saveError,
                success = success,
            )
        }
    } else {
        withContext(Dispatchers.Main) {
            reportDownloadError(
                downloadResult = downloadResult,
                templateNum = templateNum,
                saveSuccess = saveSuccess,
                saveError = saveError,
                error = error,
            )
        }
    }
}
