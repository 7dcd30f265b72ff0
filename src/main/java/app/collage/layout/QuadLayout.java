/*
 * Chooses one of three four-area arrangements by theme and passes them to a base-class split
 * routine. Themes 0 and 1 use rectangles with splitAreaWithCurves, and theme 2 uses four-point
 * polygons with splitAreaWithLines. A single list is built before the switch, so an unmatched
 * theme leaves it empty and nothing is split.
 */
package app.collage.layout;

import java.util.ArrayList;

import puzzle.piece.PolygonPiece;
import puzzle.piece.RectPiece;
import puzzle.shape.AbstractSlantLayout;
import puzzle.shape.SlantShape;

public class QuadLayout extends AbstractSlantLayout {
    public int theme;

    public QuadLayout(int theme) {
        this.theme = theme;
    }

    @Override
    public int getLayoutType() {
        return theme;
    }

    @Override
    public void layout() {
        ArrayList<SlantShape> areas = new ArrayList<>();
        switch (theme) {
            case 0:
                // One full-canvas area comes first, followed by three 0.31 squares stacked down
                // the right side.
                areas.add(new RectPiece(0f, 0f, 1f, 1f));
                // The stacked squares sit at tops 0.02, 0.35 and 0.68, each 0.02 below the one
                // above; the last ends at 0.99.
                areas.add(new RectPiece(0.62f, 0.02f, 0.31f, 0.31f));
                areas.add(new RectPiece(0.62f, 0.35f, 0.31f, 0.31f));
                areas.add(new RectPiece(0.62f, 0.68f, 0.31f, 0.31f));
                splitAreaWithCurves(0, areas);
                break;

            case 1:
                // Four 0.39 squares step 0.2 along the diagonal, so each overlaps the previous one
                // by 0.19 in both x and y.
                areas.add(new RectPiece(0f, 0f, 0.39f, 0.39f));
                areas.add(new RectPiece(0.2f, 0.2f, 0.39f, 0.39f));
                areas.add(new RectPiece(0.4f, 0.4f, 0.39f, 0.39f));
                areas.add(new RectPiece(0.6f, 0.6f, 0.39f, 0.39f));
                splitAreaWithCurves(0, areas);
                break;

            case 2:
                // The leading 4 matches the four x,y pairs in each array, and the second argument
                // runs from 0 to 3 across the four polygons.
                areas.add(new PolygonPiece(4,0, new float[]{0f, 0f, 1f, 1f, 0.5f, 1f, 0f, 0.5f}));
                areas.add(new PolygonPiece(4,1, new float[]{0f, 0f, 0.5f, 0.0f, 1f, 0.5f, 1f, 1f}));
                areas.add(new PolygonPiece(4,2, new float[]{0.5f, 0f, 0.5f, 0f, 1f, 0f, 1f, 0.5f}));
                areas.add(new PolygonPiece(4,3, new float[]{0f, 0.5f, 0f, 0.5f, 0.5f, 1f, 0f, 1f}));
                splitAreaWithLines(0, areas);
                break;
        }
    }
}
