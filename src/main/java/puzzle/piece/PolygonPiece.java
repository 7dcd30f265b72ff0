/*
 * Turns unit-space source vertices into pixel vertices for a polygon collage cell. setGeometry
 * keeps one length for both axes, and refresh() rebuilds the points array from sourcePoints: type
 * 99 generates an eight-vertex outline through computePoints, while types 0 to 3 scale each source
 * vertex by lengthX and nudge it by padding. setPadding stores the padding and refreshes at once,
 * so setGeometry should have run before it.
 */
package puzzle.piece;

import android.graphics.PointF;

import puzzle.shape.SlantShape;

public class PolygonPiece implements SlantShape {
    public float offsetX;
    public float offsetY;
    public float lengthX;
    public float lengthY;
    public float originX;
    public float originY;
    public PointF[] points;
    public int edgeNum;
    /**
     * Stays -1 unless the third constructor sets it; refresh() treats 0 to 3 and 99 as distinct
     * layouts.
     */
    public int type = -1;
    public float padding = 0.0f;
    /**
     * Unit-space vertices from the constructor; refresh() reads them and does not change them.
     */
    public PointF[] sourcePoints;

    public PolygonPiece(int edgeNum) {
        this.edgeNum = edgeNum;
        this.points = new PointF[edgeNum];
    }
    /**
     * Reads pointCoord as x,y pairs, so it needs at least 2 * edgeNum values; points stays
     * unfilled until refresh().
     */
    public PolygonPiece(int edgeNum, float... pointCoord) {
        this.edgeNum = edgeNum;
        this.points = new PointF[edgeNum];
        this.sourcePoints = new PointF[edgeNum];
        for (int i = 0; i < edgeNum * 2; i += 2) {
            this.sourcePoints[i / 2] = new PointF(pointCoord[i], pointCoord[i + 1]);
        }
    }
    public PolygonPiece(int edgeNum, int type, float... pointCoord) {
        this.edgeNum = edgeNum;
        this.points = new PointF[edgeNum];
        this.sourcePoints = new PointF[edgeNum];
        this.type = type;
        for (int i = 0; i < edgeNum * 2; i += 2) {
            this.sourcePoints[i / 2] = new PointF(pointCoord[i], pointCoord[i + 1]);
        }
    }
    @Override
    public PointF[] getPoints() {
        return this.points;
    }
    /**
     * Ordinary vertices scale both axes by lengthX, so lengthY plays no part here; padding then
     * moves each vertex by a sign chosen from its index and the type, sometimes by 1.25 × padding.
     * Example for type 2: source point (1, 0) at index 2, lengthX 100, padding 4 gives (96, 4).
     */
    @Override
    public void refresh() {
        // Type 99 builds an octagon from the first source point
        if (this.type == 99) {
            computePoints(this.sourcePoints[0], this.lengthX, this.lengthY, this.padding);
            return;
        }
        int i = 0;
        while (true) {
            PointF[] source = this.sourcePoints;
            if (i < source.length) {
                PointF sourcePoint = source[i];
                PointF newPointF = new PointF();
                // An index above 3, or a type outside 0 to 3, leaves the new PointF at its default
                // (0, 0).
                if (this.type == 0) {
                    if (i == 0) {
                        newPointF.x = (sourcePoint.x * this.lengthX) + this.padding;
                        newPointF.y = (sourcePoint.y * this.lengthX) + (this.padding * 1.25f);
                    } else if (i == 1) {
                        newPointF.x = (sourcePoint.x * this.lengthX) - (this.padding * 1.25f);
                        newPointF.y = (sourcePoint.y * this.lengthX) - this.padding;
                    } else if (i == 2 || i == 3) {
                        newPointF.x = (sourcePoint.x * this.lengthX) + this.padding;
                        newPointF.y = (sourcePoint.y * this.lengthX) - this.padding;
                    }
                } else if (this.type == 1) {
                    if (i == 0) {
                        newPointF.x = (sourcePoint.x * this.lengthX) + (this.padding * 1.25f);
                        newPointF.y = (sourcePoint.y * this.lengthX) + this.padding;
                    } else if (i == 1 || i == 2) {
                        newPointF.x = (sourcePoint.x * this.lengthX) - this.padding;
                        newPointF.y = (sourcePoint.y * this.lengthX) + this.padding;
                    } else if (i == 3) {
                        newPointF.x = (sourcePoint.x * this.lengthX) - this.padding;
                        newPointF.y = (sourcePoint.y * this.lengthX) - (this.padding * 1.25f);
                    }
                } else if (this.type == 2) {
                    if (i == 0 || i == 1) {
                        newPointF.x = (sourcePoint.x * this.lengthX) + this.padding;
                        newPointF.y = (sourcePoint.y * this.lengthX) + this.padding;
                    } else if (i == 2) {
                        newPointF.x = (sourcePoint.x * this.lengthX) - this.padding;
                        newPointF.y = (sourcePoint.y * this.lengthX) + this.padding;
                    } else if (i == 3) {
                        newPointF.x = (sourcePoint.x * this.lengthX) - this.padding;
                        newPointF.y = (sourcePoint.y * this.lengthX) - this.padding;
                    }
                } else if (this.type == 3) {
                    if (i == 0 || i == 1) {
                        newPointF.x = (sourcePoint.x * this.lengthX) + this.padding;
                        newPointF.y = (sourcePoint.y * this.lengthX) + this.padding;
                    } else if (i == 2) {
                        newPointF.x = (sourcePoint.x * this.lengthX) - this.padding;
                        newPointF.y = (sourcePoint.y * this.lengthX) - this.padding;
                    } else if (i == 3) {
                        newPointF.x = (sourcePoint.x * this.lengthX) + this.padding;
                        newPointF.y = (sourcePoint.y * this.lengthX) - this.padding;
                    }
                }
                this.points[i] = newPointF;
                i++;
            } else {
                return;
            }
        }
    }
    @Override
    public float getSkew() {
        return this.originX;
    }
    @Override
    public float getOffset() {
        return this.originY;
    }
    @Override
    public int getEdgeCount() {
        return this.edgeNum;
    }
    @Override
    public void setGeometry(float x, float y, float width, float height, float length) {
        this.lengthX = length;
        this.lengthY = length;
    }

