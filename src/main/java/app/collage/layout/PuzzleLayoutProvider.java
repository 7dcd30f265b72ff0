/*
 * Builds the list of layouts offered for a number of images. getLayouts starts with the equal
 * columns and equal rows, then adds every theme of the straight layout for counts 4, 5 or 8. For
 * type 1 it also adds the irregular themes for counts 3 to 6. addThemes and ThemeFactory turn a
 * theme count into that many instances through constructor references.
 */
package app.collage.layout;

import com.ralsato.collage.puzzle.Line;
import com.ralsato.collage.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layouts for a number of images: type 0 the straight ones (cut by lines), type 1 those and
 * the irregular ones (placed shapes).
 */
public final class PuzzleLayoutProvider {
    private PuzzleLayoutProvider() {
    }

    public static List<PuzzleLayout> getLayouts(int count, int type) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        layouts.add(new RowsLayout(count, Line.Direction.VERTICAL));
        layouts.add(new RowsLayout(count, Line.Direction.HORIZONTAL));
        // Any other count gets no straight themes, and any type other than 1 gets no irregular
        // ones, so a count of 2 gives only the two RowsLayouts.
        if (count == 4) {
            // A theme-0 instance is built only to read how many themes the class has; addThemes
            // then builds themes 0 to that count minus 1.
            addThemes(layouts, new TemplateLayout(0).getPieceCount(), TemplateLayout::new);
        } else if (count == 5) {
            addThemes(layouts, new SplitLinesLayout(0).getPieceCount(), SplitLinesLayout::new);
        } else if (count == 8) {
            addThemes(layouts, new FiveLineLayout(0).getPieceCount(), FiveLineLayout::new);
        }
        if (type == 1) {
            if (count == 3) {
                addThemes(layouts, 5, MixedRegionLayout::new);
            } else if (count == 4) {
                addThemes(layouts, 3, QuadLayout::new);
            } else if (count == 5) {
                addThemes(layouts, 3, ShapeLayout::new);
                // The fixed theme 99 follows themes 0 to 2, so count 5 of type 1 adds four
                // ShapeLayouts.
                layouts.add(new ShapeLayout(99));
            } else if (count == 6) {
                layouts.add(new SixCellLayout(0));
            }
        }
        return layouts;
    }

    private interface ThemeFactory {
        PuzzleLayout create(int theme);
    }

    /**
     * Adds nothing when themes is 0 or less.
     */
    private static void addThemes(List<PuzzleLayout> layouts, int themes, ThemeFactory factory) {
        for (int theme = 0; theme < themes; theme++) {
            layouts.add(factory.create(theme));
        }
    }

    /** count equal columns (VERTICAL lines) or rows (HORIZONTAL lines). */
    static final class RowsLayout extends PuzzleLayoutBase {
        private final int count;
        private final Line.Direction direction;

        RowsLayout(int count, Line.Direction direction) {
            // Theme 0 is columns and theme 1 is rows; getLayoutType reports it.
            super(direction == Line.Direction.VERTICAL ? 0 : 1);
            this.count = count;
            this.direction = direction;
        }

        @Override
        public void layout() {
            // Each cut takes 1/i of the last cell, so all cells come out equal.
            for (int i = count; i > 1; i--) {
                // With count 3, the first cut is at 1/3 and the next is at 1/2 of the cell at the
                // last index. A count of 1 or less makes no cut and leaves the outer area whole.
                addLine(areas.size() - 1, direction, 1f / i);
            }
        }

        @Override
        public int getPieceCount() {
            // Two themes, one for each direction the constructor maps to a theme.
            return 2;
        }
    }
}
