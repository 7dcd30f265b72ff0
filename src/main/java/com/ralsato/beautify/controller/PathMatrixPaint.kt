package com.ralsato.beautify.controller

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path

/**
 * Bundles a path with a matrix and a paint; toString lists all three. Java reads them as getPathRef(),
 * getMatrixRef() and getPaintRef().
 */
data class PathMatrixPaint(
    @get:JvmName("getPathRef") val path: Path,
    @get:JvmName("getMatrixRef") val matrix: Matrix,
    @get:JvmName("getPaintRef") val paint: Paint,
) {

    override fun toString(): String = "Pu(path=$path, matrix=$matrix, paint=$paint)"

}
