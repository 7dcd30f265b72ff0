/*
 * Selects one of eight split arrangements by the theme handed to the base class. Theme 0 uses a
 * single splitInto call, and theme 4 pairs addLineRange with addLineAt. The other themes make
 * three addLine calls each. Nothing is added for other themes, and getPieceCount returns 8
 * regardless of theme.
 */
package app.collage.layout;

import com.ralsato.collage.puzzle.Line;

public class TemplateLayout extends PuzzleLayoutBase {

    public TemplateLayout(int theme) {
        super(theme);
    }

    @Override
    public void layout() {
        switch (theme) {
            case 0:
                splitInto(0, 1, 1);
                break;

            case 1:
                // Cases 1 and 3 both follow one split at 0.7 or 0.6 with two perpendicular calls
                // on indices 1 and 2 at 0.33 and 0.5.
                addLine(0, Line.Direction.HORIZONTAL, 0.7f);
                addLine(1, Line.Direction.VERTICAL, 0.33f);
                addLine(2, Line.Direction.VERTICAL, 0.5f);
                break;

            case 2:
                addLine(0, Line.Direction.VERTICAL, 0.5f);
                // Unlike the 0.33-then-0.5 pattern elsewhere, this case follows 0.33 with 0.66 on
                // its second horizontal call.
                addLine(0, Line.Direction.HORIZONTAL, 0.33f);
                addLine(1, Line.Direction.HORIZONTAL, 0.66f);
                break;

            case 3:
                addLine(0, Line.Direction.VERTICAL, 0.6f);
                addLine(1, Line.Direction.HORIZONTAL, 0.33f);
                addLine(2, Line.Direction.HORIZONTAL, 0.5f);
                break;

            case 4:
                // This case spans the full 0 to 1 range on index 0, then places a single addLineAt
                // on index 1 with 0.5 for both values.
                addLineRange(0, Line.Direction.HORIZONTAL, 0f, 1f);
                addLineAt(1, Line.Direction.HORIZONTAL, 0.5f, 0.5f);
                break;

            case 5:
                // Cases 5 and 6 make the same three calls with the second and third swapped. Case
                // 7 repeats case 6 but starts with a vertical line.
                addLine(0, Line.Direction.HORIZONTAL, 0.33f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                break;

            case 6:
                addLine(0, Line.Direction.HORIZONTAL, 0.33f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                break;

            case 7:
                addLine(0, Line.Direction.VERTICAL, 0.33f);
                addLine(1, Line.Direction.VERTICAL, 0.5f);
                addLine(1, Line.Direction.HORIZONTAL, 0.5f);
                break;
        }
    }

    @Override
    public int getPieceCount() {
        // Fixed at 8, matching the theme cases 0 to 7.
        return 8;
    }
}
