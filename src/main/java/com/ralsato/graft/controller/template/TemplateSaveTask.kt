/*
 * Loads one template's background onto a RenderContent, then hands off to loadTemplateMaterials,
 * tracking results in saveSuccess and saveError, which are compared against templateNum. The
 * background is fetched on IO; on success it becomes slot 0 of util.layers, and a size-change
 * handler is installed so that later resizes keep the background and the material layers aligned.
 * When the two counters together reach templateNum, the view is refreshed and the loading
 * indicator hidden. Fetch failures and exceptions are reported on the main thread through the
 * error callback.
 */
package com.ralsato.graft.controller.template

import android.graphics.Point
import android.graphics.PointF
import loading.LoadingUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.album.R
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.build.BgImageLayerBuilder
import com.ralsato.material.bean.TemplateBean
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import utils.Md5Helper
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.math.min

class TemplateSaveTask(
    private val saveSuccess: AtomicInteger,
    private val thisRun: RenderContent,
    private val dir: File,
    private val templateBean: TemplateBean,
    private val templateNum: Int,
    private val saveError: AtomicInteger,
    private val success: (Int, Int, Int) -> Unit,
    private val util: TemplateLoadUtil,
    private val srcImage: ImageParcelable,
    private val error: (Int, Int, Int, Throwable) -> Unit,
) {

    suspend fun run() {
        delay(200)

        LoadingUtils.showLoad()

        try {
            val result = withContext(Dispatchers.IO) {
                util.fetchBackground(dir, templateBean)
            }
            if (result.isSuccess) {
                // Counted as a success as soon as the fetch succeeds, even if building bgLayer
                // then yields null.
                saveSuccess.incrementAndGet()
                // The downloaded file is found by the MD5 of backgroundurl; a null url makes the
                // !! throw into the outer catch.
                val bgLayer = BgImageLayerBuilder.create(
                    this.thisRun.context, this.thisRun.tag,
                    ImageSource2.ImageSourceFactory.create(
                        File(
                            dir,
                            Md5Helper.md5(templateBean.backgroundurl!!)
                        )
                    )
                ).renderLayer(this.thisRun.viewSize)

                if (bgLayer != null) {
                    // Slot 0 holds the background; the resize handler treats index 0 as background
                    // and every other index as a material. rawScale is the fit-inside factor, e.g.
                    // a 1080x1920 view and a 720x1280 background give min(1.5, 1.5) = 1.5.
                    util.layers[0] = bgLayer
                    //记录原本RenderContent下的尺寸，用于对素材层进行缩放
                    var rawScale = min(
                        this.thisRun.viewSize.x.toFloat() / templateBean.backgroundwidth,
                        this.thisRun.viewSize.y.toFloat() / templateBean.backgroundheight
                    )
                    // This PointF object is passed to the materials loader inside the ObjectRef,
                    // and the resize handler overwrites its contents in place.
                    var srcBgOriginTranslate = MatrixUtils.getTranslation(bgLayer.matrixOrIdentity)
                    val originSize = Point(bgLayer.height, bgLayer.width)
                    // Runs with the new view size: it updates the background delegate, lets
                    // RenderContent re-sync its transform, then moves and scales each material by
                    // the background's change. Any exception inside is caught and ignored.
                    val runRun: (w: Int, h: Int) -> Unit = { w, h ->
                        try {
                            //尺寸变化时，同步背景层和其他素材层
                            util.layers[0]?.delegate?.let { delegate ->
                                delegate.viewSize?.set(w, h)
                                rawScale = min(
                                    w.toFloat() / templateBean.backgroundwidth,
                                    h.toFloat() / templateBean.backgroundheight
                                )
                                // Background translation before the re-sync; at 90 or 270 degrees
                                // x and y are swapped, as is the new translation below, so both
                                // are compared in the same order.
                                val newOriginSize =
                                    MatrixUtils.getTranslation(delegate.layerMatrix2)
                                val normalizedRotation = util.layers[0]?.normalizedRotation?:0f
                                if (normalizedRotation == 90f || normalizedRotation == 270f) {
                                    newOriginSize.set(newOriginSize.y, newOriginSize.x)
                                }
                                //上一次的Scale
                                val preScale = MatrixUtils.getScale(delegate.layerMatrix2)
                                //获得新的translate
                                this.thisRun.syncLayerTransform(delegate)
                                //计算新的Translate
                                val newTranslate = MatrixUtils.getTranslation(delegate.layerMatrix2)
                                // Stored before the swap, so the shared translation keeps the
                                // unswapped x and y.
                                srcBgOriginTranslate.set(newTranslate)
                                if (normalizedRotation == 90f || normalizedRotation == 270f) {
                                    newTranslate.set(newTranslate.y, newTranslate.x)
                                }
                                // Ratio of background scale after the sync to before, e.g. 0.5
                                // becoming 0.75 gives 1.5.
                                val newScale =
                                        MatrixUtils.getScale(delegate.layerMatrix2) / preScale

                                //还需要将其他层照搬
                                val diff = PointF(
                                    newTranslate.x - newOriginSize.x,
                                    newTranslate.y - newOriginSize.y
                                )
                                // Each material (index above 0, null slots skipped) is shifted by
                                // diff, e.g. old (100,40) and new (130,60) give (30,20), then
                                // scaled by newScale around the background's new translation.
                                util.layers.forEachIndexed { index, cutImage2Layer ->
                                    if (index != 0) {
                                        cutImage2Layer?.delegateInstance?.let { delegate ->
                                            delegate.viewSize?.set(w, h)
                                            delegate.postTranslate2(diff.x, diff.y)
                                            delegate.postScaleAt(
                                                newScale, newScale,
                                                newTranslate.x, newTranslate.y
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (_: Exception) {
                        }

                    }
                    // Registered before materials load, so resizes during loading also adjust the
                    // layers already in util.layers.
                    this.thisRun.onSizeChanged = runRun
                    LogUtils.e("templateNum->$templateNum", templateBean.materials?.size, saveSuccess)

                    // The counters and callbacks are passed on so that the loader can record each
                    // material's outcome.
                    withContext(Dispatchers.IO) {
                        loadTemplateMaterials(
                            templateBean,
                            util,
                            srcImage,
                            thisRun,
                            dir,
                            Ref.FloatRef().apply { element = rawScale },
                            Ref.ObjectRef<PointF>().apply { element = srcBgOriginTranslate },
                            templateNum,
                            saveSuccess,
                            saveError,
                            success,
                            error,
                        )
                    }
                }
                LogUtils.e(templateNum == saveSuccess.get() + saveError.get())
                // Only a task whose counts bring the total to templateNum refreshes the view and
                // hides loading.
                if (templateNum == saveSuccess.get() + saveError.get()) {
                    if (templateNum == 1) {
                        success(templateNum, saveSuccess.get(), saveError.get())
                    }
                    thisRun.refreshViewHost()
                    LoadingUtils.hideLoad()
                }
            } else {
                //下载失败

                ToastUtils.showShort(R.string.error_network_please_check)
                result.exceptionOrNull()?.printStackTrace()
                // reportLoadFailure gets the counters and the failed result so it can record this
                // template's failure.
                withContext(Dispatchers.Main) {
                    reportLoadFailure(templateNum, saveSuccess, saveError, result, error)
                }
                LoadingUtils.hideLoad()
            }
        } catch (e: Exception) {
            // Catches any exception, including the one from a null backgroundurl, and reports it
            // on Main.
            withContext(Dispatchers.Main) {
                reportLoadException(templateNum, saveSuccess, saveError, e, error)
            }
        }

    }
}
