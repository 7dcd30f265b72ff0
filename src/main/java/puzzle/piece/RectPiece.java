/*
 * Computes the four corner points of a rectangular collage cell, or of a square turned 45 degrees
 * when verticalSquare is set. setGeometry turns the start and length ratios into an absolute
 * origin and side lengths and clears the cached center; refresh() then builds fresh corner objects
 * and writes them into points as top-left, top-right, bottom-right, bottom-left. The handle flags
 * are only stored and read back here.
 */
package puzzle.piece;

import android.graphics.PointF;

import com.ralsato.collage.puzzle.slant.CrossoverPointF;

import puzzle.shape.SlantShape;

public class RectPiece implements SlantShape {
    /**
     * When true, refresh() builds a diamond whose top vertex sits at the origin when padding is
     * zero.
     */
    public boolean verticalSquare = false;
    public boolean handleTop = false;
    public boolean handleBottom = false;
    public boolean handleLeft = false;
    public boolean handleRight = false;
    public float padding = 0.0f;
    public float startXRatio;
    public float startYRatio;
    /**
     * The default of 1 makes the side equal the length passed to setGeometry.
     */
    public float lengthXRatio = 1.0f;
    public float lengthYRatio = 1.0f;
    public float originX;
    public float originY;
    public float lengthX;
    public float lengthY;
    public CrossoverPointF topLeft;
    public CrossoverPointF topRight;
    public CrossoverPointF bottomLeft;
    public CrossoverPointF bottomRight;
    /**
     * Cached diamond center, kept across refresh() calls and reset only by setGeometry, so padding
     * changes shrink the diamond about a fixed point.
     */
    public CrossoverPointF center;
    public PointF[] points = new PointF[4];

    public RectPiece() {
    }

    public RectPiece(float startXRatio, float startYRatio) {
        this.startXRatio = startXRatio;
        this.startYRatio = startYRatio;
    }

    public RectPiece(float startXRatio, float startYRatio, float lengthXRatio, float lengthYRatio) {
        this.startXRatio = startXRatio;
        this.startYRatio = startYRatio;
        this.lengthXRatio = lengthXRatio;
        this.lengthYRatio = lengthYRatio;
    }

    public RectPiece(float startXRatio, float startYRatio, float lengthXRatio, float lengthYRatio, boolean verticalSquare) {
        this.startXRatio = startXRatio;
        this.startYRatio = startYRatio;
        this.lengthXRatio = lengthXRatio;
        this.lengthYRatio = lengthYRatio;
        this.verticalSquare = verticalSquare;
    }
    /**
     * The given array becomes points and refresh() overwrites its first four slots, so it needs at
     * least four entries.
     */
    public RectPiece(float startXRatio, float startYRatio, CrossoverPointF[] points) {
        this.startXRatio = startXRatio;
        this.startYRatio = startYRatio;
        this.points = points;
    }

    @Override
    public PointF[] getPoints() {
        return this.points;
    }

    @Override
    public void refresh() {
        if (this.verticalSquare) {
            // Square rotated by 45 degrees around its center
            if (this.center == null) {
                // Half the diagonal of a square with side lengthX, so the top vertex lands on
                // originY; with lengthX 100 the center sits 70.71 below the origin.
                float halfLength = (float) (Math.sqrt(2.0d) / 2.0d * this.lengthX);
                this.center = new CrossoverPointF(this.originX, this.originY + halfLength);
            }
            // Padding shortens the side before the half-diagonal is taken: lengthX 100 and padding
            // 10 give 63.64, moving each vertex about 7.07 toward the center.
            float halfDiagonal = (float) (Math.sqrt(2.0d) / 2.0d * (this.lengthX - this.padding));
            PointF centerPoint = this.center;
            this.topLeft = new CrossoverPointF(centerPoint.x, centerPoint.y - halfDiagonal);
            this.topRight = new CrossoverPointF(centerPoint.x + halfDiagonal, centerPoint.y);
            this.bottomRight = new CrossoverPointF(centerPoint.x, centerPoint.y + halfDiagonal);
            this.bottomLeft = new CrossoverPointF(centerPoint.x - halfDiagonal, centerPoint.y);
        } else {
            // Padding is not applied in this branch; the corners follow origin and lengths
            // exactly.
            this.topLeft = new CrossoverPointF(this.originX, this.originY);
            this.topRight = new CrossoverPointF(this.originX + this.lengthX, this.originY);
            this.bottomRight = new CrossoverPointF(this.originX + this.lengthX, this.originY + this.lengthY);
            this.bottomLeft = new CrossoverPointF(this.originX, this.originY + this.lengthY);
        }
        PointF[] corners = this.points;
        corners[0] = this.topLeft;
        corners[1] = this.topRight;
        corners[2] = this.bottomRight;
        corners[3] = this.bottomLeft;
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
        return 4;
    }

    @Override
    public void setGeometry(float x, float y, float width, float height, float length) {
        // Only the origin uses width and height; both side lengths scale the single length
        // argument by their ratios.
        this.originX = (this.startXRatio * width) + x;
        this.originY = (this.startYRatio * height) + y;
        this.lengthX = this.lengthXRatio * length;
        this.lengthY = length * this.lengthYRatio;
        // Clearing the center makes the next refresh() place the diamond at the new origin.
        this.center = null;
    }

    public CrossoverPointF getTopLeft() {
        return this.topLeft;
    }

    public CrossoverPointF getTopRight() {
        return this.topRight;
    }

    public CrossoverPointF getBottomRight() {
        return this.bottomRight;
    }

    public CrossoverPointF getBottomLeft() {
        return this.bottomLeft;
    }

    public boolean isVerticalSquare() {
        return this.verticalSquare;
    }

    public boolean isHandleBottom() {
        return this.handleBottom;
    }

    public boolean isHandleLeft() {
        return this.handleLeft;
    }

    public boolean isHandleRight() {
        return this.handleRight;
    }

    public boolean isHandleTop() {
        return this.handleTop;
    }

    /**
     * Arguments come as top, bottom, right, left, which differs from the field order, so right
     * must be passed before left.
     */
    public void setHandles(boolean top, boolean bottom, boolean right, boolean left) {
        this.handleTop = top;
        this.handleBottom = bottom;
        this.handleLeft = left;
        this.handleRight = right;
    }

    public void setHandleBottom(boolean handleBottom) {
        this.handleBottom = handleBottom;
    }

    public void setHandleLeft(boolean handleLeft) {
        this.handleLeft = handleLeft;
    }

    public void setHandleRight(boolean handleRight) {
        this.handleRight = handleRight;
    }

    public void setHandleTop(boolean handleTop) {
        this.handleTop = handleTop;
    }

    public void setVerticalSquare(boolean verticalSquare) {
        this.verticalSquare = verticalSquare;
    }

    /**
     * Does not refresh; the corners pick up the padding only at the next refresh().
     */
    public void setPadding(float padding) {
        this.padding = padding;
    }
}
