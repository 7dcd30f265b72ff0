/*
 * Builds a collage layout whose areas can be cut into slanted, polygon or rectangular pieces
 * inside a rectangular frame. setOuterBounds must run first: it creates four border lines and one
 * shapeless outer area, and makes that area the only one. Each split method removes the area at a
 * position, builds one SlantArea per shape sized to that area's box, adds them, and re-sorts the
 * list, so positions follow comparator order. Padding and radian are pushed to every current area.
 * update moves the registered dividing lines before recomputing every area's corners.
 */
package puzzle.shape;

import android.graphics.PointF;
import android.graphics.RectF;

import com.ralsato.collage.puzzle.Line;
import com.ralsato.collage.puzzle.PuzzleArea;
import com.ralsato.collage.puzzle.PuzzleLayout;
import com.ralsato.collage.puzzle.slant.BaseSlantArea;
import com.ralsato.collage.puzzle.slant.SlantUtils;
import com.ralsato.collage.puzzle.slant.CrossoverPointF;
import com.ralsato.collage.puzzle.slant.SlantLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import puzzle.piece.PolygonPiece;
import puzzle.piece.RectPiece;
import puzzle.piece.SlantPiece;

public abstract class AbstractSlantLayout implements PuzzleLayout {
    /**
     * Starts at -1 until setColor is called; it is only stored and returned here.
     */
    public int color = -1;
    public float padding;
    /**
     * Holds the outer area alone after setOuterBounds or reset. Each split swaps one entry for the
     * areas built from its shapes, and the list is re-sorted with BaseSlantArea.AreaComparator
     * after every split.
     */
    public List<SlantArea> areas = new ArrayList<>();
    public RectF outerBounds;
    public SlantArea outerArea;
    /**
     * Dividing lines moved by update. In this class only splitAreaWithCurves adds to it, and reset
     * empties it.
     */
    public List<Line> lines = new ArrayList<>();
    /**
     * Filled by setOuterBounds in the order left, top, right, bottom.
     */
    public List<Line> outerLines = new ArrayList<>(4);
    public float radian;
    /**
     * Read by setPadding. With the default 0, a first area holding a vertical-square RectPiece
     * skips the corner update.
     */
    public int source = 0;

    public abstract int getLayoutType();

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public void setOuterBounds(RectF bounds) {
        // The bounds object is kept, not copied, and setPadding reads it later.
        this.outerBounds = bounds;
        // Each corner point is passed to the two border lines that meet there; for example,
        // leftTop goes to both leftLine and topLine.
        CrossoverPointF leftTop = new CrossoverPointF(bounds.left, bounds.top);
        CrossoverPointF rightTop = new CrossoverPointF(bounds.right, bounds.top);
        CrossoverPointF leftBottom = new CrossoverPointF(bounds.left, bounds.bottom);
        CrossoverPointF rightBottom = new CrossoverPointF(bounds.right, bounds.bottom);
        SlantLine leftLine = new SlantLine(leftTop, leftBottom, Line.Direction.VERTICAL);
        SlantLine topLine = new SlantLine(leftTop, rightTop, Line.Direction.HORIZONTAL);
        SlantLine rightLine = new SlantLine(rightTop, rightBottom, Line.Direction.VERTICAL);
        SlantLine bottomLine = new SlantLine(leftBottom, rightBottom, Line.Direction.HORIZONTAL);
        // Cleared first so that repeated calls replace the four border lines instead of adding
        // more.
        this.outerLines.clear();
        this.outerLines.add(leftLine);
        this.outerLines.add(topLine);
        this.outerLines.add(rightLine);
        this.outerLines.add(bottomLine);
        // A new shapeless outer area is built from the border lines, and its corners are computed
        // from them.
        this.outerArea = new SlantArea();
        SlantArea slantArea = this.outerArea;
        slantArea.leftLine = leftLine;
        slantArea.topLine = topLine;
        slantArea.rightLine = rightLine;
        slantArea.bottomLine = bottomLine;
        slantArea.updateCornerPoints();
        // Any earlier split is discarded, and the layout starts again as one area covering the
        // bounds.
        this.areas.clear();
        this.areas.add(this.outerArea);
    }

