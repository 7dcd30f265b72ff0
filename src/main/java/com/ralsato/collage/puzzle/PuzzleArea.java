package com.ralsato.collage.puzzle;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * One cell of a puzzle layout, which one piece fills.
 */
public interface PuzzleArea {
    Path getAreaPath();

    RectF getAreaRect();

    float width();

    float height();

    void setPadding(float padding);

    void setRadian(float radian);

    boolean isRoundable();

    boolean contains(float x, float y);
}
