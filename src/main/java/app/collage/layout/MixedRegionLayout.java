/*
 * Places three areas on the unit canvas for one of five themes and hands them to a base-class
 * split routine. The public theme field is set in the constructor, returned by getLayoutType and
 * used to pick the case in layout. Themes 0 to 3 collect RectPiece areas and call
 * splitAreaWithCurves, while theme 4 collects SlantPiece areas and calls splitAreaWithBeans. Any
 * other theme calls no split method.
 */
package app.collage.layout;

import java.util.ArrayList;

import puzzle.piece.RectPiece;
import puzzle.piece.SlantPiece;
import puzzle.shape.AbstractSlantLayout;
import puzzle.shape.SlantShape;

public class MixedRegionLayout extends AbstractSlantLayout {
    public int theme;

    public MixedRegionLayout(int theme) {
        this.theme = theme;
    }


    @Override
    public int getLayoutType() {
        return theme;
    }

    @Override
    public void layout() {
        // Each case declares its own list name because locals under unbraced case labels share the
        // switch block's scope, so reusing one name would not compile.
        switch (theme) {
            case 0:
                ArrayList<SlantShape> areas1 = new ArrayList<>();
                // Read as left, top, width and height, these fill the top-left, bottom-left and
                // bottom-right quadrants with a 0.01 inset, leaving the top-right empty.
                areas1.add(new RectPiece(0.01f, 0.01f, 0.49f, 0.49f));
                areas1.add(new RectPiece(0.01f, 0.51f, 0.49f, 0.49f));
                areas1.add(new RectPiece(0.51f, 0.51f, 0.49f, 0.49f));
                splitAreaWithCurves(0, areas1);
                break;
            case 1:
                ArrayList<SlantShape> areas2 = new ArrayList<>();
                // Three 0.33 squares placed corner to corner down the diagonal, at 0, 0.33 and
                // 0.66.
                areas2.add(new RectPiece(0f, 0f, 0.33f,0.33f));
                areas2.add(new RectPiece(0.33f, 0.33f, 0.33f, 0.33f));
                areas2.add(new RectPiece(0.66f, 0.66f, 0.33f, 0.33f));
                splitAreaWithCurves(0, areas2);
                break;
            case 2:
                ArrayList<SlantShape> areas3 = new ArrayList<>();
                // Three 0.33-wide columns whose tops differ (0.2, 0, 0.4) but whose bottoms all
                // reach 1.0, for example 0.2 + 0.8.
                areas3.add(new RectPiece(0f, 0.2f, 0.33f, 0.8f));
                areas3.add(new RectPiece(0.33f, 0f, 0.33f, 1f));
                areas3.add(new RectPiece(0.66f, 0.4f, 0.33f, 0.6f));
                splitAreaWithCurves(0, areas3);
                break;
            case 3:
                ArrayList<SlantShape> areas4 = new ArrayList<>();
                areas4.add(new RectPiece(0f, 0, 0.5f, 1f));
                areas4.add(new RectPiece(0.5f, 0, 0.5f, 1f));
                // The centred 0.5 square spans 0.25 to 0.75, so it overlaps both halves added
                // above it.
                areas4.add(new RectPiece(0.25f, 0.25f, 0.5f, 0.5f));
                splitAreaWithCurves(0, areas4);
                break;
            case 4:
                ArrayList<SlantPiece> areas5 = new ArrayList<>();
                areas5.add(new SlantPiece(0.5f, 0.01f, 0.9f, true));
                areas5.add(new SlantPiece(0.25f, 0.45f, 0.9f, true));
                areas5.add(new SlantPiece(0.75f, 0.45f, 0.9f, true));
                splitAreaWithBeans(0, areas5);
                break;
        }
    }
}
