/*
 * Builds one theme of six rectangles in two rows of three and passes them to splitAreaWithCurves.
 * Any other theme leaves the list empty and calls no split. The constructor sets the theme, and
 * getLayoutType returns it.
 */
package app.collage.layout;

import java.util.ArrayList;

import puzzle.piece.RectPiece;
import puzzle.shape.AbstractSlantLayout;
import puzzle.shape.SlantShape;

public class SixCellLayout extends AbstractSlantLayout {
    public int theme;
    public SixCellLayout(int theme) {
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
                // x steps by 0.25 (0.25, 0.5, 0.75) in both rows; the top row starts near 0.04 and
                // the bottom row at 0.5.
                areas.add(new RectPiece(0.25f, 0.04f, 0.33f,0.33f, true));
                areas.add(new RectPiece(0.5f, 0.04f, 0.33f,0.33f, true));
                areas.add(new RectPiece(0.75f, 0.05f, 0.33f,0.33f, true));
                areas.add(new RectPiece(0.25f, 0.5f, 0.33f,0.33f, true));
                areas.add(new RectPiece(0.5f, 0.5f, 0.33f,0.33f, true));
                areas.add(new RectPiece(0.75f, 0.5f, 0.33f,0.33f, true));
                splitAreaWithCurves(0, areas);
                break;
        }
    }
}
