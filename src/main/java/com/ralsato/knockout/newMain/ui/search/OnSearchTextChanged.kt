/*
 * Searches the loaded functions for the text and stores the matches in state.
 */
package com.ralsato.knockout.newMain.ui.search

import kotlinx.coroutines.flow.update

fun SearchViewModel.onSearchTextChanged(text: String) {
    val result =
        NewSearchHelper.searchFunctions(text, state.value.functionData.allFunctionList.toMutableList(), true)
    state.update { dataState ->
        if(dataState.searchText == text) {
            dataState.copy(funcBeans = result)
        } else {
            dataState
        }
    }
}
