/*
 * Builds five preset arrangements of straight dividing lines, picked by the theme number handed to
 * the base class. layout reads that theme and makes a fixed sequence of base-class calls. Theme 0
 * makes a single splitInto call. Themes 1 to 4 each make seven addLine calls, each passing an
 * index, a direction and a fraction. Any other theme adds nothing, and getPieceCount reports 5 for
 * every theme.
 */
package app.collage.layout;

import com.ralsato.collage.puzzle.Line;

public class FiveLineLayout extends PuzzleLayoutBase {

    public FiveLineLayout(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        switch (theme) {
            case 0:
                splitInto(0, 1, 3);
                break;
            case 1:
                // Cases 1 and 2 use the same indices and fractions with HORIZONTAL and VERTICAL
                // swapped. Only their final calls differ: case 1 names index 1 and case 2 names
                // index 3.
                addLine(0, Line.Direction.HORIZONTAL, 0.33f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                addLine(2, Line.Direction.VERTICAL, 0.33f);
                addLine(3, Line.Direction.VERTICAL, 0.5f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                addLine(0, Line.Direction.VERTICAL, 0.33f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                break;
            case 2:
                addLine(0, Line.Direction.VERTICAL, 0.33f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                addLine(2, Line.Direction.HORIZONTAL, 0.33f);
                addLine(3, Line.Direction.HORIZONTAL, 0.5f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                addLine(0, Line.Direction.HORIZONTAL, 0.33f);
                addLine(3, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 3:
                // Every fraction in this case is 0.5. The first two calls are both horizontal on
                // index 0, and the vertical calls then walk indices 3, 2, 1, 0.
                addLine(0, Line.Direction.HORIZONTAL, 0.5f);
                addLine(0, Line.Direction.HORIZONTAL, 0.5f);
                addLine(2, Line.Direction.HORIZONTAL, 0.5f);
                addLine(3, Line.Direction.VERTICAL, 0.5f);
                addLine(2, Line.Direction.VERTICAL, 0.5f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                addLine(0, Line.Direction.VERTICAL, 0.5f);
                break;
            case 4:
                // Case 4 alternates directions and mixes 0.75 with 0.5, naming index 1 twice and
                // then index 0 twice among its horizontal calls.
                addLine(0, Line.Direction.VERTICAL, 0.5f);
                addLine(1, Line.Direction.HORIZONTAL, 0.75f);
                addLine(2, Line.Direction.VERTICAL, 0.5f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                addLine(0, Line.Direction.HORIZONTAL, 0.75f);
                addLine(3, Line.Direction.VERTICAL, 0.5f);
                addLine(0, Line.Direction.HORIZONTAL, 0.5f);
                break;
        }
    }

    @Override
    public int getPieceCount() {
        // Fixed at 5 whatever the theme, which equals the number of theme cases (0 to 4) that
        // layout handles.
        return 5;
    }
}
