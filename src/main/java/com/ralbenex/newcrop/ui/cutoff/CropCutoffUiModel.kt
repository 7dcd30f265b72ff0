/*
 * Defines the fixed cutoff option lists for the general and photo categories and chooses between
 * them by category. Each list begins with a default entry that has no preview and type 0. General
 * types then run from 1 to 6, and photo types from 101 to 112.
 */
package com.ralbenex.newcrop.ui.cutoff

import com.ralsato.common_ui.R

val generalCutoffOptions: List<CutoffOption> = listOf(
    CutoffOption(null, 0, true),
    CutoffOption(R.drawable.cutoff_general1, 1),
    CutoffOption(R.drawable.cutoff_general2, 2),
    CutoffOption(R.drawable.cutoff_general3, 3),
    CutoffOption(R.drawable.cutoff_general4, 4),
    CutoffOption(R.drawable.cutoff_general5, 5),
    CutoffOption(R.drawable.cutoff_general6, 6)
)

/**
 * Photo types share no value with the general list except the default 0.
 */
val photoCutoffOptions: List<CutoffOption> = listOf(
    CutoffOption(null, 0, true),
    CutoffOption(R.drawable.cutoff_take1, 101),
    CutoffOption(R.drawable.cutoff_take2, 102),
    CutoffOption(R.drawable.cutoff_take3, 103),
    CutoffOption(R.drawable.cutoff_take4, 104),
    CutoffOption(R.drawable.cutoff_take5, 105),
    CutoffOption(R.drawable.cutoff_take6, 106),
    CutoffOption(R.drawable.cutoff_take7, 107),
    CutoffOption(R.drawable.cutoff_take8, 108),
    CutoffOption(R.drawable.cutoff_take9, 109),
    CutoffOption(R.drawable.cutoff_take10, 110),
    CutoffOption(R.drawable.cutoff_take11, 111),
    CutoffOption(R.drawable.cutoff_take12, 112)
)

// Falls back to type 10 when the chosen type is not visible.
fun displayedCutoffType(cutoffType: Int, visible: Boolean): Int =
    if (visible) cutoffType else 10

/**
 * The when has no else, so it compiles only because General and Photo cover every CutoffCategory.
 */
val CutoffCategory.options: List<CutoffOption>
    get() = when (this) {
        CutoffCategory.General -> generalCutoffOptions
        CutoffCategory.Photo -> photoCutoffOptions
    }
