/*
 * Records a freehand stroke as quadratic segments. downX/downY track the last accepted point, not
 * the first touch. The path grows during touch events, so buildPath is empty.
 */
package app.graffiti.shapes;

import app.brush.GraffitiDraw;

public class FreehandShape extends BaseShape {

    public FreehandShape(int strokeWidth, int color) {
        super(strokeWidth, color);
    }

    public FreehandShape(int strokeWidth, int color, GraffitiDraw drawer) {
        super(strokeWidth, color, drawer);
    }

    @Override
    public void touchMove(float x, float y) {
        super.touchMove(x, y);
        float dx = Math.abs(x - downX);
        float dy = Math.abs(downY - y);
        // Moves smaller than TOUCH_TOLERANCE on both axes are ignored. Otherwise the last point
        // becomes the control point and the midpoint becomes the end: last (0,0) and new (10,0)
        // give a curve ending at (5,0).
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            path.quadTo(downX, downY, (x + downX) / 2, (y + downY) / 2);
            downX = x;
            downY = y;
        }
    }

    @Override
    public void touchDown(float x, float y) {
        super.touchDown(x, y);
        path.reset();
        isDrawing = true;
        path.moveTo(x, y);
        downX = x;
        downY = y;
    }

    @Override
    public void touchUp(float x, float y) {
        super.touchUp(x, y);
        // Ends the stroke at the last accepted point, not at the release position.
        path.lineTo(downX, downY);
        isDrawing = false;
    }

    @Override
    public void buildPath() {

    }

    @Override
    public FreehandShape clone() throws CloneNotSupportedException {
        FreehandShape obj = new FreehandShape(strokeWidth, color, drawer);
        obj.setStyle(style);
        obj.path.set(path);
        return obj;
    }
}
