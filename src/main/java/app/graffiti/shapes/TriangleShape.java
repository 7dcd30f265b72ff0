/*
 * Draws an isosceles triangle in the drag rectangle, with its apex at the top centre and its base
 * along the bottom edge. Because bounds is normalised, the triangle points up whichever way the
 * finger drags.
 */
package app.graffiti.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import app.brush.GraffitiDraw;

public class TriangleShape extends BoundsShape {


    public TriangleShape(int strokeWidth, int color, GraffitiDraw drawer) {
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

        // 创建一个三角形的路径对象
        path.moveTo(cX, top);

        path.lineTo(left, bottom);

        path.lineTo(right, bottom);

        path.lineTo(cX, top);

        path.close(); // 封闭路径
    }

    @Override
    public void drawOnPath(Canvas canvas, Canvas pathCanvas, Bitmap pathBitmap, Matrix matrix) {
        super.drawOnPath(canvas, pathCanvas, pathBitmap, matrix);
    }

    @Override
    public TriangleShape clone() throws CloneNotSupportedException {
        TriangleShape obj = new TriangleShape(strokeWidth, color, drawer);
        obj.setStyle(style);
        obj.path.set(path);
        return obj;
    }
}
