package com.ralsato.collage.puzzle.slant;

import android.graphics.PointF;

/**
 * A corner point that lines and areas share, so moving it moves every holder.
 */
public class CrossoverPointF extends PointF {
    public CrossoverPointF() {
    }

    public CrossoverPointF(float x, float y) {
        super(x, y);
    }
}