    @Override
    public void setPadding(float padding) {
        this.padding = padding;
        // Padding goes to every current area before the outer frame is adjusted.
        for (PuzzleArea area : this.areas) {
            area.setPadding(padding);
        }
        // Only the left and right border lines are moved inward. Bounds (0,0)-(100,200) with
        // padding 10 give a left line from (10,10) to (10,190) and a right line from (90,10) to
        // (90,190). Top and bottom lines are not touched directly. Requires setOuterBounds to have
        // run, since outerArea and outerBounds are read.
        PointF startPoint = this.outerArea.leftLine.startPoint();
        RectF bounds = this.outerBounds;
        startPoint.set(bounds.left + padding, bounds.top + padding);
        PointF endPoint = this.outerArea.leftLine.endPoint();
        bounds = this.outerBounds;
        endPoint.set(bounds.left + padding, bounds.bottom - padding);
        PointF rightStartPoint = this.outerArea.rightLine.startPoint();
        bounds = this.outerBounds;
        rightStartPoint.set(bounds.right - padding, bounds.top + padding);
        PointF rightEndPoint = this.outerArea.rightLine.endPoint();
        bounds = this.outerBounds;
        rightEndPoint.set(bounds.right - padding, bounds.bottom - padding);
        List<SlantArea> list = this.areas;
        // Corners are recomputed unless the first area's shape is a PolygonPiece, or source is 0
        // and that shape is a vertical-square RectPiece. A shapeless first area, such as the outer
        // area itself, fails both instanceof tests, so the update runs. The list must hold at
        // least one area for get(0).
        if (list != null && !(list.get(0).getShape() instanceof PolygonPiece) && !(this.source == 0 && (this.areas.get(0).getShape() instanceof RectPiece) && ((RectPiece) this.areas.get(0).getShape()).isVerticalSquare())) {
            this.outerArea.updateCornerPoints();
            update();
        }
    }

    @Override
    public float getPadding() {
        return this.padding;
    }

    @Override
    public float width() {
        // Returns 0 before setOuterBounds has created the outer area; otherwise returns the outer
        // area's width.
        SlantArea slantArea = this.outerArea;
        if (slantArea == null) {
            return 0.0f;
        }
        return slantArea.width();
    }

    @Override
    public float height() {
        // Uses the same fallback to 0 as width() when no outer area exists yet.
        SlantArea slantArea = this.outerArea;
        if (slantArea == null) {
            return 0.0f;
        }
        return slantArea.height();
    }

    @Override
    public float getRadian() {
        return this.radian;
    }

    @Override
    public void setRadian(float radian) {
        // Stores the value and pushes it to every area currently in the list.
        this.radian = radian;
        for (PuzzleArea area : this.areas) {
            area.setRadian(radian);
        }
    }

    @Override
    public List<Line> getLines() {
        return this.lines;
    }

    @Override
    public List<Line> getOuterLines() {
        return this.outerLines;
    }

    @Override
    public PuzzleArea getOuterArea() {
        return this.outerArea;
    }

    @Override
    public void reset() {
        // Drops all splits and dividing lines and returns to the single outer area. outerLines and
        // outerArea are kept, so the bounds need not be set again.
        this.lines.clear();
        this.areas.clear();
        this.areas.add(this.outerArea);
    }

    @Override
    public void update() {
        int i = 0;
        // Lines are moved first, using the outer area's size, so the corner recomputation below
        // sees their new positions; in SlantArea, six-point areas take their corners from line
        // intersections.
        for (int lineIndex = 0; lineIndex < this.lines.size(); lineIndex++) {
            this.lines.get(lineIndex).update(width(), height());
        }
        while (i < this.areas.size()) {
            this.areas.get(i).updateCornerPoints();
            i++;
        }
    }

    @Override
    public PuzzleArea getArea(int position) {
        // Sorts before indexing, so position counts in comparator order, the same order the split
        // methods leave.
        sortAreas();
        return this.areas.get(position);
    }

    @Override
    public int getAreaCount() {
        return this.areas.size();
    }

