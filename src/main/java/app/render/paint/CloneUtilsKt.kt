/*
 * Replays saved clone operations onto a bitmap, and converts between stored operation records and
 * clone beans. renderClones wraps the source in an alpha drawable and draws every clone into a
 * separate transparent layer through the inverse of the bitmap-to-rect transform. It then
 * composites that layer onto either the source or an alpha copy. toCloneBean and toOperationData
 * map records to beans and back, with Matrix.toValues and FloatArray.toMatrix carrying the nine
 * matrix values. withCanvas lends a pooled canvas to a bitmap for one block.
 */
package app.render.paint

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import androidx.annotation.Size
import app.drawable.proxy.BitmapDrawProxy
import app.drawable.proxy.DrawProxy
import app.render.alpha.AlphaBitmapDrawable
import app.render.alpha.MatrixDrawable
import app.render.path.PathActionList
import com.ralsato.clone.bean.CloneOperationData
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageUtils3
import java.io.File

/**
 * Clone data is in the coordinate space of a rectWidth by rectHeight rect, optionally followed by
 * tailMatrix; the shared paint is changed along the way by the beans and the final composite.
 */
internal fun renderClones(
    dir: File,
    clones: List<CloneOperationData>,
    rectWidth: Int,
    rectHeight: Int,
    alpha: Int,
    tailMatrix: Matrix?,
    bitmap: Bitmap,
    paint: Paint,
): BitmapDrawProxy {
    val result = AlphaBitmapDrawable(bitmap, alpha)

    // Transparent layer that collects all clone strokes before they are composited onto the
    // result.
    val drawBitmap = Bitmap.createBitmap(
        result.width,
        result.height,
        Bitmap.Config.ARGB_8888,
    )

    val canvas = CommonHelpers.obtainCanvas()

    val bitmapTransform = MatrixDrawable(result, Matrix())
    val unionMatrix = Matrix()
    // Maps bitmap pixels to rect coordinates: for a 100-pixel-wide bitmap and rectWidth 200 the x
    // scale is 2, and the inverse brings rect-space clone data back to pixels.
    bitmapTransform.matrix.postScale(
        rectWidth.toFloat() / result.width,
        rectHeight.toFloat() / result.height,
    )
    tailMatrix?.let {
        bitmapTransform.matrix.postConcat(it)
    }

    bitmapTransform.matrix.invert(unionMatrix)

    var cachedPenDrawable: MatrixDrawable? = null
    // The first bean always uses bitmapTransform as its source, whatever its type, because the
    // flag is cleared before the mirror branch is checked.
    var touchMirrorLayer = true

    canvas.setBitmap(drawBitmap)
    val save = canvas.save()
    canvas.concat(unionMatrix)

    val sharedPaint = SharedPaintSource()
    // Picks the source drawable for one bean: plain beans and the first bean read bitmapTransform,
    // while later mirror beans read the cached mirror layer, which is rebuilt when
    // changeMirrorLayer is true.
    val drawClone: (CloneBean, Boolean) -> Unit = { bean, changeMirrorLayer ->
        var drawTarget: MatrixDrawable = bitmapTransform
        if (touchMirrorLayer) {
            touchMirrorLayer = false
        } else if (bean is MirrorCloneBean) {
            if (!changeMirrorLayer) {
                // Without a rebuild, the mirror layer from an earlier bean is reused; if none
                // exists yet, the bean falls back to bitmapTransform.
                cachedPenDrawable?.let { drawTarget = it }
            } else {
                // Created once and kept in cachedPenDrawable with bitmapTransform's matrix, so
                // later rebuilds only redraw its bitmap.
                val penDrawable = cachedPenDrawable ?: MatrixDrawable(
                    DrawProxy.fromBitmap(
                        Bitmap.createBitmap(
                            result.width,
                            result.height,
                            Bitmap.Config.ARGB_8888,
                        ),
                    ),
                    bitmapTransform.matrix,
                )
                drawTarget = penDrawable
                cachedPenDrawable = penDrawable

                // 用当前结果重建镜像图层
                (penDrawable.getFinallyBase() as? BitmapDrawProxy)?.let { base ->
                    base.bitmap.withCanvas {
                        // Clears the old content, then stacks the source and the strokes drawn so
                        // far, so the mirror samples the image as it stands at this bean.
                        drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)

                        result.draw(this)

                        CommonHelpers.drawBitmapAtOrigin(drawBitmap, this, null)
                    }
                }
            }
        }

        bean.draw(
            canvas = canvas,
            drawProxy = drawTarget,
            paint = paint,
            cloneDrawContext = sharedPaint,
        )
    }

    // 各克隆共用同一个矩阵和路径缓冲
    val matrixBuffer = Matrix()
    val pathBuffer = Path()
    // Each bean is built into the same Matrix and Path buffers, so it must be drawn before the
    // next iteration overwrites them.
    for (pen in clones) {
        drawClone(pen.toCloneBean(dir, matrixBuffer, pathBuffer), pen.changeOval)
    }
    canvas.restoreToCount(save)

    // At full opacity the strokes go straight onto the source bitmap; otherwise the source is
    // drawn via result.draw into a new bitmap wrapped with the same alpha.
    val operationTarget: BitmapDrawProxy = if (result.getAlpha() == 255) {
        canvas.setBitmap(result.bitmap)
        result    // 全不透明时，直接使用原对象
    } else {
        val targetBitmap = Bitmap.createBitmap(
            result.width,
            result.height,
            Bitmap.Config.ARGB_8888,
        )
        AlphaBitmapDrawable(targetBitmap, alpha).also {
            canvas.setBitmap(targetBitmap)
            result.draw(canvas, paint)
        }
    }

    // Composites the stroke layer onto whichever bitmap the canvas now targets, then frees the
    // layer and any mirror layer.
    canvas.drawBitmap(drawBitmap, 0f, 0f, paint)
    drawBitmap.recycle()
    cachedPenDrawable?.recycle()

    CommonHelpers.releaseCanvas(canvas)

    // 处理透明度变化
    if (result.getAlpha() != 255 && operationTarget != result) {
        result.bitmap.withCanvas {
            // Multiplies the alpha channel by 255/alpha: with alpha 128 the factor is about 1.99,
            // so a pixel at alpha 100 comes out near 199, with results capped at 255.
            val alphaFactor = 255f / alpha
            val colorMatrixColorFilter = ColorMatrixColorFilter(
                /* array = */
                floatArrayOf(
                    1f, 0f, 0f, 0f, 0f,
                    0f, 1f, 0f, 0f, 0f,
                    0f, 0f, 1f, 0f, 0f,
                    0f, 0f, 0f, alphaFactor, 0f,
                ),
            )
            // Clears the source bitmap and resets paint state left by the clone drawing, so only
            // the colour filter shapes the copy.
            drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)
            paint.xfermode = null
            paint.alpha = 255
            paint.maskFilter = null
            paint.colorFilter = colorMatrixColorFilter
            drawBitmap(operationTarget.bitmap, 0f, 0f, paint)
            // The returned drawable takes over the source bitmap and its temporary bitmap is
            // recycled, so the caller receives the rewritten source pixels.
            operationTarget.bitmap.let { b ->
                operationTarget.bitmap = result.bitmap
                b.recycle()
            }
        }
        return operationTarget
    } else {
        return operationTarget
    }
}

