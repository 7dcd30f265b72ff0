package com.ralsato.collage.puzzle;

import android.graphics.PointF;

/**
 * A dividing line of a puzzle layout, from startPoint to endPoint.
 */
public interface Line {
    enum Direction {
        HORIZONTAL, VERTICAL
    }

    PointF startPoint();

    PointF endPoint();

    Direction direction();

    void update(float layoutWidth, float layoutHeight);
}
