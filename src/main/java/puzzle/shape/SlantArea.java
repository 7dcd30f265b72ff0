/*
 * Represents one layout area that may carry a SlantShape and take its outline from it. The
 * constructors copy a source area's state and bind a shape, recording its edge count in shapeType;
 * a six-point SlantPiece also gets six boundary lines and two extra corners. updateCornerPoints
 * and getAreaPath branch on the shape. Six-point pieces use their own line loop and points,
 * unrotated RectPieces use corners with padding or their own points, and polygon pieces trace
 * their points. Shapeless areas fall back to BaseSlantArea.
 */
package puzzle.shape;

import android.graphics.Path;
import android.graphics.PointF;

import com.ralsato.collage.puzzle.Line;
import com.ralsato.collage.puzzle.slant.BaseSlantArea;
import com.ralsato.collage.puzzle.slant.SlantUtils;
import com.ralsato.collage.puzzle.slant.CrossoverPointF;
import com.ralsato.collage.puzzle.slant.SlantLine;

import puzzle.piece.PolygonPiece;
import puzzle.piece.RectPiece;
import puzzle.piece.SlantPiece;

public class SlantArea extends BaseSlantArea {
    /**
     * These are extra lines used only by six-point slant pieces: bottomEdgeLine joins pointC to
     * pointD, and rightEdgeLine joins pointF to centerPoint.
     */
    public SlantLine bottomEdgeLine;
    /**
     * Extra corners for six-point pieces; they start as pointF and pointC and are recomputed in
     * updateCornerPoints.
     */
    public CrossoverPointF cornerA;
    public CrossoverPointF cornerB;
    public SlantLine rightEdgeLine;
    /**
     * Edge count of the shape, or -1 with no shape; the value 6 selects the slant-piece handling.
     */
    public int shapeType = -1;
    public SlantShape shape;

    public SlantArea() {}

    /**
     * Copies the source area, then binds the shape. refresh runs before the points are copied, so
     * a RectPiece's corners reflect its current geometry.
     */
    public SlantArea(SlantArea source, SlantShape shape) {
        super(source);
        this.shape = shape;
        this.shapeType = shape.getEdgeCount();
        shape.refresh();
        copyPointsFromShape();
        if (shape instanceof SlantPiece) {
            SlantPiece piece = (SlantPiece) shape;
            createLines(piece);
            this.cornerA = piece.pointF;
            this.cornerB = piece.pointC;
        }
    }

    public SlantArea(SlantArea source) {
        super(source);
    }

    /**
     * Unlike the two-argument constructor, copies no source area and takes no corner points from a
     * RectPiece.
     */
    public SlantArea(SlantShape shape) {
        this.shape = shape;
        this.shapeType = shape.getEdgeCount();
        shape.refresh();
        if (shape instanceof SlantPiece) {
            SlantPiece piece = (SlantPiece) shape;
            createLines(piece);
            this.cornerA = piece.pointF;
            this.cornerB = piece.pointC;
        }
    }

    /**
     * The six lines form a closed loop: centerPoint, B, C, D, E, F and back to centerPoint.
     * rightEdgeLine and bottomEdgeLine close the two extra sides.
     */
    public final void createLines(SlantPiece slantPiece) {
        this.topLine = new SlantLine(slantPiece.centerPoint, slantPiece.pointB, Line.Direction.HORIZONTAL);
        this.bottomLine = new SlantLine(slantPiece.pointD, slantPiece.pointE, Line.Direction.HORIZONTAL);
        this.leftLine = new SlantLine(slantPiece.pointE, slantPiece.pointF, Line.Direction.VERTICAL);
        this.rightEdgeLine = new SlantLine(slantPiece.pointF, slantPiece.centerPoint, Line.Direction.VERTICAL);
        this.rightLine = new SlantLine(slantPiece.pointB, slantPiece.pointC, Line.Direction.VERTICAL);
        this.bottomEdgeLine = new SlantLine(slantPiece.pointC, slantPiece.pointD, Line.Direction.VERTICAL);
    }

    /**
     * Only RectPiece shapes supply the four corners; other shapes leave the corners as they were.
     */
    public final void copyPointsFromShape() {
        SlantShape slantShape = this.shape;
        if (slantShape instanceof RectPiece) {
            RectPiece rectPiece = (RectPiece) slantShape;
            this.leftTop = rectPiece.getTopLeft();
            this.rightTop = rectPiece.getTopRight();
            this.rightBottom = rectPiece.getBottomRight();
            this.leftBottom = rectPiece.getBottomLeft();
        }
    }

    public int getShapeType() {
        return this.shapeType;
    }

    /**
     * Returns false for a null shape or for any shape that is not a RectPiece.
     */
    public boolean hasLeftLine() {
        SlantShape slantShape = this.shape;
        return slantShape instanceof RectPiece ? ((RectPiece) slantShape).isHandleLeft() : false;
    }

    public boolean hasTopLine() {
        SlantShape slantShape = this.shape;
        return slantShape instanceof RectPiece ? ((RectPiece) slantShape).isHandleTop() : false;
    }

