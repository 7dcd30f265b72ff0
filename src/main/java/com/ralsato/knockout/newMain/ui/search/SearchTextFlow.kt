/*
 * Turns each UI state from the upstream flow into its search text by wrapping the collector on
 * every collection.
 */
package com.ralsato.knockout.newMain.ui.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchTextFlow(
    private val upstream: Flow<SearchDataUiState>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SearchTextFlowCollector(collector))
    }
}
