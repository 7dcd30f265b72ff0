package com.ralsato.collage.puzzle.slant;

import android.graphics.PointF;

import com.ralsato.collage.puzzle.Line;

/**
 * A straight line between two shared points; it need not be axis aligned.
 */
public class SlantLine implements Line {
    public CrossoverPointF start;
    public CrossoverPointF end;
    public final Direction direction;
    /** The area this line cuts and its ratios across it (see SlantUtils.createLine); null for a line set where it is made. */
    public BaseSlantArea cutArea;
    public float startRatio;
    public float endRatio;

    public SlantLine(CrossoverPointF start, CrossoverPointF end, Direction direction) {
        this.start = start;
        this.end = end;
        this.direction = direction;
    }

    @Override
    public PointF startPoint() {
        return start;
    }

    @Override
    public PointF endPoint() {
        return end;
    }

    @Override
    public Direction direction() {
        return direction;
    }

    /** A cut keeps its ratios across the area it cuts, whose lines (outer or earlier cuts) may have moved. */
    @Override
    public void update(float layoutWidth, float layoutHeight) {
        if (cutArea == null) {
            return;
        }
        cutArea.updateCornerPoints();
        SlantLine placed = SlantUtils.createLine(cutArea, direction, startRatio, endRatio);
        start.set(placed.start.x, placed.start.y);
        end.set(placed.end.x, placed.end.y);
    }
}