    @Override
    public PuzzleLayout.Info generateInfo() {
        // No info is produced for this layout; callers get null.
        return null;
    }

    /**
     * Replaces the area at position with one area per SlantPiece. Every piece gets the same
     * geometry: the old area's left-top corner, its width and height, and a size of width / 3.5
     * (350 wide gives 100). The old area is removed before the loop, so an empty list just deletes
     * it.
     */
    public void splitAreaWithBeans(int position, List<SlantPiece> beans) {
        SlantArea slantArea = this.areas.get(position);
        this.areas.remove(slantArea);
        // Width and height are measured along the old area's top and left edges, from leftTop to
        // rightTop and to leftBottom.
        float areaWidth = slantArea.rightTop.x - slantArea.leftTop.x;
        PointF leftBottom = slantArea.leftBottom;
        float areaHeight = leftBottom.y - slantArea.leftTop.y;
        for (SlantPiece piece : beans) {
            PointF leftTop = slantArea.leftTop;
            piece.setGeometry(leftTop.x, leftTop.y, areaWidth, areaHeight, areaWidth / 3.5f);
            // The constructor copies the old area and builds six lines from the piece's points.
            // The four corners are then overwritten with points built from piece coordinates, and
            // vertical and non-vertical pieces use different points.
            SlantArea newArea = new SlantArea(slantArea, piece);
            if (!piece.isVertical()) {
                newArea.leftTop = new CrossoverPointF(piece.pointF.x, piece.centerPoint.y);
                newArea.rightTop = new CrossoverPointF(piece.pointB.x, piece.centerPoint.y);
                newArea.rightBottom = new CrossoverPointF(piece.pointC.x, piece.pointD.y);
                newArea.leftBottom = new CrossoverPointF(piece.pointF.x, piece.pointD.y);
            } else {
                newArea.leftTop = new CrossoverPointF(piece.pointF.x, piece.centerPoint.y);
                newArea.rightTop = new CrossoverPointF(piece.pointC.x, piece.pointB.y);
                newArea.rightBottom = new CrossoverPointF(piece.pointC.x, piece.pointD.y);
                newArea.leftBottom = new CrossoverPointF(piece.pointF.x, piece.pointE.y);
            }
            this.areas.add(newArea);
        }
        // Sorting here makes later positions follow comparator order.
        sortAreas();
    }

