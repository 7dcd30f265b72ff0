/*
 * Fetches puzzle layouts for a theme from PuzzleLayoutProvider, passing 0 as the second argument
 * for straight layouts and 1 for irregular ones. Each call copies the results into a new
 * ArrayList, so callers can change the list they get without touching the provider's list.
 */
package com.ralsato.collage.utils;

import com.ralsato.collage.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

import app.collage.layout.PuzzleLayoutProvider;

public class PuzzleUtils {
    public static final String TAG = "PuzzleUtils";

    public static List<PuzzleLayout> getStraightLayouts(int theme) {
        List<PuzzleLayout> puzzleLayouts = new ArrayList<>();
        puzzleLayouts.addAll(PuzzleLayoutProvider.getLayouts(theme, 0));

        return puzzleLayouts;
    }

    public static List<PuzzleLayout> getIrregularLayouts(int theme) {
        List<PuzzleLayout> puzzleLayouts = new ArrayList<>();
        puzzleLayouts.addAll(PuzzleLayoutProvider.getLayouts(theme, 1));

        return puzzleLayouts;
    }


}
