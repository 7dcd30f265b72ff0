/*
 * Rebuilds a group's image at high resolution. renderGroupDelegate turns each saved draft of a
 * GroupDelegate into a layer delegate, using the builder for its layer type. renderHighResGroups
 * then allocates an ARGB_8888 bitmap of the target size and has each delegate draw onto it in list
 * order, all sharing one MatrixBean of scale, canvas scale, rotation and two reference points. If
 * allocation runs out of memory, it retries at 95% size until the longer side falls below 500, and
 * then returns null.
 */
package com.ralsato.graft.blend.delegate.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.blend.build.BgImageLayerBuilder
import com.ralsato.graft.blend.build.BitmapLayerBuilder
import com.ralsato.graft.blend.build.TextLayerBuilder
import com.ralsato.graft.blend.delegate.GroupDelegate
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.LayerDelegate
import com.ralsato.graft.blend.delegate.ShadowDelegate2

/**
 * 根据 GroupDelegate 中保存的图层信息重新绘制图片
 */
object GroupBitmapRenderer {

    /*
     * 重新生成 Group
     */
    fun renderHighResGroups(
        context: Context,
        dstWidth: Int,
        dstHeight: Int,
        srcWidth: Int,
        srcHeight: Int,
        scale: Float,
        rotate: Float,
        bgRectF: RectF,
        groups: List<ShadowDelegate2<*, *>>
    ): Bitmap? {
        Log.e("test_", "========>start make group high image dstw:" + dstWidth + "  dsth:" + dstHeight + " ")


        // The background rectangle's top-left corner and its center are passed to every delegate
        // as the two reference points.
        val centerDstPointF = PointF(bgRectF.left, bgRectF.top)
        val rotateCenterPointF = PointF(bgRectF.centerX(), bgRectF.centerY())
        // Ratio of the longer target side to the longer source side; for example, a 3000x2000
        // target over a 1500x1000 source gives 2.0.
        val scaleCanvas: Float = dstWidth.coerceAtLeast(dstHeight) * 1.0f / srcWidth.coerceAtLeast(srcHeight)
        val bitmap = try {
            Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // Each retry shrinks both sides to 95%, truncated, so 4000x3000 retries at 3800x2850.
            // The source size is passed unchanged, so scaleCanvas is recomputed smaller on the
            // retry.
            Log.e("test_", "========>make group high image  oom")
            //oom ,缩小为0.95倍重试
            return if (dstWidth.coerceAtLeast(dstHeight) < 500) null else renderHighResGroups(
                context,
                dstWidth = (dstWidth * 0.95f).toInt(),
                dstHeight = (dstHeight * 0.95f).toInt(),
                srcWidth = srcWidth,
                srcHeight = srcHeight,
                scale = scale,
                rotate = rotate,
                bgRectF = bgRectF,
                groups = groups
            )
        }
        // One Paint and one Canvas are shared by every delegate, so any state a delegate leaves on
        // them carries into the next draw.
        var paint = Paint()
        var canvas = Canvas(bitmap)
        LogUtils.e(
            "test_",
            ": ",
            groups.size,
            scale,
            scaleCanvas,
            rotate,
            rotateCenterPointF,
            centerDstPointF,
            (srcWidth.toString() + " * " + srcHeight),
            (dstWidth.toString() + " * " + dstHeight)
        )
        // Groups draw in list order, so later groups paint over earlier ones.
        groups.forEachIndexed { i, newDelegate ->
            Log.e("test_", "========>make group child high image i:" + i + " " + newDelegate.layerTitle)

            newDelegate.drawWithMatrixBean(
                canvas,
                paint,
                BaseRenderLayerDelegate.MatrixBean(
                    scale,
                    scaleCanvas,
                    rotate,
                    rotateCenterPointF,
                    centerDstPointF
                )
            )
            Log.e("test_", "========>make group child high image i:" + i + " success")

        }
        Log.e("test_", "========>end make group high image ")

        return bitmap
    }

    /*
    绘制原图数据
     */
    fun renderGroupDelegate(context: Context, delegate: GroupDelegate): Bitmap? {

        val groups = mutableListOf<ShadowDelegate2<*, *>>()

        // A foreground image draft with no cache directory or key, but with text and both text
        // spans, is changed in place to a text layer so the text builder below handles it.
        delegate.groupDrafts.forEach { draft ->


            if (draft.layerType == "FG_IMAGE_LAYER" && draft.cacheDir == null && draft.cacheKey == null && draft.text.length > 0 && draft.textSpan != null && draft.textBgColorAndStrokeSpan != null) {
                //无缓存且带文本样式的前景图层直接变为文本图层
                draft.layerType = "FG_TEXT_LAYER"
            }

            // Image and paint types share builders: BG types use BgImageLayerBuilder and FG types
            // use BitmapLayerBuilder. Unknown types give null and are skipped.
            val newDelegate: ShadowDelegate2<*, *>? = when (draft.layerType) {
                "BG_IMAGE_LAYER" -> {
                    BgImageLayerBuilder.create(context, delegate.cacheName, draft).buildLayer(delegate.viewWH)
                }
                "FG_IMAGE_LAYER" -> {

                    BitmapLayerBuilder.factory.create(context, delegate.cacheName, draft).buildLayer(delegate.viewWH)

                }
                "BG_PAINT_LAYER" -> {
                    BgImageLayerBuilder.create(context, delegate.cacheName, draft).buildLayer(delegate.viewWH)

                }
                "FG_PAINT_LAYER" -> {
                    BitmapLayerBuilder.factory.create(context, delegate.cacheName, draft).buildLayer(delegate.viewWH)
                }
                "FG_TEXT_LAYER" -> {
                    TextLayerBuilder.factory.create(context, draft).buildLayer(delegate.viewWH)

                }
                else -> null
            }

            newDelegate?.let { groups.add(it) }
        }

        // 兼容单文字图层,旧版本不走重绘
        if (delegate.versionCode == 0
            && groups.isNotEmpty()
            && groups.size == 1
            && groups.getOrNull(0)?.layerTitle == "FG_TEXT_LAYER"
        ) {
            // With version code 0 and exactly one delegate whose layerTitle is FG_TEXT_LAYER, no
            // bitmap is made and the caller gets null.
            return null
        }

        // The target size comes from the group's maximum size, and the source size from its first
        // layer.
        return renderHighResGroups(
            context,
            dstWidth = delegate.maxSizeW,
            dstHeight = delegate.maxSizeH,
            srcWidth = delegate.firstLayerWidth,
            srcHeight = delegate.firstLayerHeight,
            scale = delegate.scaleBg,
            rotate = delegate.bgRotate,
            bgRectF = delegate.bgRectF,
            groups = groups
        )

    }
}
