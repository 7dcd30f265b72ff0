/*
 * Renders a shape operation by combining fill content with a shape mask into a new bitmap.
 * applyShape chooses one of four renderers from the Operation flags; the renderers rebuild Android
 * matrices from stored float arrays and load source bitmaps from BitmapCache, mostly under
 * cacheDir + "/shape". Each renderer takes a canvas from CanvasPool, binds it to a newly created
 * output bitmap, draws the fill and the mask with a PorterDuff mode, and then returns the canvas
 * to the pool. applyShape recycles the incoming bitmap once the chosen renderer returns, so every
 * renderer must finish with it and return a bitmap of its own.
 */
@file:JvmName("ShapeHelper")

package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import android.util.Size
import app.graft.clip.ClipRenderer
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import app.image.core.ShadowRenderer
import app.image.layer.FillLayer2
import app.image.layer.ShapeLayer
import image.source.ImageSource2
import imagesource.decodeBitmap

/**
 * Draws the fill first and then masks it with the shape bitmap using DST_IN, so the output keeps
 * fill pixels only where the shape is opaque.
 */
fun renderFillShape(
    delegate: BitmapLayerDelegate,
    opera: Operation,
    resetBmp: Bitmap,
): Bitmap {
    // Fill source precedence is fillHDUri, then fillHDPath, then the cached bitmap under
    // fillCacheKey; the `!!` calls throw if that key or cache entry is missing.
    val fillHDBitmap = opera.fillHDUri?.let {
        Log.e("BitmapLayerDelegate", "================>>>>use fillHDUri")
        ImageSource2.ImageSourceFactory.create(it).decodeLimited()
    } ?: opera.fillHDPath?.let {
        Log.e("BitmapLayerDelegate", "================>>>>use fillHDPath")
        ImageSource2.ImageSourceFactory.create(it).decodeLimited()
    } ?: BitmapCache.forDir(delegate.cacheDir + "/shape")
        .get(opera.fillCacheKey!!)!!
    val fillSourceBmp = fillHDBitmap
    val shapeSourceBmp =
        BitmapCache.forDir(delegate.cacheDir + "/shape")
            .get(opera.shapeContentCCacheKey!!)!!

    // Only ever enlarges: a resetBmp height of 2000 over a shape height of 500 gives scale 4,
    // while a taller shape keeps scale 1.
    var scale = if (resetBmp.height > shapeSourceBmp.height) {
        resetBmp.height.toFloat() / shapeSourceBmp.height

    } else {
        1f
    }

    // With a new shape or an HD fill, the output is the shape size times scale (500x400 at scale 4
    // becomes 2000x1600); otherwise it matches resetBmp.
    val finalRestBmp = if (opera.newShape || opera.fillHDUri != null || opera.fillHDPath != null) {
        Bitmap.createBitmap(
            (shapeSourceBmp.width * scale).toInt(),
            (shapeSourceBmp.height * scale).toInt(),
            Bitmap.Config.ARGB_8888
        )
    } else {
        Bitmap.createBitmap(
            resetBmp.width,
            resetBmp.height,
            Bitmap.Config.ARGB_8888
        )
    }


    val shapeContentMatrix = Matrix()
    shapeContentMatrix.setValues(opera.shapeContentMatrixData!!)
    // Maps the shape into the enlarged output so the later DST_IN mask lines up with the canvas
    // size chosen above.
    shapeContentMatrix.postScale(
        scale,
        scale
    )

    val shapeFillMatrix = Matrix()
    shapeFillMatrix.setValues(opera.shapeFillMatrixData!!)

    val canvas = CanvasPool.obtainCanvas()
    canvas.setBitmap(finalRestBmp)
    val tempPaint = Paint()

    tempPaint.color = Color.WHITE
    // roundDegree is a percentage of half the output width: width 1000 and roundDegree 40 give
    // radius 200. The clip is set before both draws, so it cuts the fill and the mask alike.
    if (opera.roundDegree > 0) {
        val radius = finalRestBmp.width / 2f * (opera.roundDegree / 100f)
        val tempPath = Path()
        tempPath.addRoundRect(
            0f,
            0f,
            finalRestBmp.width.toFloat(),
            finalRestBmp.height.toFloat(),
            radius,
            radius,
            Path.Direction.CCW
        )

        canvas.clipPath(
            tempPath
        )

    }


    if (opera.newFill) {

        // Widens scale when the fill would be narrower than the displayed shape. Fill width 400 at
        // scale 1 against shape width 500 with a matrix x-scale of 2 (1000) makes scale 1 ×
        // 1000/400 = 2.5.
        if(fillSourceBmp.width * scale < shapeSourceBmp.width * MatrixUtils.getScaleXMagnitude(shapeContentMatrix)) {
            scale *= (shapeSourceBmp.width * MatrixUtils.getScaleXMagnitude(shapeContentMatrix) / (fillSourceBmp.width * scale))
        }

        // For an HD fill that also has a cached fill, scale is replaced by resetBmp width over the
        // cached fill width, which discards the widening above.
        if ((opera.fillHDPath != null || opera.fillHDUri != null) && opera.fillCacheKey != null) {
            scale =
                resetBmp.width.toFloat() / BitmapCache.forDir(delegate.cacheDir + "/shape")
                    .get(opera.fillCacheKey!!)!!.width
        }

        // preScale(1/s) followed by postScale(s) yields S·M·S⁻¹. A uniform scale commutes with the
        // linear part, so only the stored translation is multiplied by s. Without the preScale,
        // the whole fill matrix would be scaled.
        if (opera.fillHDUri != null || opera.fillHDPath != null) {
            shapeFillMatrix.preScale(
                1 / scale,
                1 / scale
            )
        }
        shapeFillMatrix.postScale(
            scale,
            scale
        )

        canvas.drawBitmap(
            fillSourceBmp,
            shapeFillMatrix,
            tempPaint,
        )

    } else {
        // The same conjugation as the HD case: the fill keeps its stored size and only its offset
        // follows scale.
        if (opera.fillShrinkScale == 1.0f) {
            shapeFillMatrix.preScale(
                1 / scale,
                1 / scale
            )
            shapeFillMatrix.postScale(
                scale,
                scale
            )
        } else {
            if (opera.newShape) {
                // desScale is resetBmp size over fill size (2000 over 500 gives 4). preScaling by
                // 1/4 shrinks resetBmp to the fill bitmap's size before the stored matrix applies,
                // and the result is then enlarged by scale.
                val desScaleX =
                    resetBmp.width.toFloat() / fillSourceBmp.width.toFloat()
                val desScaleY =
                    resetBmp.height.toFloat() / fillSourceBmp.height.toFloat()

                shapeFillMatrix.preScale(
                    1f / desScaleX,
                    1f / desScaleY
                )

                shapeFillMatrix.postScale(
                    scale,
                    scale
                )


            } else {


                // sx and sy equal desScaleX and desScaleY, so the pre and post steps form a
                // per-axis conjugation: the linear part is kept and the translation is stretched
                // by the size ratio.
                val sx =
                    resetBmp.width.toFloat() / (fillSourceBmp.width.toFloat())
                val sy =
                    resetBmp.height.toFloat() / (fillSourceBmp.height.toFloat())
                val desScaleX =
                    resetBmp.width.toFloat() / fillSourceBmp.width.toFloat()
                val desScaleY =
                    resetBmp.height.toFloat() / fillSourceBmp.height.toFloat()

                shapeFillMatrix.preScale(
                    1f / sx,
                    1f / sy
                )

                shapeFillMatrix.postScale(
                    desScaleX,
                    desScaleY
                )
            }
        }


        // In this branch the drawn content is resetBmp itself, not the loaded fill bitmap; the
        // fill bitmap only supplies the size ratios.
        canvas.drawBitmap(
            resetBmp,
            shapeFillMatrix,
            tempPaint,
        )
    }

    // DST_IN keeps the pixels already drawn, multiplied by the shape's alpha, and erases
    // everything outside the shape.
    tempPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)


    canvas.drawBitmap(
        shapeSourceBmp,
        shapeContentMatrix,
        tempPaint
    )

    tempPaint.xfermode = null
    CanvasPool.releaseCanvas(canvas)

    Log.e(
        "BitmapLayerDelegate",
        "================>>>>finalRestBmp width ${finalRestBmp.width} height ${finalRestBmp.height}"
    )


    return finalRestBmp
}


