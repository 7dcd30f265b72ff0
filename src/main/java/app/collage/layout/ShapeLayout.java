/*
 * Defines four themed arrangements of five areas on the unit canvas and passes them to a
 * base-class split routine. Either constructor sets the theme field, which picks the case and is
 * returned by getLayoutType; the two-argument constructor also calls setSource with the id. Themes
 * 0 to 2 use rectangles with splitAreaWithCurves. Theme 99 builds octagons through createPolygon
 * and uses splitAreaWithLines, and any other theme splits nothing.
 */
package app.collage.layout;

import java.util.ArrayList;

import puzzle.piece.PolygonPiece;
import puzzle.piece.RectPiece;
import puzzle.shape.AbstractSlantLayout;
import puzzle.shape.SlantShape;

public class ShapeLayout extends AbstractSlantLayout {
    public int theme;

    public ShapeLayout(int theme, int id) {
        this.theme = theme;
        setSource(id);
    }

    public ShapeLayout(int theme) {
        this.theme = theme;
    }

    // Eight-point polygon: a square of side "edge" with its corners cut by "indent"
    public final PolygonPiece createPolygon(float left, float top, float edge, float indent) {
        // The 8 equals the number of x,y pairs, and 99 matches the theme case that calls this
        // method. Both width and height come to edge + 2*indent. With left 0.125, top 0.0625, edge
        // 0.2 and indent 0.1, the points span x from 0.025 to 0.425 and y from 0.0625 to 0.4625.
        return new PolygonPiece(8,99, new float[]{
                left, top,
                left + edge, top,
                left + edge + indent, top + indent,
                left + edge + indent, top + indent + edge,
                left + edge, top + indent + indent + edge,
                left, top + indent + indent + edge,
                left - indent, top + indent + edge,
                left - indent, top + indent
        });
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
                // Theme 0 places four true-flagged 0.33 squares in two rows plus a smaller 0.25
                // square as the fifth area.
                areas.add(new RectPiece(0.28f, 0.05f, 0.33f, 0.33f, true));
                areas.add(new RectPiece(0.72f, 0.05f, 0.33f, 0.33f, true));
                areas.add(new RectPiece(0.28f, 0.50f, 0.33f, 0.33f, true));
                areas.add(new RectPiece(0.72f, 0.50f, 0.33f, 0.33f, true));
                areas.add(new RectPiece(0.5f, 0.33f, 0.25f, 0.25f, true));
                splitAreaWithCurves(0, areas);
                break;

            case 1:
                // A full-width top band comes first, then four true-flagged squares whose x steps
                // by 0.2.
                areas.add(new RectPiece(0.0f, 0.0f, 1f, 0.5f));
                areas.add(new RectPiece(0.2f, 0.6f, 0.25f, 0.25f, true));
                areas.add(new RectPiece(0.4f, 0.6f, 0.25f, 0.25f, true));
                areas.add(new RectPiece(0.6f, 0.6f, 0.25f, 0.25f, true));
                areas.add(new RectPiece(0.8f, 0.6f, 0.25f, 0.25f, true));
                splitAreaWithCurves(0, areas);
                break;

            case 2:
                // Read as left, top, width and height, these tile the unit square as a pinwheel of
                // four 0.7 by 0.3 strips around a central 0.4 square.
                areas.add(new RectPiece(0.0f, 0.0f, 0.7f, 0.3f));
                areas.add(new RectPiece(0.7f, 0.0f, 0.3f, 0.7f));
                areas.add(new RectPiece(0.0f, 0.3f, 0.3f, 0.7f));
                areas.add(new RectPiece(0.3f, 0.7f, 0.7f, 0.3f));
                areas.add(new RectPiece(0.3f, 0.3f, 0.4f, 0.4f));
                splitAreaWithCurves(0, areas);
                break;
            case 99:
                // Three octagons form the upper row with lefts 0.26 apart, and two form the lower
                // row 0.25 apart. The upper bounding boxes end at 0.4625 and the lower ones start
                // at about 0.5125, a gap of 0.05.
                areas.add(createPolygon(0.125f, 0.0625f, 0.2f, 0.1f));
                areas.add(createPolygon(0.385f, 0.0625f, 0.2f, 0.1f));
                areas.add(createPolygon(0.645f, 0.0625f, 0.2f, 0.1f));
                areas.add(createPolygon(0.25f, 0.51250005f, 0.2f, 0.1f));
                areas.add(createPolygon(0.5f, 0.51250005f, 0.2f, 0.1f));
                splitAreaWithLines(0, areas);
                break;
        }
    }
}