    /**
     * Writes eight vertices, so points needs at least eight slots. Padding becomes a unit fraction
     * p by dividing by w, and the outline steps out from (x, y) by space = 0.2 − p and half-steps
     * space2. Example with point (0, 0), w = h = 100, padding 0: space 0.2, space2 0.1, giving
     * (0,0), (20,0), (30,10), (30,30), (20,40), (0,40), (−10,30), (−10,10).
     */
    public final void computePoints(PointF pointF, float w, float h, float padding) {
        float p = padding / w;
        float space = 0.2f - p;
        float space2 = space / 2.0f;
        // Shifting the start by p while space shrinks by p keeps x2 at pointF.x + 0.2 whatever the
        // padding.
        float x = pointF.x + p;
        float y = pointF.y + p;
        float x2 = x + space;
        float y2 = y;
        PointF end0 = new PointF(x2, y2);
        PointF p6 = new PointF(x2 + space2, y2 + space2);
        PointF p7 = new PointF(p6.x, p6.y + space);
        PointF p8 = new PointF(end0.x, p6.y + space2 + space);
        PointF p9 = new PointF(x, p8.y);
        PointF p10 = new PointF(p9.x - space2, p7.y);
        PointF p11 = new PointF(p10.x, p6.y);
        this.points[0] = new PointF();
        this.points[0].x = x * w;
        this.points[0].y = y * h;
        this.points[1] = new PointF();
        this.points[1].x = end0.x * w;
        this.points[1].y = end0.y * h;
        this.points[2] = new PointF();
        this.points[2].x = p6.x * w;
        this.points[2].y = p6.y * h;
        this.points[3] = new PointF();
        this.points[3].x = p7.x * w;
        this.points[3].y = p7.y * h;
        this.points[4] = new PointF();
        this.points[4].x = p8.x * w;
        this.points[4].y = p8.y * h;
        this.points[5] = new PointF();
        this.points[5].x = p9.x * w;
        this.points[5].y = p9.y * h;
        this.points[6] = new PointF();
        this.points[6].x = p10.x * w;
        this.points[6].y = p10.y * h;
        this.points[7] = new PointF();
        this.points[7].x = p11.x * w;
        this.points[7].y = p11.y * h;
    }

    /**
     * Recomputes the points at once, using the lengths last stored by setGeometry.
     */
    public void setPadding(float padding) {
        this.padding = padding;
        refresh();
    }
}