/**
 * The checks run in order: missing fill matrix data selects buildMaskedBitmap, which ignores
 * delegate and resetBmp. Otherwise newNewShape takes priority over isBgModeHD, and renderFillShape
 * is the fallback.
 */
fun applyShape(
    delegate: BitmapLayerDelegate,
    opera: Operation,
    resetBmp: Bitmap,
    paint: Paint
): Bitmap {
    // Resets the LogUtils global switch on every call; the android.util.Log calls in this file are
    // not governed by it.
    LogUtils.getConfig().setLogSwitch(DeviceBrandUtils.isBuildFlag())
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "========")
    Log.e("BitmapLayerDelegate", "================>>>>start SHAPE ")

    // Changes the caller's Paint in place, so these flags stay set after return; only
    // buildMaskedBitmap draws with it.
    paint.apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    val resultBmp = if (opera.shapeFillMatrixData == null) {
        buildMaskedBitmap(opera, paint)
    } else if (opera.newNewShape) {
        renderNewShape(delegate, opera, resetBmp)
    } else if (opera.isBgModeHD) {
        buildShapeBitmap(delegate, opera, resetBmp)
    } else {
        renderFillShape(delegate, opera, resetBmp)
    }

    // Every branch above returns a bitmap created inside it (renderNewShape copies resetBmp in HD
    // mode), so recycling the input here does not invalidate the result. Callers must not reuse
    // resetBmp afterwards.
    resetBmp.recycle()
    Log.e("BitmapLayerDelegate", "================>>>>Execute the operation stack SHAPE successfully")
    Log.e("BitmapLayerDelegate", "========>>")
    Log.e("BitmapLayerDelegate", "========")

    return resultBmp
}