    /**
     * Replaces the area with two halves by halving corner offsets from the left-top corner. With an area from (0,0) to
     * (200,100), the first half spans (0,0)-(100,50) and the second (100,50)-(200,100).
     */
    public void splitAreaInHalf(int position) {
        SlantArea slantArea = this.areas.get(position);
        this.areas.remove(slantArea);
        SlantArea firstHalf = new SlantArea(slantArea);
        CrossoverPointF firstRightTop = new CrossoverPointF(firstHalf.rightTop.x, firstHalf.rightTop.y);
        CrossoverPointF firstLeftBottom = new CrossoverPointF(firstHalf.leftBottom.x, firstHalf.leftBottom.y);
        CrossoverPointF firstRightBottom = new CrossoverPointF(firstHalf.rightBottom.x, firstHalf.rightBottom.y);
        // The first half keeps the original left-top; its other corners move halfway toward it
        // along x, y or both.
        firstRightTop.x = firstHalf.leftTop.x + ((firstRightTop.x - firstHalf.leftTop.x) / 2.0f);
        firstLeftBottom.y = firstHalf.leftTop.y + ((firstLeftBottom.y - firstHalf.leftTop.y) / 2.0f);
        firstRightBottom.x = firstHalf.leftTop.x + ((firstRightBottom.x - firstHalf.leftTop.x) / 2.0f);
        firstRightBottom.y = firstHalf.leftTop.y + ((firstRightBottom.y - firstHalf.leftTop.y) / 2.0f);
        firstHalf.rightTop = firstRightTop;
        firstHalf.leftBottom = firstLeftBottom;
        firstHalf.rightBottom = firstRightBottom;
        firstHalf.topLine = new SlantLine(firstHalf.leftTop, firstRightTop, Line.Direction.HORIZONTAL);
        firstHalf.rightLine = new SlantLine(firstHalf.rightTop, firstHalf.rightBottom, Line.Direction.VERTICAL);
        firstHalf.leftLine = new SlantLine(firstHalf.leftTop, firstHalf.leftBottom, Line.Direction.VERTICAL);
        firstHalf.bottomLine = new SlantLine(firstHalf.leftBottom, firstHalf.rightBottom, Line.Direction.HORIZONTAL);
        this.areas.add(firstHalf);
        SlantArea secondHalf = new SlantArea(slantArea);
        CrossoverPointF secondLeftTop = new CrossoverPointF(secondHalf.leftTop.x, secondHalf.leftTop.y);
        CrossoverPointF secondRightTop = new CrossoverPointF(secondHalf.rightTop.x, secondHalf.rightTop.y);
        CrossoverPointF secondLeftBottom = new CrossoverPointF(secondHalf.leftBottom.x, secondHalf.leftBottom.y);
        CrossoverPointF secondRightBottom = new CrossoverPointF(secondHalf.rightBottom.x, secondHalf.rightBottom.y);
        // The second half's left-top moves to the horizontal midpoint and down by half the right
        // edge's height. Right-top is lowered to the same y, left-bottom shifts to the same x, and
        // right-bottom keeps the original corner. With (0,0)-(200,100) the new left-top is
        // (100,50).
        float left = secondLeftTop.x;
        secondLeftTop.x = left + ((secondRightTop.x - left) / 2.0f);
        float top = secondLeftTop.y;
        secondLeftTop.y = top + ((secondRightBottom.y - secondRightTop.y) / 2.0f);
        secondRightTop.y = secondLeftTop.y;
        secondLeftBottom.x = secondLeftTop.x;
        secondHalf.leftTop = secondLeftTop;
        secondHalf.rightTop = secondRightTop;
        secondHalf.leftBottom = secondLeftBottom;
        // Fresh lines join the new corners. None of them are added to lines, so update does not
        // move them.
        secondHalf.topLine = new SlantLine(secondLeftTop, secondRightTop, Line.Direction.HORIZONTAL);
        secondHalf.rightLine = new SlantLine(secondHalf.rightTop, secondHalf.rightBottom, Line.Direction.VERTICAL);
        secondHalf.leftLine = new SlantLine(secondHalf.leftTop, secondHalf.leftBottom, Line.Direction.VERTICAL);
        secondHalf.bottomLine = new SlantLine(secondHalf.leftBottom, secondHalf.rightBottom, Line.Direction.HORIZONTAL);
        this.areas.add(secondHalf);
        sortAreas();
    }

    /**
     * Replaces the area at position with one area per shape; each element must be a PolygonPiece,
     * or the cast fails. Each polygon is sized to the old area's left-top, width and height, with
     * size equal to the width.
     */
    public void splitAreaWithLines(int position, List<SlantShape> beans) {
        SlantArea slantArea = this.areas.get(position);
        this.areas.remove(slantArea);
        float areaWidth = slantArea.rightTop.x - slantArea.leftTop.x;
        PointF leftBottom = slantArea.leftBottom;
        float areaHeight = leftBottom.y - slantArea.leftTop.y;
        for (SlantShape bean : beans) {
            PolygonPiece polygonPiece = (PolygonPiece) bean;
            PointF leftTop = slantArea.leftTop;
            polygonPiece.setGeometry(leftTop.x, leftTop.y, areaWidth, areaHeight, areaWidth);
            SlantArea newArea = new SlantArea(slantArea, polygonPiece);
            PointF[] points = polygonPiece.getPoints();
            // Four-edge polygons map points 0 to 3 straight to left-top, right-top, right-bottom
            // and left-bottom. Eight-edge polygons take each corner's x from one point and its y
            // from another; left-top, for example, uses point 7's x and point 0's y. Other edge
            // counts keep the corners copied from the old area.
            if (polygonPiece.getEdgeCount() == 4) {
                newArea.leftTop = new CrossoverPointF(points[0].x, points[0].y);
                newArea.rightTop = new CrossoverPointF(points[1].x, points[1].y);
                newArea.rightBottom = new CrossoverPointF(points[2].x, points[2].y);
                newArea.leftBottom = new CrossoverPointF(points[3].x, points[3].y);
            } else if (polygonPiece.getEdgeCount() == 8) {
                newArea.leftTop = new CrossoverPointF(points[7].x, points[0].y);
                newArea.rightTop = new CrossoverPointF(points[2].x, points[1].y);
                newArea.rightBottom = new CrossoverPointF(points[3].x, points[4].y);
                newArea.leftBottom = new CrossoverPointF(points[6].x, points[5].y);
            }
            this.areas.add(newArea);
        }
        sortAreas();
    }

