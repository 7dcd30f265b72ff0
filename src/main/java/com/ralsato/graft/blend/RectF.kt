package com.ralsato.graft.blend

import android.graphics.RectF

/**
 * Strict comparisons: rectangles sharing only an edge do not intersect.
 */
fun RectF.intersects(rect: RectF): Boolean {
    return left < rect.right
            && rect.left < right
            && top < rect.bottom
            && rect.top < bottom
}

/** The two-rect form the content's size and render code call. */
@JvmName("intersectsBoth") fun intersects(a: RectF, b: RectF): Boolean = a.intersects(b)