/**
 * Draws the fill content and masks it with the shape content (DST_IN).
 */
fun buildMaskedBitmap(opera: Operation, paint: Paint): Bitmap {
    // Reads from the shared BitmapCache, not the delegate's shape directory. The fill comes from
    // fillCacheKey and the mask from shapeContentCCacheKey.
    val shapeSrcBitmap = BitmapCache.shared().get(opera.fillCacheKey!!)!!
    val shapeDstBitmap = BitmapCache.shared().get(opera.shapeContentCCacheKey!!)!!
    val mCanvas = CanvasPool.obtainCanvas()
    // toInt() applies to the scaled size: width 300 at scaleX 2.7 gives 810.
    val originBitmap = Bitmap.createBitmap(
        (shapeDstBitmap.width * MatrixUtils.getScaleX(opera.shapeSelfMatrix!!)).toInt(),
        (shapeDstBitmap.height * MatrixUtils.getScaleY(opera.shapeSelfMatrix!!)).toInt(),
        Bitmap.Config.ARGB_8888
    )

    mCanvas.setBitmap(originBitmap)
    // The fill is positioned with shapeContentMatrix, while the mask below and the canvas size
    // both use shapeSelfMatrix.
    CommonHelpers.drawBitmapWithMatrix(
        shapeSrcBitmap,
        mCanvas, opera.shapeContentMatrix!!,
        paint
    )
    // The xfermode is set on the caller's Paint, so it is cleared again after the mask draw to
    // keep later uses of that Paint unaffected.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    CommonHelpers.drawBitmapWithMatrix(
        shapeDstBitmap,
        mCanvas, opera.shapeSelfMatrix!!,
        paint
    )
    paint.xfermode = null
    CanvasPool.releaseCanvas(mCanvas)
    return originBitmap
}

/**
 * Builds a ShapeLayer and a FillLayer2 from the operation's data and lets ClipRenderer composite
 * them. Missing matrix arrays leave the corresponding matrix as identity.
 */
