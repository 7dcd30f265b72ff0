package com.ralsato.collage.puzzle.slant;

import android.graphics.PointF;

import com.ralsato.collage.puzzle.Line;

/**
 * Geometry helpers of the slant layouts.
 */
public final class SlantUtils {
    private SlantUtils() {
    }

    /**
     * A line across the area: a horizontal one from the left side at startRatio to the right side
     * at endRatio (ratios down the sides), a vertical one from the top side to the bottom side. The line keeps the area and
     * ratios, so its update follows the area's lines.
     */
    public static SlantLine createLine(BaseSlantArea area, Line.Direction direction, float startRatio, float endRatio) {
        SlantLine line = direction == Line.Direction.HORIZONTAL
                ? new SlantLine(lerp(area.leftTop, area.leftBottom, startRatio), lerp(area.rightTop, area.rightBottom, endRatio), direction)
                : new SlantLine(lerp(area.leftTop, area.rightTop, startRatio), lerp(area.leftBottom, area.rightBottom, endRatio), direction);
        line.cutArea = area;
        line.startRatio = startRatio;
        line.endRatio = endRatio;
        return line;
    }

    /**
     * Writes the crossing of the two (unbounded) lines into out; parallel lines leave it as is. A level b gives its own y,
     * so the corners on one level line stay equal (the areas' sort order by leftTop holds as the padding moves the lines).
     */
    public static void intersectLines(CrossoverPointF out, SlantLine a, SlantLine b) {
        if (out == null || a == null || b == null) {
            return;
        }
        float x1 = a.start.x, y1 = a.start.y, dx1 = a.end.x - x1, dy1 = a.end.y - y1;
        float x2 = b.start.x, y2 = b.start.y, dx2 = b.end.x - x2, dy2 = b.end.y - y2;
        float denominator = dx1 * dy2 - dy1 * dx2;
        if (Math.abs(denominator) < 1e-6f) {
            return;
        }
        float t = ((x2 - x1) * dy2 - (y2 - y1) * dx2) / denominator;
        out.set(x1 + t * dx1, dy2 == 0 ? y2 : y1 + t * dy1);
    }

    private static CrossoverPointF lerp(PointF from, PointF to, float ratio) {
        return new CrossoverPointF(from.x + (to.x - from.x) * ratio, from.y + (to.y - from.y) * ratio);
    }
}
