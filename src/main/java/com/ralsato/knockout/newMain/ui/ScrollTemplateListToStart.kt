/*
 * Animates the template list back to item 0, suspending until the scroll finishes.
 */
package com.ralsato.knockout.newMain.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollTemplateListToStart(templateListState: LazyListState) {
    templateListState.animateScrollToItem(0)
}