fun renderNewShape(
    delegate: BitmapLayerDelegate,
    opera: Operation,
    resetBmp: Bitmap
): Bitmap {
    val mFillMatrix = Matrix().apply {
        opera.shapeFillMatrixData?.let { setValues(it) }
    }
    val mShapeMatrix = Matrix().apply {
        opera.shapeContentMatrixData?.let { setValues(it) }
    }

    // Ratio of the working bitmap to the sampled width: resetBmp width 3000 with sampleWidth 1000
    // gives 3, which both layer builders use.
    val scale = resetBmp.width.toFloat() / opera.sampleWidth

    Log.e(
        "BitmapLayerDelegate",
        "================>>>>resetBmp: ${resetBmp.width}  ${resetBmp.height}"
    )
    Log.e(
        "BitmapLayerDelegate",
        "================>>>>opera sample: ${opera.sampleWidth}  ${opera.sampleHeight}"
    )
    Log.e(
        "BitmapLayerDelegate",
        "================>>>>opera shape: ${opera.shapeSampleWidth}  ${opera.shapeSampleHeight}"
    )
    Log.e(
        "BitmapLayerDelegate",
        "================>>>>opera fill: ${opera.fillSampleWidth}  ${opera.fillSampleHeight}"
    )
    Log.e("BitmapLayerDelegate", "================>>>>scale: ${scale}")



    val shapeContentBitmap = resolveShapeBitmap(delegate, opera, resetBmp)

    Log.e("BitmapLayerDelegate", "================>>>>opera.newShapePath: ${opera.newShapePath}")
    Log.e(
        "BitmapLayerDelegate",
        "================>>>>opera.shapeContentCCacheKey: ${opera.shapeContentCCacheKey}"
    )
    Log.e(
        "BitmapLayerDelegate",
        "================>>>>shapeEntityContent: ${shapeContentBitmap.width}  ${shapeContentBitmap.height}"
    )
    Log.e("BitmapLayerDelegate", "================>>>>opera.featherBlur: ${opera!!.featherBlur}")

    // A positive featherBlur replaces the shape content with the ShadowRenderer output before the
    // shape layer is built.
    val bitmap = if (opera!!.featherBlur > 0f) {
        ShadowRenderer.createShadowBitmap(
            shapeContentBitmap,
            opera!!.featherBlur,
            false
        )
    } else {
        shapeContentBitmap
    }

    val shapeEntity = createShapeLayer(bitmap, mShapeMatrix, opera, scale)

    // The shape layer must exist first, because a solid-colour fill is sized from its scaled width
    // and height.
    val fillContentBitmap = resolveFillBitmap(opera, resetBmp, shapeEntity)

    Log.e("BitmapLayerDelegate", "================>>>>opera.newFillPath: ${opera.newFillPath}")
    Log.e("BitmapLayerDelegate", "================>>>>opera.fillColor: ${opera.fillColor}")
    Log.e("BitmapLayerDelegate", "================>>>>opera.fillSample: ${opera.fillSampleWidth}*${opera.fillSampleHeight}")

    val fillEntity = createFillLayer(fillContentBitmap, mFillMatrix, opera, resetBmp, scale)


    Log.e("BitmapLayerDelegate", "================>>>>fillEntity fillMatrix: ${fillEntity.getLayerMatrix()}")
    Log.e("BitmapLayerDelegate", "================>>>>shapeEntity shapeMatrix: ${shapeEntity.getShapeMatrix()}")


    Log.e(
        "BitmapLayerDelegate",
        "================>>>>shapeEntity.contentOriginWH: ${shapeEntity.width} ${shapeEntity.height}"
    )
    Log.e(
        "BitmapLayerDelegate",
        "================>>>>shapeEntity.contentDisplayedWH: ${shapeEntity.scaledWidth} ${shapeEntity.scaledHeight}"
    )
    Log.e(
        "BitmapLayerDelegate",
        "================>>>>shapeEntity.entityMatrix: ${shapeEntity.getMatrixCopy()}"
    )
    Log.e(
        "BitmapLayerDelegate",
        "================>>>>shapeEntity.contentMappedRect: ${shapeEntity.getBounds()}"
    )


    Log.e(
        "BitmapLayerDelegate",
        "================>>>>fillEntity.contentOriginWH: ${fillEntity.width} ${fillEntity.height}"
    )
    Log.e(
        "BitmapLayerDelegate",
        "================>>>>fillEntity.contentDisplayedWH: ${fillEntity.scaledWidth} ${fillEntity.scaledHeight}"
    )
    Log.e(
        "BitmapLayerDelegate",
        "================>>>>fillEntity.entityMatrix: ${fillEntity.getMatrixCopy()}"
    )
    Log.e(
        "BitmapLayerDelegate",
        "================>>>>fillEntity.contentMappedRect: ${fillEntity.getBounds()}"
    )

    val renderer = ClipRenderer()
    renderer.hideShape = true
    val resultBmp: Bitmap;
    // In HD mode the output copies resetBmp only for its size and config and is then cleared to
    // transparent; otherwise it takes the shape layer's scaled size.
    if (opera.isBgModeHD) {
        resultBmp =
            resetBmp.copy(Bitmap.Config.ARGB_8888, true)

        resultBmp.eraseColor(Color.TRANSPARENT)

    } else {
        resultBmp = Bitmap.createBitmap(
            shapeEntity.scaledWidth.toInt(),
            shapeEntity.scaledHeight.toInt(),
            Bitmap.Config.ARGB_8888
        )
    }

    val mCanvas = CanvasPool.obtainCanvas()

    mCanvas.setBitmap(resultBmp)
    // roundDegree is turned into a radius relative to the shape's scaled width, matching the
    // percentage rule used by the other renderers.
    val cornerRadius = ClipRenderer.percentOf(
        opera!!.roundDegree,
        shapeEntity.scaledWidth,
    )
    renderer.draw(
        mCanvas,
        fillEntity,
        shapeEntity,
        cornerRadius,
        opera!!.isBgModeHD,
        true
    )
    CanvasPool.releaseCanvas(mCanvas)

    return resultBmp
}

