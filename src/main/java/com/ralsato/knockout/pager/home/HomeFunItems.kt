package com.ralsato.knockout.pager.home

import androidx.fragment.app.Fragment

// The home button grid's item kinds under the names the home page and its adapter use: a big card
// (title, tip, icon; two columns) and a small toggle item with its "new" badge.
typealias FunBtnSortItem = GridItemEntity
typealias FunBtnLabelItem = ToggleItemEntity

/** A screen under 640dp high, where the home banner keeps its given height. */
internal fun Fragment.isSmallScreen(): Boolean = resources.configuration.screenHeightDp < 640
