/*
 * Draws the normalised drag rectangle from BoundsShape as a closed clockwise rectangle. The copy
 * made by clone keeps style and path, but not the touch coordinates.
 */
package app.graffiti.shapes;

import android.graphics.Path;

import app.brush.GraffitiDraw;

public class RectangleShape extends BoundsShape {


    public RectangleShape(int strokeWidth, int color, GraffitiDraw drawer) {
        super(strokeWidth, color, drawer);
    }

    @Override
    public void buildPath() {
        super.buildPath();
        path.addRect(bounds, Path.Direction.CW);
    }

    @Override
    public RectangleShape clone() throws CloneNotSupportedException {
        RectangleShape obj = new RectangleShape(strokeWidth, color, drawer);
        obj.setStyle(style);
        obj.path.set(path);
        return obj;
    }


}
