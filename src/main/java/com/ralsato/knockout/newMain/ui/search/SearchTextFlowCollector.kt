/*
 * Passes on only the search text of each state it receives; repeated text is not filtered out.
 */
package com.ralsato.knockout.newMain.ui.search

import kotlinx.coroutines.flow.FlowCollector

class SearchTextFlowCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<SearchDataUiState> {
    override suspend fun emit(value: SearchDataUiState) {
        downstream.emit(value.searchText)
    }
}