/**
 * Resolves the shape content. A newShapePath containing "op" is treated as a cache key in the
 * shape directory, and any other path is decoded as a file. If that yields null, the
 * shapeContentCCacheKey entry is used, then resetBmp.
 */
private fun resolveShapeBitmap(
    delegate: BitmapLayerDelegate,
    opera: Operation,
    resetBmp: Bitmap
)  = if (opera.newShapePath != null) {
    var toBmp = if (opera.newShapePath!!.contains("op")) {
        BitmapCache.forDir(delegate.cacheDir + "/shape")
            .get(opera.newShapePath!!)
    } else {
        BitmapFactory.decodeFile(opera.newShapePath)
    }

    if (toBmp != null) {
        toBmp
    } else {
        opera.shapeContentCCacheKey?.let {
            BitmapCache.forDir(delegate.cacheDir + "/shape").get(it)
        } ?: resetBmp
    }
} else {
    opera.shapeContentCCacheKey?.let {
        BitmapCache.forDir(delegate.cacheDir + "/shape").get(it)
    } ?: resetBmp
}


private fun resolveFillBitmap(
    opera: Operation,
    resetBmp: Bitmap,
    shapeEntity: ShapeLayer
): Bitmap {
    // Fill precedence: the decoded newFillPath, then a solid bitmap of fillColor at the shape's
    // scaled size, then resetBmp. A null decode falls through to the colour check through `?:`,
    // and Int.MIN_VALUE marks that no colour is set.
    val fillContentBitmap = opera.newFillPath?.let {
        ImageSource2.ImageSourceFactory.create(it).decodeBitmap(null)
    } ?: opera.fillColor.let {
        if(it != Int.MIN_VALUE) {
            val bitmap =
                ShadowRenderer.createCanvasBitmap(
                    Size(
                        shapeEntity.scaledWidth.toInt(),
                        shapeEntity.scaledHeight.toInt()
                    ),
                    it,
                    CanvasPool.obtainCanvas()
                )
            bitmap
        } else {
            resetBmp
        }

    }
    return fillContentBitmap
}