    public boolean hasRightLine() {
        SlantShape slantShape = this.shape;
        return slantShape instanceof RectPiece ? ((RectPiece) slantShape).isHandleRight() : false;
    }

    public boolean hasBottomLine() {
        SlantShape slantShape = this.shape;
        return slantShape instanceof RectPiece ? ((RectPiece) slantShape).isHandleBottom() : false;
    }

    public SlantShape getShape() {
        return this.shape;
    }

    public void setShape(SlantShape shape) {
        this.shape = shape;
    }

    /**
     * A plain rectangle is a RectPiece without a polygon outline. Without a shape the area is drawn
     * by the base class, so the base answer holds.
     */
    @Override
    public boolean isPlainRect() {
        if (getShape() == null) {
            return super.isPlainRect();
        }
        if (getShape() instanceof RectPiece && !((getShape() instanceof PolygonPiece) || (getShape() instanceof SlantPiece))) {
            RectPiece rectPiece = (RectPiece) getShape();
            // Vertical squares are traced from the piece's points in getAreaPath, so they do not
            // count as plain.
            if (!rectPiece.isVerticalSquare()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateCornerPoints() {
        SlantShape slantShape = this.shape;
        // Shapeless areas and shapes without six points use the base calculation.
        if (slantShape == null || this.shapeType != 6) {
            super.updateCornerPoints();
            return;
        }
        // Each call meets two consecutive loop lines at a piece point they share: leftTop at
        // centerPoint, leftBottom at pointE, rightTop at pointB, rightBottom at pointD, cornerA at
        // pointF and cornerB at pointC.
        SlantUtils.intersectLines(this.leftTop, this.rightEdgeLine, this.topLine);
        SlantUtils.intersectLines(this.leftBottom, this.leftLine, this.bottomLine);
        SlantUtils.intersectLines(this.rightTop, this.rightLine, this.topLine);
        SlantUtils.intersectLines(this.rightBottom, this.bottomEdgeLine, this.bottomLine);
        SlantUtils.intersectLines(this.cornerA, this.leftLine, this.rightEdgeLine);
        SlantUtils.intersectLines(this.cornerB, this.rightLine, this.bottomEdgeLine);
    }

    @Override
    public Path getAreaPath() {
        this.areaPath.reset();
        // a shape with six points is a slant piece
        if (this.shapeType == 6) {
            // Returns a new path and leaves areaPath empty after the reset above. The piece takes
            // the top padding, and the outline then runs from centerPoint through every piece
            // point and back.
            Path path = new Path();
            SlantPiece slantPiece = (SlantPiece) this.shape;
            slantPiece.setPadding(getPaddingTop());
            slantPiece.refresh();
            PointF start = slantPiece.centerPoint;
            path.moveTo(start.x, start.y);
            for (PointF point : this.shape.getPoints()) {
                path.lineTo(point.x, point.y);
            }
            PointF end = slantPiece.centerPoint;
            path.lineTo(end.x, end.y);
            return path;
        }
        if (this.shape instanceof RectPiece) {
            // Only unrotated rect areas are handled here; with a positive radian the base path is
            // used.
            if (radian() <= 0.0f) {
                RectPiece rectPiece = (RectPiece) this.shape;
                if (rectPiece.isVerticalSquare()) {
                    rectPiece.setPadding(getPaddingTop());
                    rectPiece.refresh();
                    this.areaPath.moveTo(rectPiece.getTopLeft().x, rectPiece.getTopLeft().y);
                    for (PointF point : rectPiece.getPoints()) {
                        this.areaPath.lineTo(point.x, point.y);
                    }
                    this.areaPath.lineTo(rectPiece.getTopLeft().x, rectPiece.getTopLeft().y);
                } else {
                    // Each corner is inset by the padding of its sides; leftTop (0,0) with left
                    // and top padding 5 starts the path at (5,5).
                    this.areaPath.moveTo(this.leftTop.x + getPaddingLeft(), this.leftTop.y + getPaddingTop());
                    this.areaPath.lineTo(this.rightTop.x - getPaddingRight(), this.rightTop.y + getPaddingTop());
                    this.areaPath.lineTo(this.rightBottom.x - getPaddingRight(), this.rightBottom.y - getPaddingBottom());
                    this.areaPath.lineTo(this.leftBottom.x + getPaddingLeft(), this.leftBottom.y - getPaddingBottom());
                    this.areaPath.lineTo(this.leftTop.x + getPaddingLeft(), this.leftTop.y + getPaddingTop());
                }
                return this.areaPath;
            }
            return super.getAreaPath();
        }
        if (this.shape == null) {
            return super.getAreaPath();
        }
        // Any other non-null shape is treated as a PolygonPiece: it is padded and traced from its
        // first point round and back.
        Path path = new Path();
        PolygonPiece polygonPiece = (PolygonPiece) this.shape;
        polygonPiece.setPadding(getPaddingTop());
        polygonPiece.refresh();
        PointF[] points = this.shape.getPoints();
        PointF start = points[0];
        path.moveTo(start.x, start.y);
        for (PointF point : points) {
            path.lineTo(point.x, point.y);
        }
        PointF end = points[0];
        path.lineTo(end.x, end.y);
        return path;
    }
}