    /**
     * Replaces the area at position with one area per shape; each element must be a RectPiece.
     * Unlike the other splits, it also builds four boundary lines per area and registers in lines
     * those the piece marks as handles, so update later moves them.
     */
    public void splitAreaWithCurves(int position, List<SlantShape> beans) {
        SlantArea slantArea = this.areas.get(position);
        this.areas.remove(slantArea);
        float areaWidth = slantArea.rightTop.x - slantArea.leftTop.x;
        PointF leftBottom = slantArea.leftBottom;
        float areaHeight = leftBottom.y - slantArea.leftTop.y;
        for (SlantShape bean : beans) {
            RectPiece rectPiece = (RectPiece) bean;
            PointF leftTop = slantArea.leftTop;
            rectPiece.setGeometry(leftTop.x, leftTop.y, areaWidth, areaHeight, areaWidth);
            SlantArea newArea = new SlantArea(slantArea, rectPiece);
            // Vertical squares get copies of the corner coordinates; other pieces hand over their
            // returned corner points directly.
            if (rectPiece.isVerticalSquare()) {
                newArea.leftTop = new CrossoverPointF(rectPiece.getTopLeft().x, rectPiece.getTopLeft().y);
                newArea.rightTop = new CrossoverPointF(rectPiece.getTopRight().x, rectPiece.getTopRight().y);
                newArea.rightBottom = new CrossoverPointF(rectPiece.getBottomRight().x, rectPiece.getBottomRight().y);
                newArea.leftBottom = new CrossoverPointF(rectPiece.getBottomLeft().x, rectPiece.getBottomLeft().y);
            } else {
                newArea.leftTop = rectPiece.getTopLeft();
                newArea.rightTop = rectPiece.getTopRight();
                newArea.rightBottom = rectPiece.getBottomRight();
                newArea.leftBottom = rectPiece.getBottomLeft();
            }
            // The lines run along the new area's edges, with ratios 0 for top and left and 1 for
            // right and bottom.
            newArea.topLine = SlantUtils.createLine(newArea, Line.Direction.HORIZONTAL, 0.0f, 0.0f);
            newArea.rightLine = SlantUtils.createLine(newArea, Line.Direction.VERTICAL, 1.0f, 1.0f);
            newArea.bottomLine = SlantUtils.createLine(newArea, Line.Direction.HORIZONTAL, 1.0f, 1.0f);
            newArea.leftLine = SlantUtils.createLine(newArea, Line.Direction.VERTICAL, 0.0f, 0.0f);
            // Only edges the piece marks as handles are added, in the order top, right, left,
            // bottom.
            if (newArea.hasTopLine()) {
                this.lines.add(newArea.topLine);
            }
            if (newArea.hasRightLine()) {
                this.lines.add(newArea.rightLine);
            }
            if (newArea.hasLeftLine()) {
                this.lines.add(newArea.leftLine);
            }
            if (newArea.hasBottomLine()) {
                this.lines.add(newArea.bottomLine);
            }
            this.areas.add(newArea);
        }
        sortAreas();
    }

    @Override
    public void sortAreas() {
        Collections.sort(this.areas, new BaseSlantArea.AreaComparator());
    }

    public int getSource() {
        return this.source;
    }

    /**
     * Changes how setPadding treats a first area holding a vertical-square RectPiece; it does not
     * trigger an update itself.
     */
    public void setSource(int source) {
        this.source = source;
    }
}
