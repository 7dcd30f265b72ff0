package com.ralbenex.design.layouts;

import com.ralbenex.design.widgets.base.PuzzleLayout;

import app.collage.layout.PuzzleLayoutBase;

/**
 * A straight (line-cut) layout chosen by theme number.
 */
public abstract class NumberStraightLayout extends PuzzleLayoutBase implements PuzzleLayout {

    public NumberStraightLayout(int theme) {
        super(theme);
    }

    public abstract int getThemeCount();

    @Override
    public int getPieceCount() {
        return getThemeCount();
    }

    /** Cuts the area into a grid with horizontalCount and verticalCount equally spaced lines. */
    public void cutAreaEqualPart(int position, int horizontalCount, int verticalCount) {
        splitInto(position, horizontalCount, verticalCount);
    }
}
