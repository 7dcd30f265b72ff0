/*
 * Outline contract for pieces: setGeometry sizes them, refresh recomputes, getPoints returns the
 * outline.
 */
package puzzle.shape;

import android.graphics.PointF;

public interface SlantShape {
    int getEdgeCount();

    float getOffset();

    PointF[] getPoints();

    float getSkew();

    void refresh();

    void setGeometry(float x, float y, float width, float height, float size);
}
