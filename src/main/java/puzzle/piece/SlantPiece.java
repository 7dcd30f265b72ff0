/*
 * Builds the six vertices of a regular hexagon collage cell whose side is length minus padding.
 * setGeometry converts the start ratios to an absolute origin and scales length by
 * lengthProportion, then updateOffsets() derives the half-side and height steps; refresh() lays
 * out the vertices from those values, flat-topped by default or point-topped when vertical is set.
 * setPadding repeats both steps, whereas setVertical and the origin setters leave points unchanged
 * until the next refresh().
 */
package puzzle.piece;

import android.graphics.PointF;

import com.ralsato.collage.puzzle.slant.CrossoverPointF;

import puzzle.shape.SlantShape;

public class SlantPiece implements SlantShape {
    /**
     * Holds vertex 0, the starting corner from which the other five are laid out.
     */
    public CrossoverPointF centerPoint;
    public CrossoverPointF pointB;
    public CrossoverPointF pointC;
    public CrossoverPointF pointD;
    public CrossoverPointF pointE;
    public CrossoverPointF pointF;
    public boolean vertical = false;
    public float padding;
    public float startXRatio;
    public float startYRatio;
    public float originX;
    public float originY;
    public float length;
    public float offsetX;
    public float offsetY;
    /**
     * Receives the vertices in refresh(); an array passed to the constructor or setPoints needs
     * six slots.
     */
    public PointF[] points = new PointF[6];
    public float lengthProportion = 1.0f;

    public SlantPiece(float startXRatio, float startYRatio) {
        this.startXRatio = startXRatio;
        this.startYRatio = startYRatio;
    }
    public SlantPiece(float startXRatio, float startYRatio, CrossoverPointF[] points){
        this.startXRatio = startXRatio;
        this.startYRatio = startYRatio;
        this.points = points;
    }

    public SlantPiece(float startXRatio, float startYRatio, float lengthProportion) {
        this.startXRatio = startXRatio;
        this.startYRatio = startYRatio;
        this.lengthProportion = lengthProportion;
    }

    public SlantPiece(float startXRatio, float startYRatio, float lengthProportion, boolean vertical) {
        this.startXRatio = startXRatio;
        this.startYRatio = startYRatio;
        this.lengthProportion = lengthProportion;
        this.vertical = vertical;
    }
    public boolean isVertical() {
        return this.vertical;
    }
    @Override
    public PointF[] getPoints() {
        return this.points;
    }
    @Override
    public void refresh() {
        float x;
        float y;
        if (this.vertical) {
            x = this.originX;
            // Point-topped layout: vertex 0 is the top tip and the offsets swap roles, offsetY
            // widening and offsetX dropping. With side 100 the vertices run (x,y), (x+86.6,y+50),
            // (x+86.6,y+150), (x,y+200), (x−86.6,y+150), (x−86.6,y+50).
            y = this.originY + (this.padding / 2.0f);
            this.pointB = new CrossoverPointF(this.offsetY + x, this.offsetX + y);
            this.pointC = new CrossoverPointF(this.offsetY + x, ((this.length + y) - this.padding) + this.offsetX);
            this.pointD = new CrossoverPointF(x, ((this.length + y) - this.padding) + this.offsetX + this.offsetX);
            this.pointE = new CrossoverPointF(x - this.offsetY, ((this.length + y) - this.padding) + this.offsetX);
            this.pointF = new CrossoverPointF(x - this.offsetY, this.offsetX + y);
        } else {
            // Flat-topped layout inset by padding on both axes: with length 100 and padding 0 the
            // vertices are (x,y), (x+100,y), (x+150,y+86.6), (x+100,y+173.2), (x,y+173.2),
            // (x−50,y+86.6).
            x = this.originX + this.padding;
            y = this.padding + this.originY;
            this.pointB = new CrossoverPointF((this.length + x) - this.padding, y);
            this.pointC = new CrossoverPointF(((this.length + x) - this.padding) + this.offsetX, this.offsetY + y);
            this.pointD = new CrossoverPointF((this.length + x) - this.padding, y + this.offsetY + this.offsetY);
            this.pointE = new CrossoverPointF(x, y + this.offsetY + this.offsetY);
            this.pointF = new CrossoverPointF(x - this.offsetX, this.offsetY + y);
        }
        this.centerPoint = new CrossoverPointF(x, y);
        PointF[] vertices = this.points;
        vertices[0] = this.centerPoint;
        vertices[1] = this.pointB;
        vertices[2] = this.pointC;
        vertices[3] = this.pointD;
        vertices[4] = this.pointE;
        vertices[5] = this.pointF;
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
        return 6;
    }
    @Override
    public void setGeometry(float x, float y, float width, float height, float length) {
        this.originX = (this.startXRatio * width) + x;
        this.originY = (this.startYRatio * height) + y;
        this.length = this.lengthProportion * length;
        updateOffsets();
    }

    // Edge offsets of the hexagon: cos 60° and sin 60° of the padded length
    public final void updateOffsets() {
        // Must run after length or padding changes and before refresh(); setGeometry and
        // setPadding call it.
        float f = this.padding;
        this.offsetX = (this.length - f) * 0.5f;
        this.offsetY = (this.length - f) * 0.86603f;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void setPadding(float padding) {
        this.padding = padding;
        updateOffsets();
        refresh();
    }

    public void setPoints(PointF[] points) {
        this.points = points;
    }

    /**
     * Takes an int, so fractional origins cannot be set through it, and no refresh follows.
     */
    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }
}
