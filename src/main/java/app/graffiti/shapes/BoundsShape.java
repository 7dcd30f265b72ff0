/*
 * Turns the drag into a normalised rectangle, bounds, whose left and top hold the smaller
 * coordinates. bounds stays empty when either axis has zero extent. Subclasses draw into bounds
 * after calling super.buildPath.
 */
package app.graffiti.shapes;

import android.graphics.RectF;

import app.brush.GraffitiDraw;

public class BoundsShape extends LineShape {
    public final RectF bounds = new RectF();


    public BoundsShape(int strokeWidth, int color, GraffitiDraw drawer) {
        super(strokeWidth, color, drawer);
    }

    @Override
    public void buildPath() {
        path.reset();
        bounds.setEmpty();
        // Example: down (50,80) and current (10,20) give bounds (10,20,50,80).
        if (currentX > downX) {
            if (currentY > downY)
                bounds.set(downX, downY, currentX, currentY);
            else if (currentY < downY)
                bounds.set(downX, currentY, currentX, downY);
        } else if (currentX < downX) {
            if (currentY > downY)
                bounds.set(currentX, downY, downX, currentY);
            else if (currentY < downY)
                bounds.set(currentX, currentY, downX, downY);
        }
    }
}
