/*
 * Holds the state every filter of one chain shares: output size, camera and transform matrices,
 * crop texture coordinates and the current viewport. tranMTX starts as identity and cameraMtx
 * stays null until setTransformMatrix.
 */
package com.ralbenex.editvideo.filter;

import android.graphics.Rect;
import android.opengl.Matrix;

public class FilterContext {

    private float[] mDisplayProjectionMatrix = new float[16];

    public float[] tranMTX;

    public int width;
    public int height;

    public float[] cameraMtx;

    float[] cropTextureVertexData;
    Rect viewportRect;

    public FilterContext() {
        tranMTX = new float[16];
        Matrix.setIdentityM(tranMTX, 0);
    }

    public float[] getmDisplayProjectionMatrix() {
        return mDisplayProjectionMatrix;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Resets the viewport to the full size, replacing any crop viewport until CropFilter
        // publishes its own again.
        viewportRect = new Rect(0, 0, width, height);
    }

    public void setTransformMatrix(float[] cameraMtx, float[] tranMtx) {
        // The arrays are kept by reference, so later writes by the caller reach every filter.
        this.cameraMtx = cameraMtx;
        this.tranMTX = tranMtx;
    }

}
