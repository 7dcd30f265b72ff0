/*
 * Crop canvas helpers: copying a Matrix's nine values into a new array, converting between RectF
 * and CanvasResizeRect field by field, and testing a size packed as two float bit patterns in one
 * long, high 32 bits and low 32 bits. A public wrapper exposes that private size check.
 */
package com.ralbenex.newcrop.ui.crop;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class CropImageKt {
    public static final boolean _access$isFinitePositive_uvyYCjk(long size) {
        return isFinitePositive_uvyYCjk(size);
    }

    static final float[] copyValues(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    // Both packed float halves must be finite and greater than zero.
    private static final boolean isFinitePositive_uvyYCjk(long size) {
        // An absolute value above Float.MAX_VALUE means infinity; NaN fails this comparison and
        // passes here, but then fails the greater-than-zero test below.
        if (Math.abs(Float.intBitsToFloat((int) (size >> 32))) > Float.MAX_VALUE || Math.abs(Float.intBitsToFloat((int) (size & 4294967295L))) > Float.MAX_VALUE) {
            return false;
        }
        // For example, a high half of 100f and a low half of 0f returns false.
        return Float.intBitsToFloat((int) (size >> 32)) > 0.0f && Float.intBitsToFloat((int) (size & 4294967295L)) > 0.0f;
    }

    static final CanvasResizeRect toCanvasResizeRect(RectF rectF) {
        return new CanvasResizeRect(rectF.left, rectF.top, rectF.right, rectF.bottom);
    }

    static final RectF toRectF(CanvasResizeRect canvasResizeRect) {
        return new RectF(canvasResizeRect.getLeft(), canvasResizeRect.getTop(), canvasResizeRect.getRight(), canvasResizeRect.getBottom());
    }
}
