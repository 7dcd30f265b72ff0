package com.ralsato.collage.puzzle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The collage's puzzle view; its size is set by the screen (the chosen aspect ratio).
 */
public class SquarePuzzleView extends PuzzleView {
    /** Whoever holds the seamless (blurred edge) setting, for the border panel. */
    public interface SeamlessProvider {
        float getSeamlessRadius();

        boolean isSeamless();
    }

    public SquarePuzzleView(Context context) {
        super(context);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
