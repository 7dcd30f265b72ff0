/*
 * Mutable rectangle of edge coordinates plus an inner box whose edges are held in the padding
 * fields; sizes are edge differences and centres use integer division.
 */
package app.geometry;

public class PaddedRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int paddingTop;
    public int paddingLeft;
    public int paddingBottom;
    public int paddingRight;

    public int getInnerWidth() {
        return this.paddingRight - this.paddingLeft;
    }

    public int getInnerHeight() {
        return this.paddingBottom - this.paddingTop;
    }

    public int getHeight() {
        return this.bottom - this.top;
    }

    public int getCenterX() {
        // With left 10 and right 31, width is 21, half truncates to 10, so the centre is 20.
        return this.left + this.getWidth() / 2;
    }

    public int getCenterY() {
        return this.top + this.getHeight() / 2;
    }

    public int getWidth() {
        return this.right - this.left;
    }
}
