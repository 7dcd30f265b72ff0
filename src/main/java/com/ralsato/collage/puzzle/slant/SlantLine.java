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

    /** The points are set where the line is made; areas take their corners from intersections. */
    @Override
    public void update(float layoutWidth, float layoutHeight) {
    }
}
