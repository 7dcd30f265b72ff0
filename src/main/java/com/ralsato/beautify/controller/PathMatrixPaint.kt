package com.ralsato.beautify.controller

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path

/**
 * Bundles a path with a matrix and a paint; toString lists all three.
 */
data class PathMatrixPaint(val path: Path, val matrix: Matrix, val paint: Paint) {

    override fun toString(): String = "Pu(path=$path, matrix=$matrix, paint=$paint)"

}
