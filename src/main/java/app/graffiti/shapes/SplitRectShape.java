/*
 * Draws two open polylines inside the drag rectangle that cross at its centre, each spanning the
 * full width and height. drawOnPath only delegates to BaseShape.
 */
package app.graffiti.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import app.brush.GraffitiDraw;

public class SplitRectShape extends BoundsShape {


    public SplitRectShape(int strokeWidth, int color, GraffitiDraw drawer) {
        super(strokeWidth, color, drawer);
    }

    @Override
    public void buildPath() {
        super.buildPath();
        float left = bounds.left;
        float right = bounds.right;
        float top = bounds.top;
        float bottom = bounds.bottom;

        float cX = bounds.centerX();
        float cY = bounds.centerY();

        // First polyline: top-left, top-centre, bottom-centre, bottom-right. With bounds
        // (0,0,100,100) that is (0,0), (50,0), (50,100), (100,100).
        path.moveTo(left, top);
        path.lineTo(cX, top);
        path.lineTo(cX, bottom);
        path.lineTo(right, bottom);

        // moveTo starts a separate contour: top-right, right-centre, left-centre, bottom-left. In
        // the same example that is (100,0), (100,50), (0,50), (0,100).
        path.moveTo(right, top);
        path.lineTo(right, cY);
        path.lineTo(left, cY);
        path.lineTo(left, bottom);
    }

    @Override
    public void drawOnPath(Canvas canvas, Canvas pathCanvas, Bitmap pathBitmap, Matrix matrix) {
        super.drawOnPath(canvas, pathCanvas, pathBitmap, matrix);
    }

    @Override
    public SplitRectShape clone() throws CloneNotSupportedException {
        SplitRectShape obj = new SplitRectShape(strokeWidth, color, drawer);
        obj.setStyle(style);
        obj.path.set(path);
        return obj;
    }


}
