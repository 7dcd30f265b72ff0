/*
 * Every hook has an empty default body, so an implementer overrides only the hooks it needs. Each
 * hook receives the matrix together with the arguments of the matching android.graphics.Matrix
 * call. That is enough to repeat the same change on another matrix.
 */
package animation2

import android.graphics.Matrix
import android.graphics.RectF

/**
 * Hears every change made to an [ObservableMatrix]: one hook per matrix call (made before the
 * change is announced), then onMatrixUpdated. Every hook does nothing unless overridden.
 */
interface MatrixListener {
    /**
     * Receives only the matrix, with no sign of which call changed it.
     */
    fun onMatrixUpdated(matrix: Matrix) {}
    /**
     * The post hooks match Matrix.postX calls, which apply the change after the current transform.
     */
    fun onPostConcat(matrix: Matrix, other: Matrix?) {}
    fun onPostRotate(matrix: Matrix, degrees: Float, px: Float, py: Float) {}
    fun onPostRotate(matrix: Matrix, degrees: Float) {}
    fun onPostScale(matrix: Matrix, sx: Float, sy: Float, px: Float, py: Float) {}
    fun onPostScale(matrix: Matrix, sx: Float, sy: Float) {}
    fun onPostSkew(matrix: Matrix, kx: Float, ky: Float, px: Float, py: Float) {}
    fun onPostSkew(matrix: Matrix, kx: Float, ky: Float) {}
    fun onPostTranslate(matrix: Matrix, dx: Float, dy: Float) {}
    /**
     * The pre hooks match Matrix.preX calls, which apply the change before the current transform.
     */
    fun onPreConcat(matrix: Matrix, other: Matrix?) {}
    fun onPreRotate(matrix: Matrix, degrees: Float, px: Float, py: Float) {}
    fun onPreRotate(matrix: Matrix, degrees: Float) {}
    fun onPreScale(matrix: Matrix, sx: Float, sy: Float, px: Float, py: Float) {}
    fun onPreScale(matrix: Matrix, sx: Float, sy: Float) {}
    fun onPreSkew(matrix: Matrix, kx: Float, ky: Float, px: Float, py: Float) {}
    fun onPreTranslate(matrix: Matrix, dx: Float, dy: Float) {}
    fun onReset(matrix: Matrix) {}
    /**
     * The set hooks match calls that replace the whole matrix; null arguments are passed on as
     * given.
     */
    fun onSet(matrix: Matrix, other: Matrix?) {}
    fun onSetConcat(matrix: Matrix, a: Matrix?, b: Matrix?) {}
    fun onSetPolyToPoly(matrix: Matrix, src: FloatArray?, srcIndex: Int, dst: FloatArray?, dstIndex: Int, pointCount: Int) {}
    fun onSetRectToRect(matrix: Matrix, src: RectF?, dst: RectF?, stf: Matrix.ScaleToFit?) {}
    fun onSetRotate(matrix: Matrix, degrees: Float, px: Float, py: Float) {}
    fun onSetRotate(matrix: Matrix, degrees: Float) {}
    fun onSetScale(matrix: Matrix, sx: Float, sy: Float, px: Float, py: Float) {}
    fun onSetScale(matrix: Matrix, sx: Float, sy: Float) {}
    fun onSetTranslate(matrix: Matrix, dx: Float, dy: Float) {}
    fun onSetValues(matrix: Matrix, values: FloatArray?) {}
}
