package com.ralbenex.design.cup.utils;

/**
 * A 3x3 matrix in the row-major order of android.graphics.Matrix.getValues.
 */
public class Matrix3 {
    private final float[] values;

    public Matrix3(float[] values) {
        this.values = values.clone();
    }

    public float[] getValues() {
        return values.clone();
    }

    /** The inverse by the adjugate; a singular matrix gives the identity. */
    public Matrix3 inverseMatrix() {
        float[] m = values;
        float a = m[4] * m[8] - m[5] * m[7], b = m[5] * m[6] - m[3] * m[8], c = m[3] * m[7] - m[4] * m[6];
        float det = m[0] * a + m[1] * b + m[2] * c;
        if (det == 0) return new Matrix3(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1});
        float[] r = {
                a, m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
                b, m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
                c, m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3]};
        for (int i = 0; i < 9; i++) r[i] /= det;
        return new Matrix3(r);
    }
}
