package com.ralsato.knockout.newMain.ui.search

/** The search pages' name for a searchable function. */
typealias SearchFunctionBean = SearchFunction
