package com.ralsato.knockout.newMain.ui.search.components

import com.ralsato.knockout.newMain.ui.search.SearchFunctionBean

/** The icon of a function item. */
fun SearchFunctionBean.getIconResId(): Int = iconResId

/** The title of a function item. */
fun SearchFunctionBean.getTitleResId(): Int = titleResId
