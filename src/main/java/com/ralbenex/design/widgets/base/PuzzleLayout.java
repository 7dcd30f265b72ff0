package com.ralbenex.design.widgets.base;

/**
 * A product puzzle layout: the collage puzzle's layout.
 */
public interface PuzzleLayout extends com.ralsato.collage.puzzle.PuzzleLayout {
}
