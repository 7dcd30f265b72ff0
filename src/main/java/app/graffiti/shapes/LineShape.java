/*
 * Draws a straight segment from the touch-down point to the latest finger position, rebuilding the
 * path through buildPath on every move and on release. The bounded shapes override buildPath and
 * reuse these touch methods.
 */
package app.graffiti.shapes;

import app.brush.GraffitiDraw;

public class LineShape extends FreehandShape {
    public float currentX, currentY;

    public LineShape(int strokeWidth, int color, GraffitiDraw drawer) {
        super(strokeWidth, color, drawer);
    }

    @Override
    public void touchMove(float x, float y) {
        // There is no TOUCH_TOLERANCE filtering here, so every move redraws the shape.
        currentX = x;
        currentY = y;
        isDrawing = true;
        buildPath();
    }


    @Override
    public void touchDown(float x, float y) {
        // Repeats BaseShape's scale update instead of calling super, which would start a freehand
        // path with moveTo.
        if (drawer != null)
            drawer.updateScale();
        path.reset();
        downX = x;
        downY = y;
        isDrawing = true;
    }

    @Override
    public void touchUp(float x, float y) {
        isDrawing = false;
        currentX = x;
        currentY = y;
        buildPath();
        if (drawer != null)
            drawer.reset();
    }

    @Override
    public void buildPath() {
        path.reset();
        path.moveTo(downX, downY);
        path.lineTo(currentX, currentY);
    }

    @Override
    public LineShape clone() throws CloneNotSupportedException {
        LineShape obj = new LineShape(strokeWidth, color, drawer);
        obj.setStyle(style);
        obj.path.set(path);
        return obj;
    }
}
