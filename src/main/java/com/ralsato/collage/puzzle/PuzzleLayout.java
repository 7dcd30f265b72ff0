package com.ralsato.collage.puzzle;

import android.graphics.RectF;

import java.util.List;

/**
 * Splits the outer bounds into areas: setOuterBounds, then layout(), then padding and radian.
 */
public interface PuzzleLayout {
    void setOuterBounds(RectF bounds);

    void layout();

    void reset();

    void update();

    void sortAreas();

    int getAreaCount();

    PuzzleArea getArea(int position);

    PuzzleArea getOuterArea();

    List<Line> getLines();

    List<Line> getOuterLines();

    float width();

    float height();

    void setPadding(float padding);

    float getPadding();

    void setRadian(float radian);

    float getRadian();

    void setColor(int color);

    int getColor();

    Info generateInfo();

    /** A saved description of a layout; no layout here writes one. */
    class Info {
    }
}
