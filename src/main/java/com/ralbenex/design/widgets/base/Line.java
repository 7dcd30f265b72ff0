package com.ralbenex.design.widgets.base;

/**
 * A dividing line of a product puzzle layout: the collage puzzle's line.
 */
public interface Line extends com.ralsato.collage.puzzle.Line {
}
