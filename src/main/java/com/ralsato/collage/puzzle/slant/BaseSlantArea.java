/*
 * Models one cell of a slanted collage layout as a quadrilateral bounded by four SlantLines, whose
 * crossings are kept in four shared corner points. updateCornerPoints rewrites those corners in
 * place from the lines, and the bounds, path and hit-test methods read them, so it must run after
 * a line moves. Padding is clamped to half the area before it insets the path and rect, and a
 * positive radian swaps the quadrilateral for a rounded box.
 */
package com.ralsato.collage.puzzle.slant;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.ralsato.collage.puzzle.PuzzleArea;

import java.util.Comparator;

/**
 * A four-sided area bounded by four lines; its corners are where the lines cross.
 */
public class BaseSlantArea implements PuzzleArea {
    /**
     * Bounding lines; a copy shares these same objects, so moving a line moves it for every area
     * that holds it.
     */
    public SlantLine leftLine;
    public SlantLine topLine;
    public SlantLine rightLine;
    public SlantLine bottomLine;
    /**
     * Corner objects are written in place by updateCornerPoints, not replaced, so every holder of
     * the same reference sees the new position.
     */
    public CrossoverPointF leftTop = new CrossoverPointF();
    public CrossoverPointF rightTop = new CrossoverPointF();
    public CrossoverPointF leftBottom = new CrossoverPointF();
    public CrossoverPointF rightBottom = new CrossoverPointF();
    /**
     * Reused on each getAreaPath and getAreaRect call; a caller holding the result sees it change
     * on the next call.
     */
    public Path areaPath = new Path();
    public RectF areaRect = new RectF();
    public float paddingLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;
    public float radian;

    public BaseSlantArea() {
    }

    /** Shares the source's lines and corner points and takes its padding and radian. */
    public BaseSlantArea(BaseSlantArea source) {
        // areaPath and areaRect are not taken from the source; the new area keeps its own
        // instances.
        leftLine = source.leftLine;
        topLine = source.topLine;
        rightLine = source.rightLine;
        bottomLine = source.bottomLine;
        leftTop = source.leftTop;
        rightTop = source.rightTop;
        leftBottom = source.leftBottom;
        rightBottom = source.rightBottom;
        paddingLeft = source.paddingLeft;
        paddingTop = source.paddingTop;
        paddingRight = source.paddingRight;
        paddingBottom = source.paddingBottom;
        radian = source.radian;
    }

    /**
     * A parallel line pair leaves its corner as it was, so that corner keeps the last crossing
     * that could be computed.
     */
    public void updateCornerPoints() {
        SlantUtils.intersectLines(leftTop, leftLine, topLine);
        SlantUtils.intersectLines(leftBottom, leftLine, bottomLine);
        SlantUtils.intersectLines(rightTop, rightLine, topLine);
        SlantUtils.intersectLines(rightBottom, rightLine, bottomLine);
    }

    /**
     * Always true here, so isRoundable always allows rounding.
     */
    public boolean isPlainRect() {
        return true;
    }

    @Override
    public boolean isRoundable() {
        return isPlainRect();
    }

    /** The corners inset by the padding (at most half the area, so it never turns inside out); a positive radian rounds the corners of the inset box. */
    @Override
    public Path getAreaPath() {
        areaPath.reset();
        if (radian > 0.0f) {
            areaPath.addRoundRect(getAreaRect(), radian, radian, Path.Direction.CCW);
            return areaPath;
        }
        areaPath.moveTo(leftTop.x + getPaddingLeft(), leftTop.y + getPaddingTop());
        areaPath.lineTo(rightTop.x - getPaddingRight(), rightTop.y + getPaddingTop());
        areaPath.lineTo(rightBottom.x - getPaddingRight(), rightBottom.y - getPaddingBottom());
        areaPath.lineTo(leftBottom.x + getPaddingLeft(), leftBottom.y - getPaddingBottom());
        areaPath.close();
        return areaPath;
    }

    @Override
    public RectF getAreaRect() {
        // Insets the axis-aligned bounding box of the corners, not the slanted quadrilateral
        // itself.
        areaRect.set(left() + getPaddingLeft(), top() + getPaddingTop(), right() - getPaddingRight(), bottom() - getPaddingBottom());
        return areaRect;
    }

    /**
     * The outermost of the two left corners: with leftTop.x 10 and leftBottom.x 20, left is 10.
     */
    public float left() {
        return Math.min(leftTop.x, leftBottom.x);
    }

    public float top() {
        return Math.min(leftTop.y, rightTop.y);
    }

    public float right() {
        return Math.max(rightTop.x, rightBottom.x);
    }

    public float bottom() {
        return Math.max(leftBottom.y, rightBottom.y);
    }

    @Override
    public float width() {
        return right() - left();
    }

    @Override
    public float height() {
        return bottom() - top();
    }

    @Override
    public boolean contains(float x, float y) {
        // Rasterises the padded path into a Region clipped to its bounds rounded outward, then
        // tests the point truncated to whole pixels, so an x of 12.7 is checked as 12.
        RectF bounds = new RectF();
        Path path = getAreaPath();
        path.computeBounds(bounds, true);
        android.graphics.Region region = new android.graphics.Region();
        region.setPath(path, new android.graphics.Region((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom)));
        return region.contains((int) x, (int) y);
    }

    @Override
    public void setPadding(float padding) {
        paddingLeft = padding;
        paddingTop = padding;
        paddingRight = padding;
        paddingBottom = padding;
    }

    /**
     * Clamped to half the width, so with width 30 and padding 20 each side insets 15 and the two
     * insets meet in the middle.
     */
    public float getPaddingLeft() {
        return Math.min(paddingLeft, width() / 2);
    }

    public float getPaddingTop() {
        return Math.min(paddingTop, height() / 2);
    }

    public float getPaddingRight() {
        return Math.min(paddingRight, width() / 2);
    }

    public float getPaddingBottom() {
        return Math.min(paddingBottom, height() / 2);
    }

    @Override
    public void setRadian(float radian) {
        this.radian = radian;
    }

    public float radian() {
        return radian;
    }

    /** Top to bottom, then left to right, by the left-top corner. */
    public static class AreaComparator implements Comparator<BaseSlantArea> {
        @Override
        public int compare(BaseSlantArea first, BaseSlantArea second) {
            PointF a = first.leftTop;
            PointF b = second.leftTop;
            // Areas share a row only when their y values are exactly equal; a tiny float
            // difference puts them in separate rows.
            if (a.y < b.y) {
                return -1;
            }
            if (a.y == b.y) {
                return Float.compare(a.x, b.x);
            }
            return 1;
        }
    }
}