/**
 * Whether and how the fill layer is rescaled depends on where its bitmap came from, as classified
 * by the three flags below.
 */
private fun createFillLayer(
    fillContentBitmap: Bitmap,
    fillMatrix: Matrix,
    opera: Operation,
    resetBmp: Bitmap,
    scale: Float
): FillLayer2 {
    val fillEntity = FillLayer2(fillContentBitmap, fillMatrix)

    // A solid-colour fill is already built at the shape's scaled size, so no scaling is applied to
    // it.
    val fillBitmapIsVirtual =
        opera.newFillPath == null && opera.fillColor != Int.MIN_VALUE


    // True only for a decoded file fill with no colour set. If a path and a colour are both set
    // and decoding succeeds, none of the flags is true and the layer is left unscaled.
    val fillContentByFillOrigin = opera.newFillPath != null && fillContentBitmap != resetBmp &&
            opera.fillColor == Int.MIN_VALUE

    val fillContentByFillOrigin1 = fillContentBitmap == resetBmp

    if (!fillBitmapIsVirtual) {
        // A fill that fell back to resetBmp is scaled by 1/scale with postConcat = false here and
        // by scale at the end, mirroring the pre/post pairing used in renderFillShape.
        if (fillContentByFillOrigin1) {
            fillEntity.scale(
                1 / scale,
                1 / scale,
                postConcat = false
            )
            Log.e("BitmapLayerDelegate", "================>>>>fillEntity prePost ")
        }

        if (fillContentByFillOrigin) {
            // Brings the decoded file back to its sampled width: fillSampleWidth 800 over a
            // decoded width of 1600 gives 0.5.
            val scaleW =
                opera.fillSampleWidth.toFloat() / fillContentBitmap.width
            Log.e(
                "BitmapLayerDelegate",
                "================>>>>当Fill的内容不是原图片时，进行二次缩放  ${"${scaleW}  ${opera.fillSampleWidth}  ${fillContentBitmap.width}"}",
            )

            // The extra uniform scale is applied only when a new shape path is set.
            if (opera.newShapePath != null) {
                fillEntity.scale(scale, scale)
            }

            fillEntity.scale(scaleW, scaleW, postConcat = false)
        }

        Log.e(
            "BitmapLayerDelegate",
            "================>>>>opera.fillEntityContent: ${fillContentBitmap != resetBmp && opera.fillColor == Int.MIN_VALUE}"
        )
        if (fillContentByFillOrigin1) {
            fillEntity.scale(scale, scale)
        }
    }



    return fillEntity
}

/**
 * Sizes the shape layer to its sampled width and then applies the resetBmp-to-sample ratio.
 */
private fun createShapeLayer(
    shapeContentBitmap: Bitmap,
    shapeContentMatrix: Matrix,
    opera: Operation,
    scale: Float
): ShapeLayer {
    val shapeEntity = ShapeLayer(shapeContentBitmap, shapeContentMatrix)

    // The inner scale shadows the parameter only inside this block. It uses width alone, so both
    // axes scale uniformly: shapeSampleWidth 600 over bitmap width 300 gives 2.
    if (opera.shapeSampleWidth != 1 || opera.shapeSampleHeight != 1) {
        val scale =
            opera.shapeSampleWidth.toFloat() / shapeContentBitmap.width
        shapeEntity.scale(
            scale, scale
        )
    }

    // Without a new shape path the content is taken to be at full resolution: 1/scale with
    // postConcat = false cancels the unconditional scale below, except for its effect on offsets.
    if (opera.newShapePath == null) {
        shapeEntity.scale(
            1 / scale,
            1 / scale,
            postConcat = false
        )
    }


    shapeEntity.scale(scale, scale)
    return shapeEntity
}

/**
 * The reverse order of renderFillShape: the shape is drawn first and the fill is kept inside it
 * with SRC_IN. The output always has resetBmp's size.
 */
