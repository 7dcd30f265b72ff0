/*
 * Draws an ellipse inscribed in the normalised drag rectangle from BoundsShape. It is added
 * clockwise to the path that super.buildPath has just reset.
 */
package app.graffiti.shapes;

import android.graphics.Path;

import app.brush.GraffitiDraw;

public class OvalShape2 extends BoundsShape {

    public float startX, startY;

    public OvalShape2(int strokeWidth, int color, GraffitiDraw drawer) {
        super(strokeWidth, color, drawer);
    }

    @Override
    public void buildPath() {
        super.buildPath();
        path.addOval(bounds, Path.Direction.CW);
    }

    @Override
    public OvalShape2 clone() throws CloneNotSupportedException {
        // The copy keeps style and path, but not the touch coordinates.
        OvalShape2 obj = new OvalShape2(strokeWidth, color, drawer);
        obj.setStyle(style);
        obj.path.set(path);
        return obj;
    }


}
