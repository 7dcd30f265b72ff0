/*
 * Forwards each matrix event the group receives to every delegate in layerDelegates, after first
 * running the listener's default handling through super. The forwarded call is not always the same
 * kind as the event: pre-concat becomes postConcat, post-concat becomes preConcat, pre-rotate
 * becomes postRotateAround, post-rotate becomes preRotateAt, and set-scale becomes preScaleAt.
 * While layerDelegates is null, events reach no delegate, and the list can be replaced at any time
 * through the property or setLayerDelegates.
 */
package com.ralsato.graft.blend.delegate

import android.graphics.Matrix
import animation2.MatrixListener

/**
 * Applies the matrix operations made on the group to each of its layer delegates.
 */
class GroupLayerDelegate(@JvmField var layerDelegates: List<ShadowDelegate2<*, *>>? = null) :
    MatrixListener {
    override fun onPreTranslate(matrix: Matrix, dx: Float, dy: Float) {
        super.onPreTranslate(matrix, dx, dy)
        // The ?. call skips forwarding when no list is set, and an empty list forwards nothing.
        layerDelegates?.forEach {
            it.preTranslate(dx, dy)
        }
    }

    override fun onPreRotate(matrix: Matrix, degrees: Float, px: Float, py: Float) {
        super.onPreRotate(matrix, degrees, px, py)
        layerDelegates?.forEach {
            it.postRotateAround(degrees, px, py)
        }
    }


    override fun onPostScale(matrix: Matrix, sx: Float, sy: Float, px: Float, py: Float) {
        super.onPostScale(matrix, sx, sy, px, py)
        layerDelegates?.forEach {
            it.postScaleAt(sx, sy, px, py)
        }
    }



    override fun onSetScale(matrix: Matrix, sx: Float, sy: Float, px: Float, py: Float) {
        super.onSetScale(matrix, sx, sy, px, py)
        layerDelegates?.forEach {
            it.preScaleAt(sx, sy, px, py)
        }
    }


    override fun onPreSkew(matrix: Matrix, kx: Float, ky: Float, px: Float, py: Float) {
        super.onPreSkew(matrix, kx, ky, px, py)
        layerDelegates?.forEach {
            // Unlike the other handlers, this one skews the delegate's layerMatrix2 directly
            // instead of calling a method on the delegate.
            it.layerMatrix2.preSkew(kx, ky, px, py)
        }
    }

    fun setLayerDelegates(groupLayerDelegates: List<ShadowDelegate2<*, *>>) {
        // Holds a reference to the given list, so each later event goes to whatever that list
        // contains at that time.
        this.layerDelegates = groupLayerDelegates
    }

    override fun onPostTranslate(matrix: Matrix, dx: Float, dy: Float) {
        super.onPostTranslate(matrix, dx, dy)
        layerDelegates?.forEach {
            it.postTranslate2(dx, dy)
        }
    }

    override fun onPostRotate(matrix: Matrix, degrees: Float, px: Float, py: Float) {
        super.onPostRotate(matrix, degrees, px, py)
        layerDelegates?.forEach {
            it.preRotateAt(degrees, px, py)
        }
    }

    override fun onPreConcat(matrix: Matrix,other: Matrix?) {
        super.onPreConcat(matrix,other)
        layerDelegates?.forEach {
            // other is passed on as given, null included, so each delegate decides what a null
            // matrix means.
            it.postConcat(other)
        }
    }

    override fun onPostSkew(matrix: Matrix, kx: Float, ky: Float, px: Float, py: Float) {
        super.onPostSkew(matrix, kx, ky, px, py)
        layerDelegates?.forEach {
            it.postSkewAt(kx, ky, px, py)
        }

    }

    override fun onPostConcat(matrix: Matrix, other: Matrix?) {
        super.onPostConcat(matrix, other)
        layerDelegates?.forEach {
            it.preConcat(other)
        }

    }
}
