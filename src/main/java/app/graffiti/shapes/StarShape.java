/*
 * Draws a five-pointed star centred in the drag rectangle, alternating ten outer and inner
 * vertices in one closed contour. Its size follows the shorter side of bounds, so a 200 by 100 box
 * gives an outer radius of 50 and an inner radius of 25.
 */
package app.graffiti.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import app.brush.GraffitiDraw;

public class StarShape extends BoundsShape {


    public StarShape(int strokeWidth, int color, GraffitiDraw drawer) {
        super(strokeWidth, color, drawer);
    }

    @Override
    public void buildPath() {
        super.buildPath();
        float cX = bounds.centerX();
        float cY = bounds.centerY();

        float outerRadius = Math.min(bounds.width(), bounds.height()) / 2;
        float innerRadius = outerRadius * 0.5f;
        // Starting at -π/2 puts the first point straight up, because screen y grows downward. Each
        // loop step advances π/5 to an inner vertex, then π/5 again to the next outer vertex.
        double angem = -Math.PI / 2;
        float outerX;
        float outerY;
        float innerX;
        float innerY;

        for (int i = 0; i < 5; i++) {
            // Example: bounds (0,0,100,100) give the first outer point (50,0), then an inner point
            // at -54° of about (64.7, 29.8).
            outerX = (float) (cX + outerRadius * Math.cos(angem));
            outerY = (float) (cY + outerRadius * Math.sin(angem));

            angem += Math.PI / 5;

            innerX = (float) (cX + innerRadius * Math.cos(angem));
            innerY = (float) (cY + innerRadius * Math.sin(angem));

            if (i == 0) {
                path.moveTo(outerX, outerY);
            } else {
                path.lineTo(outerX, outerY);
            }

            path.lineTo(innerX, innerY);
            angem += Math.PI / 5;
        }
        path.close();

    }

    @Override
    public void drawOnPath(Canvas canvas, Canvas pathCanvas, Bitmap pathBitmap, Matrix matrix) {
        super.drawOnPath(canvas, pathCanvas, pathBitmap, matrix);
    }

    @Override
    public StarShape clone() throws CloneNotSupportedException {
        StarShape obj = new StarShape(strokeWidth, color, drawer);
        obj.setStyle(style);
        obj.path.set(path);
        return obj;
    }


}
