/*
 * Renders the recorded clone strokes onto the base bitmap with renderClones. The stroke data is
 * read from cloneCacheDir, and an optional matrix is rebuilt from matrixValues. The operation
 * returns the bitmap that renderClones produces.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import app.render.paint.renderClones
import com.blankj.utilcode.util.LogUtils
import com.ralsato.clone.bean.CloneOperationData
import com.ralsato.photoedit.PhotoEditManager
import java.io.File
import java.io.FileNotFoundException

class CloneOperation(
    val cloneCacheDir: String? = null,
    val cloneDataList: List<CloneOperationData>? = null,
    val alpha: Int = 255,
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val matrixValues: FloatArray? = null,
) : ImageOperation("clone") {

    /**
     * Both cloneCacheDir and cloneDataList must be non-null: a null directory throws
     * IllegalArgumentException, and a null list fails at the !! below.
     */
    @Throws(FileNotFoundException::class)
    override suspend fun process(baseBitmap: Bitmap, photoEditManager: PhotoEditManager): Bitmap {

        if (cloneCacheDir == null) {
            throw IllegalArgumentException("cloneCacheDir is null")
        }
        val dir = File(cloneCacheDir)
        // matrixValues goes straight to setValues, so it must hold the nine values of a 3x3
        // Matrix; when it is null, tailMatrix is null too.
        val cloneMatrix = matrixValues?.run {
            Matrix().apply {
                setValues(matrixValues)
            }
        }
        LogUtils.e(
            className,
            "makeResult: ",
            cloneCacheDir,
            cloneDataList,
            alpha,
            offsetX,
            offsetY,
            cloneMatrix
        )
        // offsetX and offsetY are passed as rectWidth and rectHeight, not as a translation.
        return renderClones(
            dir = dir,
            clones = cloneDataList!!,
            rectWidth = offsetX,
            rectHeight = offsetY,
            alpha = alpha,
            tailMatrix = cloneMatrix,
            bitmap = baseBitmap,
            paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                // The paint reaches renderClones already set to stroke with round caps and joins,
                // and with bitmap filtering on.
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
                style = Paint.Style.STROKE
            }
        ).bitmap

    }

    public override fun clone(): Any {
        return super.clone()
    }


}