fun buildShapeBitmap(
    delegate: BitmapLayerDelegate,
    opera: Operation,
    resetBmp: Bitmap
): Bitmap {
    val fillSourceBmp = BitmapCache.forDir(delegate.cacheDir + "/shape")
        .get(opera.fillCacheKey!!)!!
    val shapeSourceBmp =
        BitmapCache.forDir(delegate.cacheDir + "/shape")
            .get(opera.shapeContentCCacheKey!!)!!
    val shapeRestBmp =
        Bitmap.createBitmap(
            resetBmp.width,
            resetBmp.height,
            Bitmap.Config.ARGB_8888
        )

    val shapeContentMatrix = Matrix()
    shapeContentMatrix.setValues(opera.shapeContentMatrixData!!)
    // Unlike renderFillShape, scale here comes from the fill's height: resetBmp height 1800 with
    // fill height 600 gives 3.
    val scale = if (resetBmp.height > fillSourceBmp.height) {
        resetBmp.height.toFloat() / fillSourceBmp.height
    } else {
        1f
    }
    shapeContentMatrix.postScale(
        scale,
        scale
    )

    val shapeFillMatrix = Matrix()
    shapeFillMatrix.setValues(opera.shapeFillMatrixData!!)


    val canvas = CanvasPool.obtainCanvas()
    canvas.setBitmap(shapeRestBmp)
    val tempPaint = Paint()
    tempPaint.color = Color.WHITE


    if (opera.roundDegree > 0) {
        // The rounded rect is built in the shape bitmap's own coordinates and moved by
        // shapeContentMatrix, so the clip follows the shape's placement. Its radius is a
        // percentage of half the shape's width.
        val radius = (opera.roundDegree / 100f) * shapeSourceBmp.width / 2f
        val tempPath = Path()
        tempPath.addRoundRect(
            0f,
            0f,
            shapeSourceBmp.width.toFloat(),
            shapeSourceBmp.height.toFloat(),
            radius,
            radius,
            Path.Direction.CCW
        )
        tempPath.transform(shapeContentMatrix)
        canvas.clipPath(
            tempPath
        )
    }

    canvas.drawBitmap(
        shapeSourceBmp,
        shapeContentMatrix,
        tempPaint,
    )

    // SRC_IN keeps the next draw only where the shape has already painted alpha, scaled by that
    // alpha.
    tempPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    if (opera.newFill) {
        shapeFillMatrix.postScale(
            scale,
            scale
        )
        // Scale the translation together with the content
        val shapeTranslate = MatrixUtils.getTranslation(shapeFillMatrix)
        shapeFillMatrix.postTranslate(-shapeTranslate.x, -shapeTranslate.y)
        shapeFillMatrix.postTranslate(
            scale * shapeTranslate.x,
            scale * shapeTranslate.y
        )
        canvas.drawBitmap(
            fillSourceBmp,
            shapeFillMatrix,
            tempPaint,
        )

    } else {

        // Scales about the centre of resetBmp by xInverse and yInverse; a value of -1 on an axis
        // mirrors the content across that centre line.
        shapeFillMatrix.postScale(
            opera.xInverse,
            opera.yInverse,
            resetBmp.width / 2f,
            resetBmp.height / 2f
        )

        canvas.drawBitmap(
            resetBmp,
            shapeFillMatrix,
            tempPaint,
        )
    }

    CanvasPool.releaseCanvas(canvas)

    // Copies the intermediate into a fresh bitmap of the same size and then recycles the
    // intermediate, so only the copy is returned.
    val resultBmp = Bitmap.createBitmap(
        resetBmp.width,
        resetBmp.height,
        Bitmap.Config.ARGB_8888
    )
    val resultCanvas = CanvasPool.obtainCanvas()
    resultCanvas.setBitmap(resultBmp)
    resultCanvas.drawBitmap(shapeRestBmp, 0f, 0f, null)
    CanvasPool.releaseCanvas(resultCanvas)
    shapeRestBmp.recycle()

    return resultBmp
}
