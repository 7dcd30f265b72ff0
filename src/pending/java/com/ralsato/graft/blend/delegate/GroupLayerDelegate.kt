package com.ralsato.graft.blend.delegate

import android.graphics.Matrix
import com.ralsato.graft.blend.delegate.ObservableMatrix.MatrixListener

/**
 * Applies the matrix operations made on the group to each of its layer delegates.
 */
class GroupLayerDelegate(@JvmField var layerDelegates: List<ShadowDelegate2<*, *>>? = null) :
    MatrixListener {
    override fun preTranslate(matrix: Matrix, dx: Float, dy: Float) {
        super.preTranslate(matrix, dx, dy)
        // The group's own matrix is updated by the super call first; each layer is then visited in
        // list order. When layerDelegates is null only the group changes.
        layerDelegates?.forEach {
            it.preTranslate(dx, dy)
        }
    }

    override fun preRotate(matrix: Matrix, degrees: Float, px: Float, py: Float) {
        super.preRotate(matrix, degrees, px, py)
        layerDelegates?.forEach {
            it.postRotateAround(degrees, px, py)
        }
    }


    override fun postScale(matrix: Matrix, sx: Float, sy: Float, px: Float, py: Float) {
        super.postScale(matrix, sx, sy, px, py)
        layerDelegates?.forEach {
            it.postSkewAt(sx, sy, px, py)
        }
    }



    override fun setScale(matrix: Matrix, sx: Float, sy: Float, px: Float, py: Float) {
        super.setScale(matrix, sx, sy, px, py)
        layerDelegates?.forEach {
            it.preScaleAt(sx, sy, px, py)
        }
    }


    override fun preSkew2(matrix: Matrix, kx: Float, ky: Float, px: Float, py: Float) {
        super.preSkew2(matrix, kx, ky, px, py)
        layerDelegates?.forEach {
            // This one edits each layer's layerMatrix2 directly instead of going through a
            // delegate method.
            it.layerMatrix2.preSkew(kx, ky, px, py)
        }
    }

    /**
     * Stores the caller's list as is, without copying it, so later changes to that list apply to
     * the next matrix call.
     */
    fun setLayerDelegates(groupLayerDelegates: List<ShadowDelegate2<*, *>>) {
        this.layerDelegates = groupLayerDelegates
    }

    override fun postTranslate(matrix: Matrix, dx: Float, dy: Float) {
        super.postTranslate(matrix, dx, dy)
        layerDelegates?.forEach {
            it.postTranslate2(dx, dy)
        }
    }

    override fun postRotate(matrix: Matrix, degrees: Float, px: Float, py: Float) {
        super.postRotate(matrix, degrees, px, py)
        layerDelegates?.forEach {
            it.preRotateAt(degrees, px, py)
        }
    }

    override fun preConcat(matrix: Matrix,other: Matrix?) {
        super.preConcat(matrix,other)
        layerDelegates?.forEach {
            // other is handed on unchanged, null included.
            it.postConcat(other)
        }
    }

    override fun postSkew(matrix: Matrix, kx: Float, ky: Float, px: Float, py: Float) {
        super.postSkew(matrix, kx, ky, px, py)
        layerDelegates?.forEach {
            it.postScaleAt(kx, ky, px, py)
        }

    }

    override fun postConcat(matrix: Matrix, other: Matrix?) {
        super.postConcat(matrix, other)
        layerDelegates?.forEach {
            it.preConcat(other)
        }

    }
}
