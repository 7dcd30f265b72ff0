package com.ralbenex.design.widgets.custom_view;

import com.ralsato.collage.puzzle.PuzzlePiece2;

/** A piece of the product puzzle, as the piece-selected listener hands it on. */
public class PuzzlePiece {
    private final PuzzlePiece2 piece;

    public PuzzlePiece(PuzzlePiece2 piece) {
        this.piece = piece;
    }
}
