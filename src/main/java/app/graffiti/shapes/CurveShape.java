/*
 * Draws a single quadratic arch that spans bounds. It bulges up when the finger is above the start
 * point and down otherwise.
 */
package app.graffiti.shapes;

import app.brush.GraffitiDraw;

public class CurveShape extends BoundsShape {
    public float startX, startY;

    public CurveShape(int strokeWidth, int color, GraffitiDraw drawer) {
        super(strokeWidth, color, drawer);
    }

    @Override
    public void touchDown(float x, float y) {
        super.touchDown(x, y);
        startX = x;
        startY = y;
    }

    @Override
    public void buildPath() {
        super.buildPath();
        path.reset();

        // The arch runs from bottom-left to bottom-right with its control point at top-centre. At
        // t = 0.5 a quadratic curve reaches halfway to its control point, so the peak sits at the
        // vertical centre of bounds.
        if (currentY < startY) {
            path.moveTo(bounds.left, bounds.bottom);
            path.quadTo((bounds.left + bounds.right) / 2, bounds.top, bounds.right, bounds.bottom);
        } else {
            path.moveTo(bounds.left, bounds.top);
            path.quadTo((bounds.left + bounds.right) / 2, bounds.bottom, bounds.right, bounds.top);
        }

    }

    @Override
    public CurveShape clone() throws CloneNotSupportedException {
        CurveShape obj = new CurveShape(strokeWidth, color, drawer);
        obj.setStyle(style);
        obj.path.set(path);
        return obj;
    }
}