/**
 * Reuses the given Path after reset, or allocates a new one, then fills it from the file at
 * dir/relativePath through PathActionList.loadInto.
 */
fun loadPath(dir: File, relativePath: String, path: Path?): Path {
    return if (path != null) {
        path.reset()
        path
    } else {
        Path()
    }.also {
        File(dir, relativePath).let { file ->
            PathActionList.loadInto(file, it)
        }
    }
}

fun CloneOperationData.toCloneBean(dir: File, matrix: Matrix? = null, path: Path? = null): CloneBean {
    val clonePath = loadPath(dir, pathKey, path)
    val cloneMatrix = transformMatrix.toMatrix(matrix)
    // A mirror bean is built only when all four mirror fields are present; if any is null, the
    // record becomes a plain clone and the rest are ignored.
    val penBean = if (offsetPoint != null &&
        mirrorType != null &&
        mirrorPoint != null &&
        mirrorBounds != null
    ) {
        MirrorCloneBean(
            path = clonePath,
            strokeWidth = strokeWidth,
            hardness = hardness,
            alpha = alpha,
            transformMatrix = cloneMatrix,
            offsetPoint = offsetPoint,
            mirrorType = mirrorType,
            mirrorPoint = mirrorPoint,
            mirrorBounds = mirrorBounds,
        )
    } else {
        PlainCloneBean(
            path = clonePath,
            strokeWidth = strokeWidth,
            hardness = hardness,
            alpha = alpha,
            transformMatrix = cloneMatrix,
        )
    }
    return penBean
}

fun CloneBean.toOperationData(): CloneOperationData? {
    // Returns null when pathKey is unset; plain beans store null in every mirror field, so
    // toCloneBean turns the record back into a plain bean.
    return pathKey?.let { key ->
        when (this) {
            is MirrorCloneBean -> {
                CloneOperationData(
                    pathKey = key,
                    strokeWidth = strokeWidth,
                    hardness = hardness,
                    alpha = alpha,
                    transformMatrix = transformMatrix.toValues(),
                    offsetPoint = offsetPoint,
                    mirrorType = mirrorType,
                    mirrorPoint = mirrorPoint,
                    mirrorBounds = mirrorBounds,
                )
            }

            else -> {
                CloneOperationData(
                    pathKey = key,
                    strokeWidth = strokeWidth,
                    hardness = hardness,
                    alpha = alpha,
                    transformMatrix = transformMatrix.toValues(),
                    offsetPoint = null,
                    mirrorType = null,
                    mirrorPoint = null,
                    mirrorBounds = null,
                )
            }
        }
    }
}

/**
 * Copies the nine values in Matrix.getValues order; toMatrix reads the same layout back.
 */
@Size(9)
internal fun Matrix.toValues(): FloatArray {
    return FloatArray(9).also {
        getValues(it)
    }
}

@Size(9)
internal fun FloatArray.toMatrix(dst: Matrix?): Matrix {
    return (dst ?: Matrix()).also {
        it.setValues(this)
    }
}

/**
 * The canvas state is restored in finally before the canvas is handed back through releaseCanvas.
 */
internal inline fun Bitmap.withCanvas(function: Canvas.() -> Unit) {
    val canvas = CommonHelpers.obtainCanvas()
    canvas.setBitmap(this)
    val save = canvas.save()
    try {
        canvas.function()
    } finally {
        canvas.restoreToCount(save)
    }
    CommonHelpers.releaseCanvas(canvas)
}
