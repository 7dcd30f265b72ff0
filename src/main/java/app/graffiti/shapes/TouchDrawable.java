/*
 * Contract for touch-driven shapes: down, move and up events update the geometry, buildPath
 * regenerates the path, and the two draw methods render it.
 */
package app.graffiti.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/** 目标形状 */
public interface TouchDrawable {
    void touchMove(float x, float y);

    void touchDown(float x, float y);

    void touchUp(float x, float y);

    void buildPath();

    void draw(Canvas canvas, Matrix matrix, boolean isReDraw);

    void drawOnPath(Canvas canvas, Canvas pathCanvas, Bitmap pathBitmap, Matrix pathMatrix);

}
