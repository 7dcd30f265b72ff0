/*
 * Produces five line-split arrangements selected by the theme passed to the base class. Each case
 * makes four calls; case 0 starts with addLineRange, and the rest use only addLine. layout adds
 * nothing for an unmatched theme, and getPieceCount reports 5 for every theme.
 */
package app.collage.layout;

import com.ralsato.collage.puzzle.Line;

public class SplitLinesLayout extends PuzzleLayoutBase {

    public SplitLinesLayout(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        switch (theme) {
            case 0:
                // Case 0 is the only one using addLineRange, passing 0.5 for both trailing values.
                // Three horizontal addLine calls on indices 0, 2 and 1 follow it.
                addLineRange(0, Line.Direction.VERTICAL, 0.5f, 0.5f);
                addLine(0, Line.Direction.HORIZONTAL, 0.33f);
                addLine(2, Line.Direction.HORIZONTAL, 0.5f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 1:
                // Case 1 makes one horizontal call at 0.6, then three vertical calls on indices 1,
                // 2 and 3 at 0.25, 0.33 and 0.5.
                addLine(0, Line.Direction.HORIZONTAL, 0.6f);
                addLine(1, Line.Direction.VERTICAL, 0.25f);
                addLine(2, Line.Direction.VERTICAL, 0.33f);
                addLine(3, Line.Direction.VERTICAL, 0.5f);
                break;
            case 2:
                addLine(0, Line.Direction.VERTICAL, 0.7f);
                addLine(0, Line.Direction.HORIZONTAL, 0.7f);
                addLine(2, Line.Direction.VERTICAL, 0.5f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 3:
                // Cases 3 and 4 mirror each other, with the same fractions and the same first
                // three indices. Case 3 opens vertical and its last call names index 2, where case
                // 4's names 3.
                addLine(0, Line.Direction.VERTICAL, 0.34f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                addLine(0, Line.Direction.HORIZONTAL, 0.5f);
                addLine(2, Line.Direction.HORIZONTAL, 0.5f);
                break;
            case 4:
                addLine(0, Line.Direction.HORIZONTAL, 0.34f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                addLine(0, Line.Direction.VERTICAL, 0.5f);
                addLine(3, Line.Direction.VERTICAL, 0.5f);
                break;
        }
    }

    @Override
    public int getPieceCount() {
        // Constant 5, the same as the number of theme cases.
        return 5;
    }
}
